/*
 * Gives typed access to the password-expire screen's views: the included header, the two password
 * inputs with their error texts, and the verify and cancel controls. The inflate overloads create
 * the layout and pass its root to bind. bind finds each view in a fixed order and wraps the header
 * through IncludedBinding. A missing view ends the lookup with a NullPointerException naming that
 * view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

/** The views of {@code R.layout.activity_password_expire}. */
public final class PasswordExpireBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding of the included header, made by IncludedBinding.bind from the view with id R.id.header
   * rather than holding that view itself.
   */
  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final EditText passwordInput;

  @NonNull
  public final TextView firstError;

  @NonNull
  public final EditText confirmInput;

  @NonNull
  public final TextView secondError;

  @NonNull
  public final TextView verifyButton;

  @NonNull
  public final View cancelButton;

  private PasswordExpireBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding header, @NonNull EditText passwordInput, @NonNull TextView firstError, @NonNull EditText confirmInput, @NonNull TextView secondError, @NonNull TextView verifyButton, @NonNull View cancelButton) {
    this.rootView = rootView;
    this.header = header;
    this.passwordInput = passwordInput;
    this.firstError = firstError;
    this.confirmInput = confirmInput;
    this.secondError = secondError;
    this.verifyButton = verifyButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordExpireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordExpireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attach false; when attachToParent is true
    // the root is added explicitly, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_password_expire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordExpireBinding bind(@NonNull View rootView) {
    // Set before each lookup, so when a lookup returns null and the block is left, id still names
    // the missing view; with both passwordInput and confirmInput absent, for example, the error
    // names passwordInput because it is checked first.
    int id;
    missingId: {
      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from IncludedBinding.bind leaves this
      // method directly instead of reaching the missing-id throw below.
      IncludedBinding binding_header = IncludedBinding.bind(header);

      id = R.id.passwordInput;
      EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.firstError;
      TextView firstError = ViewBindings.findChildViewById(rootView, id);
      if (firstError == null) {
        break missingId;
      }

      id = R.id.confirmInput;
      EditText confirmInput = ViewBindings.findChildViewById(rootView, id);
      if (confirmInput == null) {
        break missingId;
      }

      id = R.id.secondError;
      TextView secondError = ViewBindings.findChildViewById(rootView, id);
      if (secondError == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      View cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new PasswordExpireBinding((LinearLayout) rootView, binding_header, passwordInput, firstError, confirmInput, secondError, verifyButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.format("").concat(missingId));
  }
}
