/*
 * Binds a LinearLayout-rooted dialog layout with two text views for amounts and two clickable text
 * views for confirm and close. Inflating routes the root into bind, which looks up the four ids in
 * declaration order. The binding is built only once every one is found; otherwise bind throws a
 * NullPointerException carrying the resource name of the first missing id. The class stores
 * references only and sets no listeners or text of its own.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** The cash-hold limit dialog ({@code R.layout.dialog_gift_coupon}). */
public final class GiftCouponBinding implements ViewBinding {
  /**
   * Returned by getRoot; a layout root that is not a LinearLayout fails at the cast in bind with a
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashAmountText;

  @NonNull
  public final TextView holdLimitText;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView closeButton;

  private GiftCouponBinding(@NonNull LinearLayout rootView, @NonNull TextView cashAmountText, @NonNull TextView holdLimitText, @NonNull TextView confirmButton, @NonNull TextView closeButton) {
    this.rootView = rootView;
    this.cashAmountText = cashAmountText;
    this.holdLimitText = holdLimitText;
    this.confirmButton = confirmButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when a parent is given, so the parent only supplies
    // layout params; addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_gift_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftCouponBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Checks run in field order: cashAmountText, holdLimitText, confirmButton, closeButton; if
    // confirmButton and closeButton are both absent, the message names confirmButton and
    // closeButton is never searched.
    missingId: {
      id = R.id.cashAmountText;
      TextView cashAmountText = ViewBindings.findChildViewById(rootView, id);
      if (cashAmountText == null) {
        break missingId;
      }

      id = R.id.holdLimitText;
      TextView holdLimitText = ViewBindings.findChildViewById(rootView, id);
      if (holdLimitText == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      return new GiftCouponBinding((LinearLayout) rootView, cashAmountText, holdLimitText, confirmButton, closeButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
