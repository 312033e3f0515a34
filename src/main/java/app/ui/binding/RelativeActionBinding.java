/*
 * Turns the layout R.layout.relative_action, whose root is a RelativeLayout, into an object with
 * typed fields for a Button, four TextViews and a LinearLayout. It has no nested binding, so bind
 * only finds, casts and null-checks six children before calling the private constructor. inflate
 * builds the tree and then calls bind. Any missing child ends bind with a NullPointerException
 * naming the id, so no partly filled instance is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class RelativeActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Filled from R.id.relative_action_action_button, which differs from R.id.action_button used by
   * RelativeButtonRowBinding.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Filled from R.id.relative_action_title_text, which RelativeButtonRowBinding also uses for its
   * title.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView priceText;

  /**
   * Filled from R.id.dateText, the id RelativeButtonRowBinding uses for its subtitleText field.
   */
  @NonNull
  public final TextView dateText;

  /**
   * Filled from R.id.relative_action_content_layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private RelativeActionBinding(@NonNull final RelativeLayout root,
      @NonNull final Button actionButton, @NonNull final TextView titleText,
      @NonNull final TextView subtitleText, @NonNull final TextView priceText,
      @NonNull final TextView dateText, @NonNull final LinearLayout contentLayout) {
    this.root = root;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RelativeActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attaching; the root's layout_ attributes take effect only
    // once a container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the RelativeLayout root because attachToRoot is false; passing true
    // would return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.relative_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeActionBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.relative_action_action_button;
      // A view with this id that is not a Button fails the cast with ClassCastException; only a
      // missing view takes the null path.
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.relative_action_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The lookup order decides what gets reported: with both price and date texts absent, the
      // break here ends the search and only R.id.priceText is named.
      id = R.id.priceText;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.relative_action_content_layout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout, and the arguments follow the constructor's
      // positional order.
      return new RelativeActionBinding((RelativeLayout) rootView, actionButton, titleText,
          subtitleText, priceText, dateText, contentLayout);
    }
    // id is left at the lookup that broke out, and getResourceName turns it into the resource name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
