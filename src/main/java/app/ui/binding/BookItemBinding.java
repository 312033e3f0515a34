/*
 * Binds the book item layout: bind looks up the cover image, the title and author texts, four
 * container layouts and the included footer, then keeps them as final fields. The inflate
 * overloads only create the view tree and delegate to bind. Any missing id stops the lookups at
 * once and throws with that id's resource name. A binding is therefore either complete or never
 * created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

public final class BookItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView coverImage;

    @NonNull
    public final IncludedBinding footerBinding;

    /**
     * Typed as ConstraintLayout, so the view under R.id.infoLayout must be that class or a
     * subclass.
     */
    @NonNull
    public final ConstraintLayout infoLayout;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final TextView authorView;

    @NonNull
    public final LinearLayout priceLayout;

    @NonNull
    public final LinearLayout ratingLayout;

    @NonNull
    public final TextView titleView;

    /**
     * The parameter order differs from the lookup order in bind, so arguments must be matched by
     * name when views are added or removed.
     */
    private BookItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView coverImage,
                            @NonNull IncludedBinding footerBinding, @NonNull ConstraintLayout infoLayout,
                            @NonNull LinearLayout actionLayout, @NonNull TextView authorView, @NonNull LinearLayout priceLayout,
                            @NonNull LinearLayout ratingLayout, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.footerBinding = footerBinding;
        this.infoLayout = infoLayout;
        this.actionLayout = actionLayout;
        this.authorView = authorView;
        this.priceLayout = priceLayout;
        this.ratingLayout = ratingLayout;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated without attaching; attachment, if asked for, happens in the next step so that
        // bind always gets the layout root.
        View root = inflater.inflate(R.layout.book_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // The block ends at the first null lookup, leaving that lookup's id in id for the error
        // message after the block.
        missingId: {
            id = R.id.authorView;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.coverImage;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            // The title uses R.id.itemTitleView, while the field is named titleView.
            id = R.id.itemTitleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.actionLayout;
            LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.priceLayout;
            LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
            if (priceLayout == null) {
                break missingId;
            }

            id = R.id.ratingLayout;
            LinearLayout ratingLayout = ViewBindings.findChildViewById(rootView, id);
            if (ratingLayout == null) {
                break missingId;
            }

            id = R.id.footerBinding;
            View footerBinding = ViewBindings.findChildViewById(rootView, id);
            if (footerBinding == null) {
                break missingId;
            }
            // The footer view's children are bound by IncludedBinding.bind, and the result
            // replaces the raw view in the constructor call.
            IncludedBinding binding_footerBinding = IncludedBinding.bind(footerBinding);

            // The root must be a LinearLayout or this cast throws.
            return new BookItemBinding((LinearLayout) rootView, coverImage, binding_footerBinding,
                    infoLayout, actionLayout, authorView, priceLayout, ratingLayout, titleView);
        }
        // Only reached through a break, so id is always the id whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
