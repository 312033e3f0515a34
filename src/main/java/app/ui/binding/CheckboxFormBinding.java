/*
 * Holds typed references to the views of one inflated layout, so callers reach them without their
 * own lookups. Both inflate overloads build the tree from R.layout.activity_change_marketing_info
 * and pass its root to bind. bind finds each required child by id in a fixed order, wraps the
 * included toolbar through IncludedBinding, and stores everything in final fields. If any child is
 * absent, bind throws instead of returning a partly filled binding, so every public field is
 * non-null once an instance exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

/**
 * Instances come only from bind, because the constructor is private; getRoot satisfies ViewBinding
 * so the root can go to code that accepts any binding.
 */
public final class CheckboxFormBinding implements ViewBinding {

    /**
     * Exposed only through getRoot; its LinearLayout type means bind needs a LinearLayout root.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout actionsLayout;
    @NonNull
    public final CheckBox checkOne;
    @NonNull
    public final CheckBox checkTwo;
    @NonNull
    public final CheckBox checkThree;
    /**
     * Nested binding for the view under R.id.included_toolbar, built by IncludedBinding.bind
     * rather than by a plain lookup.
     */
    @NonNull
    public final IncludedBinding includedBar;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextView captionText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView noteText;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView valueText;

    /**
     * Parameters follow bind's lookup order, not field order; many share the TextView type, so
     * swapping two arguments still compiles and wires a field to the wrong view.
     */
    private CheckboxFormBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView labelTextView,
            @NonNull Button submitButtonView,
            @NonNull CheckBox checkOneView,
            @NonNull CheckBox checkTwoView,
            @NonNull CheckBox checkThreeView,
            @NonNull TextView captionTextView,
            @NonNull TextView detailTextView,
            @NonNull TextView noteTextView,
            @NonNull TextView errorTextView,
            @NonNull TextView valueTextView,
            @NonNull LinearLayout actionsLayoutView,
            @NonNull IncludedBinding includedBarBinding
    ) {
        this.rootView = rootView;
        this.labelText = labelTextView;
        this.submitButton = submitButtonView;
        this.checkOne = checkOneView;
        this.checkTwo = checkTwoView;
        this.checkThree = checkThreeView;
        this.captionText = captionTextView;
        this.detailText = detailTextView;
        this.noteText = noteTextView;
        this.errorText = errorTextView;
        this.valueText = valueTextView;
        this.actionsLayout = actionsLayoutView;
        this.includedBar = includedBarBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The root comes back with no parent and no container layout params; the caller must place
     * getRoot() itself.
     */
    @NonNull
    public static CheckboxFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckboxFormBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the inflater from attaching, so parent only lends layout params; attaching
        // happens by addView next, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_change_marketing_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CheckboxFormBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so the throw can read it; it always holds the id of
        // the last lookup tried.
        int id;
        // A null lookup breaks out of this block, skipping the return and landing on the throw;
        // lookups stop at the first missing view, so only that one is reported even if several are
        // absent.
        missingId: {
            id = R.id.title_view;
            TextView labelTextView = ViewBindings.findChildViewById(rootView, id);
            if (labelTextView == null) {
                break missingId;
            }

            id = R.id.submitButton;
            Button submitButtonView = ViewBindings.findChildViewById(rootView, id);
            if (submitButtonView == null) {
                break missingId;
            }

            id = R.id.checkOne;
            CheckBox checkOneView = ViewBindings.findChildViewById(rootView, id);
            if (checkOneView == null) {
                break missingId;
            }

            id = R.id.checkTwo;
            CheckBox checkTwoView = ViewBindings.findChildViewById(rootView, id);
            if (checkTwoView == null) {
                break missingId;
            }

            id = R.id.checkThree;
            CheckBox checkThreeView = ViewBindings.findChildViewById(rootView, id);
            if (checkThreeView == null) {
                break missingId;
            }

            id = R.id.captionText;
            TextView captionTextView = ViewBindings.findChildViewById(rootView, id);
            if (captionTextView == null) {
                break missingId;
            }

            id = R.id.detailText;
            TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
            if (detailTextView == null) {
                break missingId;
            }

            id = R.id.note_text;
            TextView noteTextView = ViewBindings.findChildViewById(rootView, id);
            if (noteTextView == null) {
                break missingId;
            }

            id = R.id.checkbox_form_error_text;
            TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
            if (errorTextView == null) {
                break missingId;
            }

            id = R.id.fourthValue;
            TextView valueTextView = ViewBindings.findChildViewById(rootView, id);
            if (valueTextView == null) {
                break missingId;
            }

            id = R.id.actionsLayout;
            LinearLayout actionsLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (actionsLayoutView == null) {
                break missingId;
            }

            // Found first as a plain View, so a missing include is reported by its own id before
            // IncludedBinding.bind runs.
            id = R.id.included_toolbar;
            View bottomBarView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarView == null) {
                break missingId;
            }
            IncludedBinding includedBarBinding = IncludedBinding.bind(bottomBarView);

            // The cast throws ClassCastException if rootView is not a LinearLayout, and only after
            // every lookup has succeeded.
            return new CheckboxFormBinding(
                    (LinearLayout) rootView,
                    labelTextView,
                    submitButtonView,
                    checkOneView,
                    checkTwoView,
                    checkThreeView,
                    captionTextView,
                    detailTextView,
                    noteTextView,
                    errorTextView,
                    valueTextView,
                    actionsLayoutView,
                    includedBarBinding
            );
        }
        // Example: if title_view exists but submitButton does not, id is R.id.submitButton and the
        // message ends with the name getResourceName gives it, ending in id/submitButton.
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
