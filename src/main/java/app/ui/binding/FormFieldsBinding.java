/*
 * Binds the form_fields layout: a title, a checkbox, two text inputs with their TextInputLayouts,
 * five labels, two LinearLayouts, and a nested IncludedBinding for the includeLayout child. bind
 * walks fourteen ids in a fixed nested order, with a null check guarding each lookup. Only when
 * all of them are found does it build the nested binding and then the instance. A failure throws
 * with the resource name of the first missing id, and the outer ids are all checked before
 * IncludedBinding.bind runs.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import strings.StringDecoder;

/**
 * {@code R.layout.form_fields}의 뷰 바인딩 클래스.
 */
public final class FormFieldsBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final CheckBox checkBox;

    /**
     * firstInput and firstInputLayout are found by separate ids. bind does not check that the
     * input sits inside its layout.
     */
    @NonNull
    public final TextInputEditText firstInput;

    @NonNull
    public final TextInputEditText secondInput;

    @NonNull
    public final TextInputLayout firstInputLayout;

    @NonNull
    public final TextInputLayout secondInputLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final LinearLayout rowLayout;

    /**
     * Looked up under R.id.buttonsLayout, not under an id that matches this field's name.
     */
    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Built by IncludedBinding.bind from the includeLayout child, only after every other view has
     * been found.
     */
    @NonNull
    public final IncludedBinding includedBinding;

    /**
     * Private. The argument order in bind must match this parameter list, because several
     * neighbouring parameters share a type and a swap would still compile.
     */
    private FormFieldsBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView titleView,
            @NonNull CheckBox checkBox,
            @NonNull TextInputEditText firstInput,
            @NonNull TextInputEditText secondInput,
            @NonNull TextInputLayout firstInputLayout,
            @NonNull TextInputLayout secondInputLayout,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull LinearLayout rowLayout,
            @NonNull LinearLayout footerLayout,
            @NonNull IncludedBinding includedBinding
    ) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.checkBox = checkBox;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.rowLayout = rowLayout;
        this.footerLayout = footerLayout;
        this.includedBinding = includedBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent and no attachment. The root's layout_ attributes are then not
     * applied as layout parameters.
     */
    @NonNull
    public static FormFieldsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, which receives the view through addView after
     * inflation.
     */
    @NonNull
    public static FormFieldsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the return value as the form root, which is the view bind casts to
        // LinearLayout.
        View view = inflater.inflate(R.layout.form_fields, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FormFieldsBinding bind(@NonNull View rootView) {
        // viewId is updated before every lookup, so the final throw can name whichever id came
        // back null. Each view that is found opens the next nested check.
        int viewId = R.id.form_fields_title_view;
        TextView titleView = ViewBindings.findChildViewById(rootView, viewId);
        if (titleView != null) {
            viewId = R.id.checkBox;
            CheckBox checkBox = ViewBindings.findChildViewById(rootView, viewId);
            if (checkBox != null) {
                viewId = R.id.firstInput;
                TextInputEditText firstInput = ViewBindings.findChildViewById(rootView, viewId);
                if (firstInput != null) {
                    viewId = R.id.secondInput;
                    TextInputEditText secondInput = ViewBindings.findChildViewById(rootView, viewId);
                    if (secondInput != null) {
                        viewId = R.id.firstInputLayout;
                        TextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, viewId);
                        if (firstInputLayout != null) {
                            viewId = R.id.secondInputLayout;
                            TextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, viewId);
                            if (secondInputLayout != null) {
                                viewId = R.id.labelOne;
                                TextView labelOne = ViewBindings.findChildViewById(rootView, viewId);
                                if (labelOne != null) {
                                    viewId = R.id.labelTwo;
                                    TextView labelTwo = ViewBindings.findChildViewById(rootView, viewId);
                                    if (labelTwo != null) {
                                        viewId = R.id.labelThree;
                                        TextView labelThree = ViewBindings.findChildViewById(rootView, viewId);
                                        if (labelThree != null) {
                                            viewId = R.id.labelFour;
                                            TextView labelFour = ViewBindings.findChildViewById(rootView, viewId);
                                            if (labelFour != null) {
                                                viewId = R.id.labelFive;
                                                TextView labelFive = ViewBindings.findChildViewById(rootView, viewId);
                                                if (labelFive != null) {
                                                    viewId = R.id.rowLayout;
                                                    LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                    if (rowLayout != null) {
                                                        // footerLayout is stored from the buttonsLayout id.
                                                        // Renaming either side means keeping the other in
                                                        // step.
                                                        viewId = R.id.buttonsLayout;
                                                        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                        if (footerLayout != null) {
                                                            viewId = R.id.includeLayout;
                                                            View includeView = ViewBindings.findChildViewById(rootView, viewId);
                                                            if (includeView != null) {
                                                                // Runs last, so a failure inside the included layout
                                                                // shows up only after every outer view is known to
                                                                // exist.
                                                                IncludedBinding includedBinding = IncludedBinding.bind(includeView);
                                                                return new FormFieldsBinding((LinearLayout) rootView,
                                                                        titleView, checkBox, firstInput, secondInput,
                                                                        firstInputLayout, secondInputLayout,
                                                                        labelOne, labelTwo, labelThree, labelFour, labelFive,
                                                                        rowLayout, footerLayout, includedBinding);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if checkBox is present but firstInput is missing, viewId is R.id.firstInput
        // here and the message ends with that id's resource name.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
    }
}
