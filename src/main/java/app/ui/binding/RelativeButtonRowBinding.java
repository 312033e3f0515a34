/*
 * Turns the layout R.layout.relative_button_row, whose root is a RelativeLayout, into an object
 * with typed fields for a Button, two ImageViews, two TextViews and a LinearLayout. It has no
 * nested binding. inflate builds the tree and calls bind. bind resolves six ids in order and
 * constructs the instance only when all are found. Several fields are filled from ids that other
 * bindings in this package also use, so renaming one of those ids affects more than one class.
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

public final class RelativeButtonRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Filled from R.id.action_button.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Filled from R.id.thumbnailImage, the id that ItemPlayerBinding uses for its thumbnailImage
   * field.
   */
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from R.id.dateText, not from R.id.subtitleText.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from R.id.cardLayout, which ItemPlayerBinding also binds as contentLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from R.id.rightIcon, which ItemPlayerBinding binds as iconImage.
   */
  @NonNull
  public final ImageView rightIcon;

  private RelativeButtonRowBinding(@NonNull final RelativeLayout root,
      @NonNull final Button actionButton, @NonNull final ImageView leftIcon,
      @NonNull final TextView titleText, @NonNull final TextView subtitleText,
      @NonNull final LinearLayout contentLayout, @NonNull final ImageView rightIcon) {
    this.root = root;
    this.actionButton = actionButton;
    this.leftIcon = leftIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static RelativeButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with no parent and no attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts to
    // RelativeLayout; attaching is a separate later step.
    View root = inflater.inflate(R.layout.relative_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeButtonRowBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.action_button;
      Button actionButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.thumbnailImage;
      // The ImageView cast throws ClassCastException if this id names a view of another type; a
      // missing view gives null and takes the break.
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.relative_action_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here even after every child lookup has
      // succeeded.
      return new RelativeButtonRowBinding((RelativeLayout) rootView, actionButton, leftIcon,
          titleText, subtitleText, contentLayout, rightIcon);
    }
    // For example, with the left icon missing, id stays at R.id.thumbnailImage, and that resource
    // name, rather than anything naming leftIcon, appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
