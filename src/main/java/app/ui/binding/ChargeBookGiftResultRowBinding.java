/*
 * Binds one row of R.layout.charge_book_gift_result_row, made up of the PIN, amount and message
 * texts inside a LinearLayout, to typed fields. inflate creates the row and passes it to bind.
 * bind checks the three ids in order and throws a NullPointerException naming the first one it
 * cannot find.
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

/** One registered PIN on the book gift-card result ({@code R.layout.charge_book_gift_result_row}). */
public final class ChargeBookGiftResultRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pinText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView messageText;

  private ChargeBookGiftResultRowBinding(@NonNull LinearLayout rootView, @NonNull TextView pinText, @NonNull TextView amountText, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.pinText = pinText;
    this.amountText = amountText;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeBookGiftResultRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeBookGiftResultRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the row root is returned rather than the parent; a true
    // attachToParent adds the row by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.charge_book_gift_result_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeBookGiftResultRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.pinText;
      // findChildViewById is generic, so a view with this id that is not a TextView throws
      // ClassCastException here rather than ending the block.
      TextView pinText = ViewBindings.findChildViewById(rootView, id);
      if (pinText == null) {
        break missingId;
      }

      id = R.id.amountText;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // All three texts were found; the cast requires the row's root to be a LinearLayout.
      return new ChargeBookGiftResultRowBinding((LinearLayout) rootView, pinText, amountText, messageText);
    }
    // getResourceName turns the int into its package:type/entry name, so a row without the amount
    // view yields a message ending in id/amountText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
