/*
 * Turns the layout R.layout.activity_account_auth_ready, whose root is a LinearLayout, into an
 * object with typed fields for a label, an EditText, hint, error and counter texts, a content row
 * and an included toolbar. inflate builds the tree and calls bind, and bind can also be called on
 * a view inflated elsewhere. bind looks the seven children up in a fixed order and stops at the
 * first id that finds nothing, so a returned binding has no null field. Several field names differ
 * from the ids behind them, so an id and its field must be changed together.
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

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class EditTextFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Filled from the view with id R.id.hintLabel.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView counterText;

  /**
   * Filled from the view with id R.id.buttonsLayout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Nested binding built from the R.id.included_toolbar view, so the toolbar's children come from
   * IncludedBinding rather than from this class.
   */
  @NonNull
  public final IncludedBinding includedLayout;

  private EditTextFormBinding(@NonNull final LinearLayout root, @NonNull final TextView labelText,
      @NonNull final EditText inputField, @NonNull final TextView hintText,
      @NonNull final TextView errorText, @NonNull final TextView counterText,
      @NonNull final LinearLayout contentLayout, @NonNull final IncludedBinding includedLayout) {
    this.root = root;
    this.labelText = labelText;
    this.inputField = inputField;
    this.hintText = hintText;
    this.errorText = errorText;
    this.counterText = counterText;
    this.contentLayout = contentLayout;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no container to apply to, so a caller that
    // adds the view later must supply its own layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditTextFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view equal to the layout root, which bind
    // needs; with attachToRoot true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.activity_account_auth_ready, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditTextFormBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.hintLabel;
      // This cast and the ones below throw ClassCastException if the view with that id has another
      // type; a null result passes the cast and is caught by the check that follows.
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.inputField;
      EditText inputField = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.edit_text_form_counter_text;
      TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check, so IncludedBinding.bind is never
      // given null from here.
      IncludedBinding binding_includedLayout = IncludedBinding.bind(includedLayout);

      return new EditTextFormBinding((LinearLayout) rootView, labelText, inputField, hintText,
          errorText, counterText, contentLayout, binding_includedLayout);
    }
    // Reached only through a break, with id still set to the lookup that failed. For example, if
    // the error text is absent, id is R.id.error_text and its resource name is appended to
    // whatever ErrorMessages.prefix returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
