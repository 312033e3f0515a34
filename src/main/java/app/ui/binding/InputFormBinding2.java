/*
 * Wraps the activity_email_change layout in typed fields: a LinearLayout root with a title, a
 * Material text input and its layout, a plain EditText, label and hint texts, a divider, two
 * button rows and an included toolbar. Both inflate overloads end in bind. bind resolves ten
 * children in a fixed order, builds the toolbar binding through IncludedBinding and throws naming
 * the first id it could not find.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvotor.mobile.R;

public final class InputFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout buttonBar;

  /**
   * Bound separately from inputLayout; bind looks up the edit field and its TextInputLayout under
   * their own ids.
   */
  @NonNull
  public final TextInputEditText inputEdit;

  @NonNull
  public final TextInputLayout inputLayout;

  /**
   * Filled from the view with id buttonsLayout.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView titleView;

  /**
   * Typed as a plain View, so any view class under input_form2_divider_view passes the lookup.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final TextView hintView;

  @NonNull
  public final IncludedBinding includedBinding;

  /**
   * Parameter order follows the lookup order in bind rather than the field order. Several
   * parameters share a type, so a changed order would still compile and would swap views between
   * fields.
   */
  private InputFormBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextInputEditText inputEdit, @NonNull EditText editText,
      @NonNull TextInputLayout inputLayout, @NonNull TextView hintView,
      @NonNull TextView labelView, @NonNull View dividerView, @NonNull LinearLayout buttonBar,
      @NonNull LinearLayout footerLayout, @NonNull IncludedBinding includedBinding) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.footerLayout = footerLayout;
    this.labelView = labelView;
    this.titleView = titleView;
    this.dividerView = dividerView;
    this.editText = editText;
    this.hintView = hintView;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_email_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputFormBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is reassigned before each lookup. If title_view and inputEdit exist but editText does
    // not, the block is left with id equal to R.id.editText and the message names that id.
    missingId: {
      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.editText;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.hintView;
      TextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.labelView;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = R.id.input_form2_divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.buttonBar;
      LinearLayout buttonBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Checked last, so a missing toolbar means all nine earlier lookups succeeded and the
      // message names included_toolbar.
      id = R.id.included_toolbar;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      IncludedBinding includedBinding = IncludedBinding.bind(includedView);

      // Throws ClassCastException when the root is not a LinearLayout.
      return new InputFormBinding2((LinearLayout) rootView, titleView, inputEdit, editText,
          inputLayout, hintView, labelView, dividerView, buttonBar, footerLayout, includedBinding);
    }
    // The resource name of the missing child's id is appended to the ErrorMessages text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.message("")
            .concat(missingId));
  }
}
