/*
 * Holds direct references to the views of the home_screen layout so callers can reach them without
 * repeated lookups. A caller either uses inflate, which creates the view tree and hands it to
 * bind, or calls bind on a tree it already has. bind looks up each required child by id in a fixed
 * order and throws at the first one that is absent. It builds the binding only once all ten
 * children are found. The root is cast to NestedCoordinatorLayout, so the layout's top element
 * must be of that type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.customviews.CountAnimationTextView;
import com.zenvotor.mobile.ui.customviews.NestedCoordinatorLayout;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.resources.ErrorMessages;

/**
 * View binding for the home_screen layout.
 */
public final class HomeScreenBinding implements ViewBinding {
    /**
     * Top view of the inflated tree, returned by getRoot. It is the view passed to bind itself,
     * not one of the children found inside it.
     */
    private final NestedCoordinatorLayout root;

    public final AppBarLayout appBar;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final RecyclerView recyclerView;
    public final ShimmerFrameLayout shimmerLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final CountAnimationTextView countText;
    public final TextView titleText;
    public final FrameLayout frameLayout;
    public final ConstraintLayout contentLayout;

    /**
     * Private so that instances come only from bind, which passes only views it has already
     * checked for null.
     */
    private HomeScreenBinding(NestedCoordinatorLayout root, AppBarLayout appBar,
            CollapsingToolbarLayout collapsingToolbar, RecyclerView recyclerView,
            ShimmerFrameLayout shimmerLayout, SwipeRefreshLayout swipeRefresh, Toolbar toolbar,
            CountAnimationTextView countText, TextView titleText, FrameLayout frameLayout,
            ConstraintLayout contentLayout) {
        this.root = root;
        this.appBar = appBar;
        this.collapsingToolbar = collapsingToolbar;
        this.recyclerView = recyclerView;
        this.shimmerLayout = shimmerLayout;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.countText = countText;
        this.titleText = titleText;
        this.frameLayout = frameLayout;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static HomeScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the inflater can build layout params that suit it, while
        // attachToRoot false keeps the return value the layout's own root rather than parent.
        // parent must be non-null whenever attachToParent is true, because addView is called on it
        // directly.
        View view = inflater.inflate(R.layout.home_screen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so if a lookup fails, the exception is thrown with the view
        // already added to parent.
        return bind(view);
    }

    @NonNull
    public static HomeScreenBinding bind(@NonNull View rootView) {
        // id is updated before each lookup only so the failure branch can name the resource that
        // was not found. The lookup itself uses the constant directly.
        int id = R.id.app_bar;
        // ViewBindings.findChildViewById searches the children of rootView and their descendants.
        // It returns null when no match exists or when rootView is not a ViewGroup.
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, R.id.app_bar);
        if (appBar == null) {
            // The resource name is resolved only on this failure path and is appended to the text
            // returned by ErrorMessages.decode to form the exception message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // Lookups run in declaration order. If app_bar exists but collapsing_toolbar does not, the
        // exception names collapsing_toolbar and none of the later ids are checked.
        id = R.id.collapsing_toolbar;
        CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, R.id.collapsing_toolbar);
        if (collapsingToolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.recycler_view;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
        if (recyclerView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.home_shimmer_layout;
        ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, R.id.home_shimmer_layout);
        if (shimmerLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.swipe_refresh;
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
        if (swipeRefresh == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.count_text;
        CountAnimationTextView countText = ViewBindings.findChildViewById(rootView, R.id.count_text);
        if (countText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.home_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.home_title_text);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.frame_layout;
        FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, R.id.frame_layout);
        if (frameLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.content_layout);
        if (contentLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // The cast throws ClassCastException if the layout's top view is not a
        // NestedCoordinatorLayout. By this point every child reference is non-null.
        return new HomeScreenBinding((NestedCoordinatorLayout) rootView, appBar, collapsingToolbar,
                recyclerView, shimmerLayout, swipeRefresh, toolbar, countText, titleText, frameLayout,
                contentLayout);
    }

    /**
     * Returns the stored root with its concrete type, narrowing the View return type declared by
     * the ViewBinding interface.
     */
    @Override
    @NonNull
    public NestedCoordinatorLayout getRoot() {
        return root;
    }
}
