/*
 * Binds R.layout.item_banner_image, a FrameLayout with three ImageViews, into typed fields.
 * inflate creates the layout and calls bind. bind checks image_view, indicator_view and
 * third_image_view in that order and throws a NullPointerException naming the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

public final class BannerImageBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ImageView indicatorView;
    @NonNull
    public final ImageView thirdImageView;

    private BannerImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ImageView indicatorView, @NonNull ImageView thirdImageView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.indicatorView = indicatorView;
        this.thirdImageView = thirdImageView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BannerImageBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's layout_ attributes get no parent to apply to.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that bind receives the layout root; a true attachToParent adds
        // it to parent afterwards and needs parent to be non-null.
        View root = inflater.inflate(R.layout.item_banner_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BannerImageBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.image_view;
            // The lookup casts to ImageView generically, so a view of another type with this id
            // throws ClassCastException here.
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }
            id = R.id.indicator_view;
            ImageView indicatorView = ViewBindings.findChildViewById(rootView, id);
            if (indicatorView == null) {
                break missingId;
            }
            id = R.id.third_image_view;
            ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
            if (thirdImageView == null) {
                break missingId;
            }
            // Reached only after all three images were found; the cast requires the root to be a
            // FrameLayout.
            return new BannerImageBinding((FrameLayout) rootView, imageView, indicatorView, thirdImageView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
