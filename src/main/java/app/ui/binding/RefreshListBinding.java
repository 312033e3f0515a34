/*
 * Binds the refresh_list layout, a LinearLayout holding a sliding-menu recycler view, a shimmer
 * placeholder, a swipe-to-refresh container, three text views, two container layouts and an
 * included bar. Both inflate overloads lead to bind, which makes nine lookups under the root. bind
 * then wraps the included bar in an IncludedBinding and returns a binding whose views are all
 * non-null. The first child it cannot find stops the process with a NullPointerException naming
 * that child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvotor.mobile.R;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.liuzhenlin.simrv.SlidingItemMenuRecyclerView;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final SlidingItemMenuRecyclerView recyclerView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final IncludedBinding includedBar;

  /**
   * The parameter order is the field order, with the containers first, not the lookup order used
   * in bind. The final constructor call must keep to this list.
   */
  private RefreshListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull FrameLayout frameContainer,
      @NonNull SlidingItemMenuRecyclerView recyclerView, @NonNull ShimmerFrameLayout shimmerLayout,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull IncludedBinding includedBar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
    this.shimmerLayout = shimmerLayout;
    this.swipeRefresh = swipeRefresh;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.includedBar = includedBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload: the layout is inflated unattached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.refresh_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups start with recyclerView and end with the included bar, and only the first missing
    // child is reported. If both shimmer_layout and contentLayout are absent, the error names
    // shimmer_layout.
    missingId: {
      id = R.id.recyclerView;
      // The cast requires the widget at R.id.recyclerView to be a SlidingItemMenuRecyclerView, not
      // just any RecyclerView.
      SlidingItemMenuRecyclerView recyclerView =
          (SlidingItemMenuRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.refresh_text_first;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.refresh_text_second;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.refresh_text_third;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // frameContainer and contentLayout are resolved after the text views, so a layout missing
      // only these fails after seven successful lookups.
      id = R.id.frameContainer;
      FrameLayout frameContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The included root is checked for null here, and IncludedBinding.bind then binds its
      // children. The field holds that binding rather than the raw view.
      id = R.id.included_bar;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);

      // rootView must be a LinearLayout for this cast, and the arguments follow the constructor's
      // parameter order.
      return new RefreshListBinding((LinearLayout) rootView, contentLayout, frameContainer,
          recyclerView, shimmerLayout, swipeRefresh, firstText, secondText, thirdText,
          binding_includedBar);
    }
    // The ID left by the failed lookup becomes a resource name appended to the ErrorMessages text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.format("").concat(missingId));
  }
}
