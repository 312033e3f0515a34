/*
 * Binds the cash charge result screen: a toolbar include wrapped in IncludedBinding, the title,
 * amount and bonus texts, and two text buttons. inflate builds the tree and passes its root to
 * bind. bind resolves the views in the fixed order toolbar, titleText, amountText, bonusText,
 * historyButton, confirmButton and throws NullPointerException naming the first one absent, so a
 * partly filled binding is never returned.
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

/** Cash charge result ({@code R.layout.activity_charge_cash_result}). */
public final class ChargeCashResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wrapper for the included toolbar, built from the include's root view rather than from this
   * layout's root.
   */
  @NonNull
  public final IncludedBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final TextView historyButton;

  @NonNull
  public final TextView confirmButton;

  private ChargeCashResultBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding toolbar, @NonNull TextView titleText, @NonNull TextView amountText, @NonNull TextView bonusText, @NonNull TextView historyButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.amountText = amountText;
    this.bonusText = bonusText;
    this.historyButton = historyButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeCashResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeCashResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that the returned view is this layout's root; any attaching is
    // done afterwards by hand.
    View root = inflater.inflate(R.layout.activity_charge_cash_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeCashResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      // Looked up as a plain View because IncludedBinding.bind takes a View.
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Built before the remaining lookups; it is kept only if every later view is also found.
      IncludedBinding toolbar = IncludedBinding.bind(toolbarView);

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.bonusText;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.historyButton;
      TextView historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root cast requires a LinearLayout root.
      return new ChargeCashResultBinding((LinearLayout) rootView, toolbar, titleText, amountText, bonusText, historyButton, confirmButton);
    }
    // id still holds the id that failed, so the message names that view. For example, it is
    // R.id.bonusText when the toolbar, title and amount were found but the bonus text was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
