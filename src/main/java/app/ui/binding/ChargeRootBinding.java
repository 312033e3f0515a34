/*
 * Binds one entry of the charge-method list with a ConstraintLayout root: name, price and subtitle
 * texts plus a check image. inflate builds the entry and calls bind. bind looks up nameView,
 * priceView, checkView and subtitleView in that order and throws NullPointerException naming the
 * first missing one. Each instance only holds these references; what the check image shows is left
 * to callers.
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

/** One charge method of the charge-method list ({@code R.layout.item_charge_root}). */
public final class ChargeRootBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView priceView;

  /**
   * The view found at this id must be an ImageView or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ImageView checkView;

  @NonNull
  public final TextView subtitleView;

  private ChargeRootBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameView, @NonNull TextView priceView, @NonNull ImageView checkView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.priceView = priceView;
    this.checkView = checkView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for its layout params but not attached, so the return value is this
    // entry's root.
    View root = inflater.inflate(R.layout.item_charge_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeRootBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.checkView;
      ImageView checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout; returning here skips the error path below.
      return new ChargeRootBinding((ConstraintLayout) rootView, nameView, priceView, checkView, subtitleView);
    }
    // When only subtitleView is missing, the first three lookups succeed and id ends as
    // R.id.subtitleView. That name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
