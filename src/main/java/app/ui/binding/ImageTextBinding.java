/*
 * Binds an include_image_text view that was inflated elsewhere. There is no inflate method, so
 * callers always supply the root. bind looks up two images, two texts and the secondPanel child in
 * that order. It treats the ConstraintLayout root itself as contentLayout and either returns a
 * complete instance or throws naming the first id it could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

/**
 * {@code R.layout.include_image_text}의 뷰 바인딩 클래스.
 */
public final class ImageTextBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    private ImageTextBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ConstraintLayout footerLayout
    ) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.contentLayout = contentLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageTextBinding bind(@NonNull View rootView) {
        // findChildViewById searches below the root only, so an id carried only by the root would
        // never be found here.
        int viewId = R.id.firstImage;
        ImageView firstImage = ViewBindings.findChildViewById(rootView, viewId);
        if (firstImage != null) {
            viewId = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, viewId);
            if (secondImage != null) {
                viewId = R.id.image_text_first_text;
                TextView firstText = ViewBindings.findChildViewById(rootView, viewId);
                if (firstText != null) {
                    viewId = R.id.image_text_second_text;
                    TextView secondText = ViewBindings.findChildViewById(rootView, viewId);
                    if (secondText != null) {
                        // contentLayout is the root cast rather than found, so it is the same
                        // object getRoot returns. A root that is not a ConstraintLayout throws
                        // ClassCastException at this line.
                        ConstraintLayout contentLayout = (ConstraintLayout) rootView;
                        // footerLayout is read from R.id.secondPanel, so the field name and the id
                        // differ.
                        viewId = R.id.secondPanel;
                        ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, viewId);
                        if (footerLayout != null) {
                            return new ImageTextBinding((ConstraintLayout) rootView,
                                    firstImage, secondImage, firstText, secondText,
                                    contentLayout, footerLayout);
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, when viewId holds that lookup's id. For example, it
        // holds R.id.secondImage if firstImage was found and secondImage was not.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
    }
}
