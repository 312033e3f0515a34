/*
 * Holds typed references to the header, the recycler list and the pay button of
 * R.layout.activity_charge_simple_payment. inflate creates the layout and passes its root to bind,
 * which finds each child by id and builds the binding only when all three are present; otherwise
 * it throws a NullPointerException.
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

/** Simple payment and card charge screen ({@code R.layout.activity_charge_simple_payment}). */
public final class ActivityChargeSimplePaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView payButton;

  private ActivityChargeSimplePaymentBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding header, @NonNull RecyclerView recyclerView, @NonNull TextView payButton) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeSimplePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeSimplePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root and not the parent; when
    // attaching is requested, the root is added afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_charge_simple_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeSimplePaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is found as a plain View and turned into its own binding at once, so
      // IncludedBinding.bind runs before recyclerView and payButton are looked up.
      IncludedBinding header = IncludedBinding.bind(headerView);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.payButton;
      // findChildViewById is generic, so a view with this id that is not a TextView throws
      // ClassCastException at this assignment instead of ending the block.
      TextView payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      return new ActivityChargeSimplePaymentBinding((LinearLayout) rootView, header, recyclerView, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
