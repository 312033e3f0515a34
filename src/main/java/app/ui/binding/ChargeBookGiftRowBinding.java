/*
 * Holds typed references to the two PIN inputs of one book gift-card row, so callers read them
 * without further lookups. Either inflate overload creates the row's view tree and hands its root
 * to bind. bind looks up each required input and throws if one is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** One book gift-card PIN row ({@code R.layout.charge_book_gift_row}). */
public final class ChargeBookGiftRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText pinNoInput;

  @NonNull
  public final EditText pinPasswordInput;

  private ChargeBookGiftRowBinding(@NonNull LinearLayout rootView, @NonNull EditText pinNoInput, @NonNull EditText pinPasswordInput) {
    this.rootView = rootView;
    this.pinNoInput = pinNoInput;
    this.pinPasswordInput = pinPasswordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeBookGiftRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the row's root gets no layout params from a container until
    // one adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeBookGiftRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because LayoutInflater would otherwise return
    // the parent instead of the row's root. parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.charge_book_gift_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeBookGiftRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.pinNoInput;
      EditText pinNoInput = ViewBindings.findChildViewById(rootView, id);
      if (pinNoInput == null) {
        break missingId;
      }

      id = R.id.pinPasswordInput;
      EditText pinPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (pinPasswordInput == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ChargeBookGiftRowBinding((LinearLayout) rootView, pinNoInput, pinPasswordInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
