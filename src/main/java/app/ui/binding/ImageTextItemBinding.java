/*
 * Binds the image_text_item layout, whose root is a ConstraintLayout holding two ImageViews and a
 * TextView. Only the three-argument inflate is offered, so a caller always supplies a parent and
 * chooses whether to attach. bind then finds the views with ids category, star_two and star_five
 * in that order and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ImageTextItemBinding implements ViewBinding {
    /**
     * Filled from id category. trailingIcon comes from star_two, and titleView from star_five.
     */
    public final ImageView leadingIcon;

    public final ImageView trailingIcon;

    /**
     * Must be a TextView. A view of another class under star_five makes bind throw
     * ClassCastException.
     */
    public final TextView titleView;

    private final ConstraintLayout rootView;

    private ImageTextItemBinding(ConstraintLayout rootView, ImageView leadingIcon,
          ImageView trailingIcon, TextView titleView) {
        this.rootView = rootView;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ImageTextItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
          boolean attachToParent) {
        // parent supplies layout parameters only. When attachToParent is true, parent must be
        // non-null, because it is attached through addView before bind runs.
        View root = inflater.inflate(R.layout.image_text_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageTextItemBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // id holds the last id tried. For example, with category present but star_two absent, the
        // break leaves id at R.id.star_two and the message names it.
        missingId: {
            id = R.id.category;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = R.id.star_two;
            ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = R.id.star_five;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The given root must be a ConstraintLayout for this cast to succeed.
            return new ImageTextItemBinding((ConstraintLayout) rootView, leadingIcon, trailingIcon, titleView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        String missingId = ErrorMessages.get("").concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
