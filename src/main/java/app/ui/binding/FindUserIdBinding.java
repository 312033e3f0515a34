/*
 * Looks up the views of one inflated layout by id and keeps them as final fields for a screen with
 * a name input and an email input. Both inflate calls build the view tree and hand its root to
 * bind. bind resolves each id in a fixed order and wraps the included notice view in its own
 * IncludedBinding. It reaches the private constructor only when every view was found, so a binding
 * never holds a missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

/** The views of {@code R.layout.activity_find_user_id}. */
public final class FindUserIdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding notice;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final EditText inputName;

  @NonNull
  public final TextView errorName;

  @NonNull
  public final EditText inputEmail;

  @NonNull
  public final TextView errorEmail;

  @NonNull
  public final LinearLayout layoutHint;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final FrameLayout boardContainer;

  /**
   * Private, so instances come only from bind, after every argument has been checked for null
   * there.
   */
  private FindUserIdBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding notice, @NonNull TextView titleView, @NonNull EditText inputName, @NonNull TextView errorName, @NonNull EditText inputEmail, @NonNull TextView errorEmail, @NonNull LinearLayout layoutHint, @NonNull TextView hintView, @NonNull TextView nextButton, @NonNull TextView cancelButton, @NonNull FrameLayout boardContainer) {
    this.rootView = rootView;
    this.notice = notice;
    this.titleView = titleView;
    this.inputName = inputName;
    this.errorName = errorName;
    this.inputEmail = inputEmail;
    this.errorEmail = errorEmail;
    this.layoutHint = layoutHint;
    this.hintView = hintView;
    this.nextButton = nextButton;
    this.cancelButton = cancelButton;
    this.boardContainer = boardContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindUserIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindUserIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from it without
    // adding the view; addView below does the attaching, and a true attachToParent with a null
    // parent throws a NullPointerException there.
    View root = inflater.inflate(R.layout.activity_find_user_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindUserIdBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that was missing;
    // with both titleView and inputName absent, only titleView is reported because it is checked
    // first.
    missingId: {
      id = R.id.notice;
      View notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }
      // Runs the nested bind as soon as the container is found, so a missing child inside it
      // throws from IncludedBinding before titleView is looked up.
      IncludedBinding binding_notice = IncludedBinding.bind(notice);

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.inputName;
      EditText inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.errorName;
      TextView errorName = ViewBindings.findChildViewById(rootView, id);
      if (errorName == null) {
        break missingId;
      }

      id = R.id.inputEmail;
      EditText inputEmail = ViewBindings.findChildViewById(rootView, id);
      if (inputEmail == null) {
        break missingId;
      }

      id = R.id.errorEmail;
      TextView errorEmail = ViewBindings.findChildViewById(rootView, id);
      if (errorEmail == null) {
        break missingId;
      }

      id = R.id.layoutHint;
      LinearLayout layoutHint = ViewBindings.findChildViewById(rootView, id);
      if (layoutHint == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.nextButton;
      TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.boardContainer;
      FrameLayout boardContainer = ViewBindings.findChildViewById(rootView, id);
      if (boardContainer == null) {
        break missingId;
      }

      return new FindUserIdBinding((LinearLayout) rootView, binding_notice, titleView, inputName, errorName, inputEmail, errorEmail, layoutHint, hintView, nextButton, cancelButton, boardContainer);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The message prefix comes from ErrorMessages.format, and the missing view's resource name is
    // appended to whatever it returns.
    throw new NullPointerException(ErrorMessages.format("").concat(missingId));
  }
}
