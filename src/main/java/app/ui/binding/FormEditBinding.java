/*
 * Binds the form_edit layout, whose root is a ConstraintLayout, to a ViewBinding exposing two
 * Material text fields, their two input layouts, a separator and the root itself. inflate creates
 * the tree from R.layout.form_edit, attaches it only on request and passes the root to bind. bind
 * finds five children by id and fails on the first one absent. The root is never searched for;
 * bind casts the given view and stores it twice, as rootView and as contentPanel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.R;
import app.resources.ErrorMessages;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText firstEdit;

  @NonNull
  public final TextInputEditText secondEdit;

  @NonNull
  public final TextInputLayout firstInput;

  @NonNull
  public final TextInputLayout secondInput;

  /**
   * Holds the very same object as rootView, so getRoot() and contentPanel refer to one view.
   */
  @NonNull
  public final ConstraintLayout contentPanel;

  @NonNull
  public final View separator;

  private FormEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputEditText firstEdit, @NonNull TextInputEditText secondEdit,
      @NonNull TextInputLayout firstInput, @NonNull TextInputLayout secondInput,
      @NonNull ConstraintLayout contentPanel, @NonNull View separator) {
    this.rootView = rootView;
    this.firstEdit = firstEdit;
    this.secondEdit = secondEdit;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.contentPanel = contentPanel;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_edit, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it without
    // a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // Each TextInputEditText is looked up by its own id, separately from its TextInputLayout, so
      // the edit ids and the input ids must all be present in the layout.
      id = R.id.first_edit;
      TextInputEditText firstEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (firstEdit == null) {
        break missingId;
      }

      id = R.id.second_edit;
      TextInputEditText secondEdit = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (secondEdit == null) {
        break missingId;
      }

      id = R.id.first_input;
      TextInputLayout firstInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.second_input;
      TextInputLayout secondInput = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // No lookup is done for the content panel: the root view is cast and reused, so a root that
      // is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout contentPanel = (ConstraintLayout) rootView;

      return new FormEditBinding((ConstraintLayout) rootView, firstEdit, secondEdit, firstInput,
          secondInput, contentPanel, separator);
    }
    // Reached only through a break, with id set to the lookup that returned null; for example,
    // R.id.second_input when the first three lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
