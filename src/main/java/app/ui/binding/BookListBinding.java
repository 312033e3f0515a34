/*
 * Binds the book list layout: a RecyclerView, a text view under R.id.listEmptyView and the
 * included footer, which is wrapped in its own nested binding. inflate creates the tree and calls
 * bind. bind checks the children one by one and throws on the first missing id, so every field of
 * a returned binding is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

public final class BookListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IncludedBinding footerBinding;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final RecyclerView recyclerView;

    private BookListBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding footerBinding,
                            @NonNull TextView emptyView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.footerBinding = footerBinding;
        this.emptyView = emptyView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // The parent only supplies layout parameters here; it gets the view only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.book_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookListBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Lookup order is recycler view, empty text, then footer. That order decides which id the
        // error names when more than one is missing.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.listEmptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.footerBinding;
            View footerBinding = ViewBindings.findChildViewById(rootView, id);
            if (footerBinding == null) {
                break missingId;
            }
            // The raw footer view is not kept; only its nested binding is stored.
            IncludedBinding binding_footerBinding = IncludedBinding.bind(footerBinding);

            return new BookListBinding((LinearLayout) rootView, binding_footerBinding, emptyView,
                    recyclerView);
        }
        // The failing id is turned into its full resource name and appended to the decoded prefix
        // in the thrown message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
