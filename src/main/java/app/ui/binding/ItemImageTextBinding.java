/*
 * Binds the item_image_text layout: two images, two text views, an inner ConstraintLayout and an
 * included sub-layout, all found below a ConstraintLayout root. bind locates the six children in
 * order and throws on the first one that is absent. It then wraps the included view in its own
 * IncludedBinding before constructing this binding. Both inflate overloads create the tree and
 * route it through the same bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import app.resources.ErrorMessages;

/**
 * View binding for the item_image_text layout.
 */
public final class ItemImageTextBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView firstText;
    public final TextView secondText;
    public final ConstraintLayout container;
    /**
     * Nested binding for the included sub-layout. It is built from the view carrying the
     * included_binding id rather than kept as a plain view reference.
     */
    public final IncludedBinding includedBinding;

    private ItemImageTextBinding(ConstraintLayout root, ImageView firstImage, ImageView secondImage,
            TextView firstText, TextView secondText, ConstraintLayout container,
            IncludedBinding includedBinding) {
        this.root = root;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstText = firstText;
        this.secondText = secondText;
        this.container = container;
        this.includedBinding = includedBinding;
    }

    @NonNull
    public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the return value the layout's root rather than parent, which
        // bind requires for its root cast.
        View view = inflater.inflate(R.layout.item_image_text, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemImageTextBinding bind(@NonNull View rootView) {
        // id follows each lookup so the failure message can name the resource that was not found.
        int id = R.id.first_image;
        ImageView firstImage = ViewBindings.findChildViewById(rootView, R.id.first_image);
        if (firstImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_image;
        ImageView secondImage = ViewBindings.findChildViewById(rootView, R.id.second_image);
        if (secondImage == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, R.id.first_text);
        if (firstText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_text;
        TextView secondText = ViewBindings.findChildViewById(rootView, R.id.second_text);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.container;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
        if (container == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.included_binding;
        // Found as a plain View because it is only handed on to IncludedBinding.bind, never stored
        // directly.
        View includedBinding = ViewBindings.findChildViewById(rootView, R.id.included_binding);
        if (includedBinding == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // The nested binding is built after the null check, so IncludedBinding.bind never receives
        // null from here. Any exception it throws propagates out of this bind, and no binding is
        // returned.
        IncludedBinding includedBinding1 = IncludedBinding.bind(includedBinding);
        // The root cast requires the layout's top view to be a ConstraintLayout.
        return new ItemImageTextBinding((ConstraintLayout) rootView, firstImage, secondImage,
                firstText, secondText, container, includedBinding1);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
