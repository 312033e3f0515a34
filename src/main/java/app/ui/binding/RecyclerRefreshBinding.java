/*
 * Binds the recycler_refresh layout into a ViewBinding. Its LinearLayout root holds a
 * RecyclerView, a SwipeRefreshLayout, a ShimmerFrameLayout, two containers and an included
 * sub-layout. inflate creates the tree from R.layout.recycler_refresh and delegates to bind, which
 * resolves the six children in order, wraps the include with IncludedBinding.bind and constructs
 * the binding. If any child is not found, bind stops with an exception naming that id and returns
 * no binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.R;
import app.resources.ErrorMessages;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerRefreshBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activeContent;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * list, refreshLayout and skeletonLoading are each looked up from the root by id; bind does not
   * check how they are nested within one another.
   */
  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final ShimmerFrameLayout skeletonLoading;

  /**
   * A nested binding for the included controls, built from the include's root view.
   */
  @NonNull
  public final IncludedBinding includedActiveControls;

  private RecyclerRefreshBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activeContent, @NonNull FrameLayout layoutContent,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ShimmerFrameLayout skeletonLoading,
      @NonNull IncludedBinding includedActiveControls) {
    this.rootView = rootView;
    this.activeContent = activeContent;
    this.layoutContent = layoutContent;
    this.list = list;
    this.refreshLayout = refreshLayout;
    this.skeletonLoading = skeletonLoading;
    this.includedActiveControls = includedActiveControls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards a null parent and false, so no layout parameters come from a container and addView
    // is never reached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRefreshBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The lookups start with the list and the loading placeholder, so if both list and
      // layout_content are missing, the exception names list.
      id = R.id.list;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }
      id = R.id.skeleton_loading;
      ShimmerFrameLayout skeletonLoading = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (skeletonLoading == null) {
        break missingId;
      }
      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }
      id = R.id.layout_content;
      FrameLayout layoutContent = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }
      id = R.id.active_content;
      LinearLayout activeContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (activeContent == null) {
        break missingId;
      }
      id = R.id.included_active_controls;
      View includedActiveControls = ViewBindings.findChildViewById(rootView, id);
      if (includedActiveControls == null) {
        break missingId;
      }
      // Called only after all six lookups passed; anything IncludedBinding.bind throws leaves this
      // method uncaught.
      IncludedBinding binding_includedActiveControls = IncludedBinding.bind(includedActiveControls);
      return new RecyclerRefreshBinding((LinearLayout) rootView, activeContent, layoutContent, list,
          refreshLayout, skeletonLoading, binding_includedActiveControls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
