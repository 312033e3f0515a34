/*
 * Exposes the views of the item_info layout, which are three text views, two images and a
 * LinearLayout container under a ConstraintLayout root. Instances come only from bind, either
 * called directly or called after one of the inflate overloads creates the tree. bind checks the
 * six info_ ids in order and throws on the first one that is absent, so no field of a returned
 * binding is null.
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

import app.resources.ErrorMessages;

/**
 * View binding for the item_info layout.
 */
public final class ItemInfoBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout root;

    public final TextView firstText;
    public final TextView secondText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView thirdText;
    /**
     * Declared as LinearLayout, so a view with the info_container id but of another class fails
     * during bind with ClassCastException rather than at the null check.
     */
    public final LinearLayout container;

    private ItemInfoBinding(ConstraintLayout root, TextView firstText, TextView secondText,
            ImageView firstImage, ImageView secondImage, TextView thirdText, LinearLayout container) {
        this.root = root;
        this.firstText = firstText;
        this.secondText = secondText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdText = thirdText;
        this.container = container;
    }

    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root even when parent is given,
        // which is what bind needs.
        View view = inflater.inflate(R.layout.item_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemInfoBinding bind(@NonNull View rootView) {
        // A failed lookup throws with the text from ErrorMessages.decode followed by the resource
        // name, which is resolved from id only on that path.
        int id = R.id.info_first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, R.id.info_first_text);
        if (firstText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.info_second_text;
        TextView secondText = ViewBindings.findChildViewById(rootView, R.id.info_second_text);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // Images are looked up after both of the first two texts. If info_second_text and
        // info_first_image were both absent, only info_second_text would be reported.
        id = R.id.info_first_image;
        ImageView firstImage = ViewBindings.findChildViewById(rootView, R.id.info_first_image);
        if (firstImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.info_second_image;
        ImageView secondImage = ViewBindings.findChildViewById(rootView, R.id.info_second_image);
        if (secondImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.info_third_text;
        TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.info_third_text);
        if (thirdText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.info_container;
        LinearLayout container = ViewBindings.findChildViewById(rootView, R.id.info_container);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // The cast fails with ClassCastException unless the layout's top view is a
        // ConstraintLayout.
        return new ItemInfoBinding((ConstraintLayout) rootView, firstText, secondText, firstImage,
                secondImage, thirdText, container);
    }

    /**
     * Returns the root with its concrete ConstraintLayout type instead of the interface's View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
