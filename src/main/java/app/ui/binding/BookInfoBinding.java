/*
 * Gives typed access to the views of the book info layout so callers need no id lookups of their
 * own. The inflate overloads build the layout and then hand its root to bind. bind finds each
 * required child by id in a fixed order and wraps the included footer view in its own nested
 * binding. It then stores everything in final fields. If any child is missing, bind throws instead
 * of returning a partly filled binding, so a returned instance always has every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

public final class BookInfoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final TextView dateView;

    @NonNull
    public final TextView descriptionView;

    /**
     * A nested binding made by IncludedBinding.bind from the included view found under
     * R.id.footerBinding, not a raw view.
     */
    @NonNull
    public final IncludedBinding footerBinding;

    @NonNull
    public final TextView isbnView;

    @NonNull
    public final TextView pageView;

    @NonNull
    public final TextView priceView;

    @NonNull
    public final TextView publisherView;

    @NonNull
    public final LinearLayout row1Layout;

    @NonNull
    public final LinearLayout row2Layout;

    @NonNull
    public final LinearLayout row3Layout;

    @NonNull
    public final LinearLayout row4Layout;

    @NonNull
    public final LinearLayout row5Layout;

    @NonNull
    public final TextView titleView;

    /**
     * Private, so instances come only from bind, which passes each view only after its lookup
     * succeeded.
     */
    private BookInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView authorView,
                            @NonNull TextView dateView, @NonNull TextView descriptionView,
                            @NonNull IncludedBinding footerBinding, @NonNull TextView isbnView,
                            @NonNull TextView pageView, @NonNull TextView priceView, @NonNull TextView publisherView,
                            @NonNull LinearLayout row1Layout, @NonNull LinearLayout row2Layout,
                            @NonNull LinearLayout row3Layout, @NonNull LinearLayout row4Layout,
                            @NonNull LinearLayout row5Layout, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.authorView = authorView;
        this.dateView = dateView;
        this.descriptionView = descriptionView;
        this.footerBinding = footerBinding;
        this.isbnView = isbnView;
        this.pageView = pageView;
        this.priceView = priceView;
        this.publisherView = publisherView;
        this.row1Layout = row1Layout;
        this.row2Layout = row2Layout;
        this.row3Layout = row3Layout;
        this.row4Layout = row4Layout;
        this.row5Layout = row5Layout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout parameters for the root from,
        // and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // attachToRoot is false, so inflate returns the layout's own root, not the parent. The
        // parent is still used to build the root's layout parameters.
        View root = inflater.inflate(R.layout.book_info, parent, false);
        if (attachToParent) {
            // This branch calls addView on the parent, so attachToParent true needs a non-null
            // parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookInfoBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Each failed lookup breaks out of this labeled block. id still holds the id that failed,
        // and the code after the block reports it. A run where every lookup succeeds returns from
        // inside the block.
        missingId: {
            id = R.id.infoAuthorView;
            // findChildViewById is generic and the result type is inferred from the variable. A
            // view with this id but another class fails with ClassCastException on assignment, not
            // with the missing-view error.
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.dateView;
            TextView dateView = ViewBindings.findChildViewById(rootView, id);
            if (dateView == null) {
                break missingId;
            }

            id = R.id.descriptionView;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.isbnView;
            TextView isbnView = ViewBindings.findChildViewById(rootView, id);
            if (isbnView == null) {
                break missingId;
            }

            id = R.id.pageView;
            TextView pageView = ViewBindings.findChildViewById(rootView, id);
            if (pageView == null) {
                break missingId;
            }

            id = R.id.priceView;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.publisherView;
            TextView publisherView = ViewBindings.findChildViewById(rootView, id);
            if (publisherView == null) {
                break missingId;
            }

            // Lookups run in this order, not the field order. When several views are missing, the
            // error names the first one in this sequence.
            id = R.id.infoTitleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.row1Layout;
            LinearLayout row1Layout = ViewBindings.findChildViewById(rootView, id);
            if (row1Layout == null) {
                break missingId;
            }

            id = R.id.row2Layout;
            LinearLayout row2Layout = ViewBindings.findChildViewById(rootView, id);
            if (row2Layout == null) {
                break missingId;
            }

            id = R.id.row3Layout;
            LinearLayout row3Layout = ViewBindings.findChildViewById(rootView, id);
            if (row3Layout == null) {
                break missingId;
            }

            id = R.id.row4Layout;
            LinearLayout row4Layout = ViewBindings.findChildViewById(rootView, id);
            if (row4Layout == null) {
                break missingId;
            }

            id = R.id.row5Layout;
            LinearLayout row5Layout = ViewBindings.findChildViewById(rootView, id);
            if (row5Layout == null) {
                break missingId;
            }

            id = R.id.footerBinding;
            View footerBinding = ViewBindings.findChildViewById(rootView, id);
            if (footerBinding == null) {
                break missingId;
            }
            // The footer is checked for existence first, then passed to its own binding, which
            // does any further checks on its children.
            IncludedBinding binding_footerBinding = IncludedBinding.bind(footerBinding);

            // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
            // This is only reached after all lookups succeeded.
            return new BookInfoBinding((LinearLayout) rootView, authorView, dateView, descriptionView,
                    binding_footerBinding, isbnView, pageView, priceView, publisherView, row1Layout,
                    row2Layout, row3Layout, row4Layout, row5Layout, titleView);
        }
        // getResourceName gives the full "package:type/entry" name. For example, if only the date
        // view is absent, the loop stops at R.id.dateView and that entry's name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the decoded prefix text followed directly by the resource name.
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
