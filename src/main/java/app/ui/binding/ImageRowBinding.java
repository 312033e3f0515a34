/*
 * Binds the single-image layout R.layout.item_board_banner: inflate builds the tree, and bind
 * looks up its one required ImageView, throwing if it is absent. Only the three-argument inflate
 * exists, so callers always pass a parent argument, which may be null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ImageRowBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ImageView imageView;

    private ImageRowBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageView imageViewView
    ) {
        this.rootView = rootView;
        this.imageView = imageViewView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only lends layout params; the manual addView below needs a non-null parent
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_board_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRowBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, a thrown message can only name R.id.image_row_image_view.
            id = R.id.image_row_image_view;
            ImageView imageViewView = ViewBindings.findChildViewById(rootView, id);
            if (imageViewView == null) {
                break missingId;
            }

            // Throws ClassCastException unless the row's root is a LinearLayout.
            return new ImageRowBinding(
                    (LinearLayout) rootView,
                    imageViewView
            );
        }
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
