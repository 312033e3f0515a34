/*
 * Turns the layout R.layout.activity_account_auth_confirm, whose root is a LinearLayout, into an
 * object with typed fields for ten child views and one nested toolbar binding. The fields include
 * a Material TextInputLayout with its TextInputEditText, several TextViews and two LinearLayout
 * rows. inflate builds the tree and calls bind. bind resolves each id in turn, wraps
 * R.id.included_toolbar with IncludedBinding.bind and only then calls the private constructor. Any
 * missing id ends bind with a NullPointerException that names the resource, so callers never see a
 * partly filled binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class FormFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Filled from R.id.hintLabel, which is also the id behind EditTextFormBinding.labelText.
   */
  @NonNull
  public final TextView hintLabel;

  /**
   * Looked up by R.id.input_field with an underscore, unlike R.id.inputField used for the EditText
   * in EditTextFormBinding; the two ids are different.
   */
  @NonNull
  public final TextInputEditText inputField;

  /**
   * The TextInputLayout is resolved separately by R.id.inputLayout rather than derived from
   * inputField, so both ids must exist in the layout.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView helperText;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView labelText;

  /**
   * Filled from the view with id R.id.actionsLayout.
   */
  @NonNull
  public final LinearLayout rowLayout;

  /**
   * Filled from the view with id R.id.buttonsLayout, not from an id named after the field.
   */
  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final IncludedBinding includedLayout;

  private FormFieldBinding(@NonNull final LinearLayout root, @NonNull final TextView hintLabel,
      @NonNull final TextInputEditText inputField, @NonNull final TextInputLayout inputLayout,
      @NonNull final TextView errorText, @NonNull final TextView helperText,
      @NonNull final TextView counterText, @NonNull final TextView titleText,
      @NonNull final TextView labelText, @NonNull final LinearLayout rowLayout,
      @NonNull final LinearLayout actionLayout, @NonNull final IncludedBinding includedLayout) {
    this.root = root;
    this.hintLabel = hintLabel;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
    this.errorText = errorText;
    this.helperText = helperText;
    this.counterText = counterText;
    this.titleText = titleText;
    this.labelText = labelText;
    this.rowLayout = rowLayout;
    this.actionLayout = actionLayout;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FormFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards to the three-argument inflate with a null parent and no attaching, so the root gets
    // no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value equal to the layout root; the optional
    // addView below attaches it only after inflation is complete.
    View root = inflater.inflate(R.layout.activity_account_auth_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormFieldBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.hintLabel;
      TextView hintLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hintLabel == null) {
        break missingId;
      }

      id = R.id.input_field;
      // A view with this id that is not a TextInputEditText, such as a plain EditText, makes this
      // cast throw ClassCastException rather than take the null path.
      TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The lookup order sets which id is reported when several are missing. If both
      // R.id.errorText and R.id.helperText are absent, only errorText is named, because the first
      // break ends the search.
      id = R.id.errorText;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.helperText;
      TextView helperText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (helperText == null) {
        break missingId;
      }

      id = R.id.counter_text;
      TextView counterText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = R.id.form_field_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.form_field_label_text;
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout actionLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      IncludedBinding binding_includedLayout = IncludedBinding.bind(includedLayout);

      // Arguments are positional and several share the type TextView, so swapping two of them
      // still compiles but wires the wrong views to the fields.
      return new FormFieldBinding((LinearLayout) rootView, hintLabel, inputField, inputLayout,
          errorText, helperText, counterText, titleText, labelText, rowLayout, actionLayout,
          binding_includedLayout);
    }
    // id keeps the value of the lookup that broke out, so getResourceName turns that id into its
    // full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
