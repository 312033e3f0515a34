/*
 * Binds the coupon exchange voucher result screen: an include named emptyLayout wrapped in
 * IncludedBinding, title, PIN number and price texts, history and gift buttons, and a FrameLayout
 * for a banner. inflate builds the tree and calls bind. bind checks the seven ids in field order
 * and throws NullPointerException with the first missing id's resource name, so a returned binding
 * always has every reference set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** Coupon exchange voucher result ({@code R.layout.activity_charge_exchange_result}). */
public final class ChargeExchangeResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wrapper around the included layout found under R.id.emptyLayout; its inner views are reached
   * through this wrapper, not through this class.
   */
  @NonNull
  public final IncludedBinding emptyLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView pinNoText;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView historyButton;

  @NonNull
  public final TextView giftButton;

  /**
   * bind only checks that this container exists and is a FrameLayout; what it holds is decided by
   * callers.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  private ChargeExchangeResultBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding emptyLayout, @NonNull TextView titleText, @NonNull TextView pinNoText, @NonNull TextView priceText, @NonNull TextView historyButton, @NonNull TextView giftButton, @NonNull FrameLayout bannerContainer) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.titleText = titleText;
    this.pinNoText = pinNoText;
    this.priceText = priceText;
    this.historyButton = historyButton;
    this.giftButton = giftButton;
    this.bannerContainer = bannerContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeExchangeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeExchangeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards keeps the return value as the layout's own root,
    // which bind needs in order to search its children.
    View root = inflater.inflate(R.layout.activity_charge_exchange_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeExchangeResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.emptyLayout;
      View emptyLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutView == null) {
        break missingId;
      }
      IncludedBinding emptyLayout = IncludedBinding.bind(emptyLayoutView);

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pinNoText;
      TextView pinNoText = ViewBindings.findChildViewById(rootView, id);
      if (pinNoText == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.historyButton;
      TextView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.giftButton;
      TextView giftButton = ViewBindings.findChildViewById(rootView, id);
      if (giftButton == null) {
        break missingId;
      }

      id = R.id.bannerContainer;
      // Last lookup: a missing banner container still fails the whole bind, even though every
      // earlier view was found.
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      return new ChargeExchangeResultBinding((LinearLayout) rootView, emptyLayout, titleText, pinNoText, priceText, historyButton, giftButton, bannerContainer);
    }
    // Example: with titleText absent, the block is left right after the emptyLayout wrapper is
    // built. id is then R.id.titleText, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
