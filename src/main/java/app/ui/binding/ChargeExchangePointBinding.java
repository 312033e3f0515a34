/*
 * Binds the partner-point exchange screen: an included toolbar, a RecyclerView and a pay button
 * text. inflate produces the view tree and bind resolves the three views in order. The toolbar
 * include is wrapped in IncludedBinding before the list is looked up, and bind throws
 * NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** Partner-point exchange screen ({@code R.layout.activity_charge_exchange_point}). */
public final class ChargeExchangePointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding toolbar;

  /**
   * Holds the reference only; setting the adapter and layout manager is up to the caller.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView payButton;

  private ChargeExchangePointBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding toolbar, @NonNull RecyclerView recyclerView, @NonNull TextView payButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeExchangePointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeExchangePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns this layout's root rather than parent.
    View root = inflater.inflate(R.layout.activity_charge_exchange_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeExchangePointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // Wrapped before the list and button are checked; if either turns out to be missing, this
      // wrapper is dropped along with the exception.
      IncludedBinding toolbar = IncludedBinding.bind(toolbarView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.payButton;
      TextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      // Only reached when toolbar, recyclerView and payButton were all found.
      return new ChargeExchangePointBinding((LinearLayout) rootView, toolbar, recyclerView, payButton);
    }
    // getResourceName turns the failed int id into its full type/name resource form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
