/*
 * Binds R.layout.activity_system_maintenance to four TextViews and the included toolbar binding.
 * bind resolves five ids in order under the root. It either constructs the binding or throws,
 * naming the first id it could not find.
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

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

/**
 * All four text fields are final and non-null once bind has returned.
 */
public final class TextRowsBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final IncludedBinding includedBar;
    @NonNull
    public final TextView firstText;
    /**
     * Bound from R.id.secondValue, while fourthText comes from R.id.fourthValue; other layouts in
     * this package carry these ids too.
     */
    @NonNull
    public final TextView secondText;
    @NonNull
    public final TextView thirdText;
    @NonNull
    public final TextView fourthText;

    /**
     * Takes the four TextViews in first-to-fourth order; they share a type, so ordering errors
     * compile.
     */
    private TextRowsBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView firstTextView,
            @NonNull TextView secondTextView,
            @NonNull TextView thirdTextView,
            @NonNull TextView fourthTextView,
            @NonNull IncludedBinding includedBarBinding
    ) {
        this.rootView = rootView;
        this.firstText = firstTextView;
        this.secondText = secondTextView;
        this.thirdText = thirdTextView;
        this.fourthText = fourthTextView;
        this.includedBar = includedBarBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Returns a binding whose root has no parent; the caller adds getRoot() where it is needed.
     */
    @NonNull
    public static TextRowsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextRowsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only lends layout params here; the explicit addView attaches on request and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_system_maintenance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextRowsBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run first, second, third and fourth text, then the toolbar; the first null
        // breaks out with id still pointing at it.
        missingId: {
            id = R.id.text_rows_first_text;
            TextView firstTextView = ViewBindings.findChildViewById(rootView, id);
            if (firstTextView == null) {
                break missingId;
            }

            id = R.id.secondValue;
            TextView secondTextView = ViewBindings.findChildViewById(rootView, id);
            if (secondTextView == null) {
                break missingId;
            }

            id = R.id.text_rows_third_text;
            TextView thirdTextView = ViewBindings.findChildViewById(rootView, id);
            if (thirdTextView == null) {
                break missingId;
            }

            id = R.id.fourthValue;
            TextView fourthTextView = ViewBindings.findChildViewById(rootView, id);
            if (fourthTextView == null) {
                break missingId;
            }

            id = R.id.included_toolbar;
            View bottomBarView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarView == null) {
                break missingId;
            }
            // Built only after the include view is found, so no nested binding is created for a
            // missing include.
            IncludedBinding includedBarBinding = IncludedBinding.bind(bottomBarView);

            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // here.
            return new TextRowsBinding(
                    (LinearLayout) rootView,
                    firstTextView,
                    secondTextView,
                    thirdTextView,
                    fourthTextView,
                    includedBarBinding
            );
        }
        // For example, a missing R.id.text_rows_third_text ends the message with that id's
        // resource name.
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
