/*
 * Inflates or wraps the item_amount layout and exposes its root card and a single title text view
 * as typed fields. inflate builds the view tree and always hands it to bind, which looks up the
 * title child and throws when it is absent, so every constructed instance holds a non-null title
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Holds the same object as rootView, because bind obtains it by casting the root rather than by
   * an id lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView titleView;

  private CardTextBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout parameters without attaching, so attaching
    // happens once, below; attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // Leaves the block when the required child view is missing.
    int id;
    missingId: {
      // The cast throws ClassCastException when the root is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.card_text_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new CardTextBinding((CardView) rootView, cardView, titleView);
    }
    // At this point id still holds card_text_title_view, so getResourceName yields a
    // package:id/card_text_title_view string that is appended to the ErrorMessages text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.message("")
            .concat(missingId));
  }
}
