/*
 * Binds the views of one inflated layout: a shared toolbar include and a LinearLayout container.
 * Either inflate path ends in bind, which finds the toolbar first, wraps it in IncludedBinding,
 * then finds the container. It builds the binding only when both are present, and otherwise throws
 * a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** Free charge (offer walls) screen ({@code R.layout.activity_free_charge}). */
public final class FreeChargeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding toolbar;

  @NonNull
  public final LinearLayout pointContainer;

  private FreeChargeBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding toolbar, @NonNull LinearLayout pointContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.pointContainer = pointContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeChargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeChargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_free_charge, parent, false);
    // Requires a non-null parent when attachToParent is true; the inflater got attachToRoot false,
    // so this addView is the only attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeChargeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      IncludedBinding toolbar = IncludedBinding.bind(toolbarView);

      id = R.id.pointContainer;
      LinearLayout pointContainer = ViewBindings.findChildViewById(rootView, id);
      if (pointContainer == null) {
        break missingId;
      }

      return new FreeChargeBinding((LinearLayout) rootView, toolbar, pointContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Worked case: toolbar present, container absent, so id is still R.id.pointContainer at the
    // break and the message ends in a name like package:id/pointContainer.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
