/*
 * Binds the shimmer_loading layout, whose only tracked child is a ShimmerFrameLayout under a
 * ConstraintLayout root. inflate creates the tree, and bind finds that one child, throwing if it
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;
import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ErrorMessages;

/**
 * View binding for the shimmer_loading layout.
 */
public final class ShimmerLoadingBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Always non-null in a constructed binding, because bind throws before construction when the
     * shimmer_layout id is not found.
     */
    public final ShimmerFrameLayout shimmerLayout;

    private ShimmerLoadingBinding(ConstraintLayout root, ShimmerFrameLayout shimmerLayout) {
        this.root = root;
        this.shimmerLayout = shimmerLayout;
    }

    @NonNull
    public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShimmerLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout's own root as the returned view, which bind casts to
        // ConstraintLayout.
        View view = inflater.inflate(R.layout.shimmer_loading, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ShimmerLoadingBinding bind(@NonNull View rootView) {
        int id = R.id.shimmer_layout;
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, R.id.shimmer_layout);
        if (shimmerLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // Fails with ClassCastException if the top view is not a ConstraintLayout.
        return new ShimmerLoadingBinding((ConstraintLayout) rootView, shimmerLayout);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
