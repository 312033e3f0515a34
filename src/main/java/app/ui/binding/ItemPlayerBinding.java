/*
 * Turns the layout R.layout.item_player, whose root is a RelativeLayout, into an object with typed
 * fields for a button, two ImageViews, three TextViews and a LinearLayout. Unlike the
 * toolbar-based bindings, it has no nested binding, so bind only resolves plain child views and
 * casts them. inflate builds the tree and calls bind. bind checks each id in order and throws on
 * the first one that is missing. A returned instance therefore has all seven child fields
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class ItemPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final Button actionButton;

  /**
   * Filled from R.id.thumbnailImage, the same id that RelativeButtonRowBinding uses for its
   * leftIcon field.
   */
  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView durationText;

  /**
   * Filled from the view with id R.id.cardLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from the view with id R.id.rightIcon.
   */
  @NonNull
  public final ImageView iconImage;

  private ItemPlayerBinding(@NonNull final RelativeLayout root,
      @NonNull final Button actionButton, @NonNull final ImageView thumbnailImage,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final TextView durationText, @NonNull final LinearLayout contentLayout,
      @NonNull final ImageView iconImage) {
    this.root = root;
    this.actionButton = actionButton;
    this.thumbnailImage = thumbnailImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.durationText = durationText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the item root gets no container-derived layout params; the three-argument
    // overload with a parent supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params here; attachToRoot false keeps the returned view
    // equal to the RelativeLayout root that bind casts.
    View root = inflater.inflate(R.layout.item_player, parent, false);
    // addView runs after inflation, so the binding is built from the root itself whether or not it
    // was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlayerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.actionButton;
      // The cast fails with ClassCastException if R.id.actionButton refers to a view that is not a
      // Button; a missing view gives null, which the check below catches.
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      ImageView thumbnailImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.item_player_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.item_player_subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView durationText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a layout with another root type passes every lookup and
      // then fails on this cast.
      return new ItemPlayerBinding((RelativeLayout) rootView, actionButton, thumbnailImage,
          titleText, subtitleText, durationText, contentLayout, iconImage);
    }
    // For example, if only the right icon is absent, all six earlier lookups succeed, id is left
    // at R.id.rightIcon, and that resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
