/*
 * Binds R.layout.activity_change_password to typed fields: two TextInputEditText inputs, a
 * TextInputLayout, several TextViews, a button LinearLayout and the included toolbar binding.
 * inflate builds the tree and defers to bind. bind checks eight ids in order and either returns a
 * fully populated instance or throws, naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

/**
 * Fields are final and set once in the private constructor, so a binding always reflects the tree
 * it was bound from; a new tree needs a new instance.
 */
public final class InputFormBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final IncludedBinding includedBar;
    @NonNull
    public final LinearLayout buttonsLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputEditText passwordInput;
    /**
     * Looked up apart from passwordInput; bind checks only that both ids exist under the root, not
     * that the input sits inside this layout.
     */
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView helperText;

    /**
     * Order is label, email, password input, password layout, error, helper, buttons, toolbar; the
     * two TextInputEditText parameters are adjacent, so swapping them compiles.
     */
    private InputFormBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView labelTextView,
            @NonNull TextInputEditText emailInputView,
            @NonNull TextInputEditText passwordInputView,
            @NonNull TextInputLayout passwordLayoutView,
            @NonNull TextView errorTextView,
            @NonNull TextView helperTextView,
            @NonNull LinearLayout buttonsLayoutView,
            @NonNull IncludedBinding includedBarBinding
    ) {
        this.rootView = rootView;
        this.labelText = labelTextView;
        this.emailInput = emailInputView;
        this.passwordInput = passwordInputView;
        this.passwordLayout = passwordLayoutView;
        this.errorText = errorTextView;
        this.helperText = helperTextView;
        this.buttonsLayout = buttonsLayoutView;
        this.includedBar = includedBarBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root this returns has no parent; the caller places it.
     */
    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The tree is inflated detached and added by hand only on request, so bind sees the same
        // full tree either way.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
        int id;
        // Example: if email_input is absent, the second check breaks here with id equal to
        // R.id.email_input, and the remaining six lookups never run.
        missingId: {
            id = R.id.input_form_label_text;
            TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            id = R.id.email_input;
            TextInputEditText emailInputView = ViewBindings.findChildViewById(rootView, id);
            if (emailInputView == null) {
                break missingId;
            }

            id = R.id.passwordInput;
            TextInputEditText passwordInputView = ViewBindings.findChildViewById(rootView, id);
            if (passwordInputView == null) {
                break missingId;
            }

            id = R.id.passwordLayout;
            TextInputLayout passwordLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayoutView == null) {
                break missingId;
            }

            id = R.id.input_form_error_text;
            TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }

            id = R.id.helper_text;
            TextView helperTextView = ViewBindings.findChildViewById(rootView, id);
            if (helperTextView == null) {
                break missingId;
            }

            id = R.id.buttonsLayout;
            LinearLayout buttonsLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayoutView == null) {
                break missingId;
            }

            // The include is resolved as a plain View by R.id.included_toolbar, then converted by
            // IncludedBinding.bind.
            id = R.id.included_toolbar;
            View bottomBarView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarView == null) {
                break missingId;
            }
            IncludedBinding includedBarBinding = IncludedBinding.bind(bottomBarView);

            return new InputFormBinding(
                    (LinearLayout) rootView,
                    labelTextView,
                    emailInputView,
                    passwordInputView,
                    passwordLayoutView,
                    errorTextView,
                    helperTextView,
                    buttonsLayoutView,
                    includedBarBinding
            );
        }
        // Reached only through a break; the message ends with the full resource name of the
        // missing id.
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
