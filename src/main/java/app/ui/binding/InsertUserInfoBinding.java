/*
 * Binds a LinearLayout-rooted form layout: a toolbar include, and an id input, a password input
 * and a confirmation input, each as a Material TextInputLayout with its edit text and a separate
 * error text. It also holds a phone row split into front and back inputs with an option image, a
 * phone error text and a next button. Inflation ends in bind, which runs eighteen lookups in field
 * order, wrapping the toolbar in IncludedBinding first. The binding is built through the private
 * constructor only when all are found; the first missing id throws a NullPointerException naming
 * it, and nothing after it is looked up.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvotor.mobile.R;

/** The sign-up member form ({@code R.layout.activity_insert_user_info}): ID, password, its confirmation and the phone number. */
public final class InsertUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the included toolbar view; its own bind validates the toolbar's children.
   */
  @NonNull
  public final IncludedBinding layoutToolbar;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * tilId and etId are looked up separately by their own ids, and tvIdError is a third,
   * independent view.
   */
  @NonNull
  public final TextInputLayout tilId;

  @NonNull
  public final TextInputEditText etId;

  @NonNull
  public final TextView tvIdError;

  @NonNull
  public final TextInputLayout tilPassword;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextView tvPasswordError;

  @NonNull
  public final TextInputLayout tilPasswordConfirm;

  @NonNull
  public final TextInputEditText etPasswordConfirm;

  @NonNull
  public final TextView tvPasswordConfirmError;

  @NonNull
  public final LinearLayout layoutPhone;

  /**
   * Typed as TextInputEditText while etPhoneBack is a plain EditText; code that handles both
   * halves can use EditText, the type they share.
   */
  @NonNull
  public final TextInputEditText etPhoneFront;

  @NonNull
  public final EditText etPhoneBack;

  @NonNull
  public final TextView tvPhoneBack;

  @NonNull
  public final ImageView btnPhoneOption;

  @NonNull
  public final TextView tvPhoneError;

  @NonNull
  public final TextView btnNext;

  /**
   * Private and only called from bind after all eighteen lookups succeeded; many parameters share
   * a type, so a swapped argument would still compile and the order must match the field list
   * exactly.
   */
  private InsertUserInfoBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding layoutToolbar, @NonNull LinearLayout layoutContent, @NonNull TextInputLayout tilId, @NonNull TextInputEditText etId, @NonNull TextView tvIdError, @NonNull TextInputLayout tilPassword, @NonNull TextInputEditText etPassword, @NonNull TextView tvPasswordError, @NonNull TextInputLayout tilPasswordConfirm, @NonNull TextInputEditText etPasswordConfirm, @NonNull TextView tvPasswordConfirmError, @NonNull LinearLayout layoutPhone, @NonNull TextInputEditText etPhoneFront, @NonNull EditText etPhoneBack, @NonNull TextView tvPhoneBack, @NonNull ImageView btnPhoneOption, @NonNull TextView tvPhoneError, @NonNull TextView btnNext) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.layoutContent = layoutContent;
    this.tilId = tilId;
    this.etId = etId;
    this.tvIdError = tvIdError;
    this.tilPassword = tilPassword;
    this.etPassword = etPassword;
    this.tvPasswordError = tvPasswordError;
    this.tilPasswordConfirm = tilPasswordConfirm;
    this.etPasswordConfirm = etPasswordConfirm;
    this.tvPasswordConfirmError = tvPasswordConfirmError;
    this.layoutPhone = layoutPhone;
    this.etPhoneFront = etPhoneFront;
    this.etPhoneBack = etPhoneBack;
    this.tvPhoneBack = tvPhoneBack;
    this.btnPhoneOption = btnPhoneOption;
    this.tvPhoneError = tvPhoneError;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InsertUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InsertUserInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation: a given parent only supplies layout params, and attachToParent true with
    // a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_insert_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InsertUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so at a break it holds the id that failed; if
    // etPassword and etPasswordConfirm are both absent, only etPassword is named.
    missingId: {
      id = R.id.layoutToolbar;
      View layoutToolbarView = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarView == null) {
        break missingId;
      }
      // Bound before anything else, so a toolbar missing one of its children throws
      // IncludedBinding's error, naming the toolbar child, before layoutContent is searched.
      IncludedBinding layoutToolbar = IncludedBinding.bind(layoutToolbarView);

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tilId;
      // Wrappers and their edit texts are found independently; a layout with tilId but without
      // etId still fails at the next lookup.
      TextInputLayout tilId = ViewBindings.findChildViewById(rootView, id);
      if (tilId == null) {
        break missingId;
      }

      id = R.id.etId;
      TextInputEditText etId = ViewBindings.findChildViewById(rootView, id);
      if (etId == null) {
        break missingId;
      }

      id = R.id.tvIdError;
      TextView tvIdError = ViewBindings.findChildViewById(rootView, id);
      if (tvIdError == null) {
        break missingId;
      }

      id = R.id.tilPassword;
      TextInputLayout tilPassword = ViewBindings.findChildViewById(rootView, id);
      if (tilPassword == null) {
        break missingId;
      }

      id = R.id.etPassword;
      TextInputEditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.tvPasswordError;
      TextView tvPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordError == null) {
        break missingId;
      }

      id = R.id.tilPasswordConfirm;
      TextInputLayout tilPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tilPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.etPasswordConfirm;
      TextInputEditText etPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (etPasswordConfirm == null) {
        break missingId;
      }

      id = R.id.tvPasswordConfirmError;
      TextView tvPasswordConfirmError = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordConfirmError == null) {
        break missingId;
      }

      id = R.id.layoutPhone;
      LinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.etPhoneFront;
      TextInputEditText etPhoneFront = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneFront == null) {
        break missingId;
      }

      id = R.id.etPhoneBack;
      EditText etPhoneBack = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneBack == null) {
        break missingId;
      }

      id = R.id.tvPhoneBack;
      TextView tvPhoneBack = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneBack == null) {
        break missingId;
      }

      id = R.id.btnPhoneOption;
      ImageView btnPhoneOption = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoneOption == null) {
        break missingId;
      }

      id = R.id.tvPhoneError;
      TextView tvPhoneError = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneError == null) {
        break missingId;
      }

      id = R.id.btnNext;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // The cast comes after every lookup: a layout whose root is not a LinearLayout passes all
      // eighteen and then fails here with a ClassCastException.
      return new InsertUserInfoBinding((LinearLayout) rootView, layoutToolbar, layoutContent, tilId, etId, tvIdError, tilPassword, etPassword, tvPasswordError, tilPasswordConfirm, etPasswordConfirm, tvPasswordConfirmError, layoutPhone, etPhoneFront, etPhoneBack, tvPhoneBack, btnPhoneOption, tvPhoneError, btnNext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For instance, with btnNext absent, seventeen lookups succeed and the message ends in
    // package:id/btnNext.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
