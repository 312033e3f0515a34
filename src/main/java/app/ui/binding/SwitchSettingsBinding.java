/*
 * Binds the switch_settings layout: two SwitchCompat toggles, five text views, two LinearLayout
 * rows, a footer text and an included sub-layout, all under a LinearLayout root. inflate builds
 * the tree and hands it to bind. bind resolves the eleven children in declaration order and
 * throws, naming the first id that is not found. The included view gets its own IncludedBinding,
 * which is created only after every lookup has passed and is stored beside the direct view
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import app.resources.ErrorMessages;

/**
 * View binding for the switch_settings layout.
 */
public final class SwitchSettingsBinding implements ViewBinding {
    /**
     * The LinearLayout passed to bind, exposed through getRoot.
     */
    private final LinearLayout root;

    /**
     * Declared as SwitchCompat, so a view with this id but of another class makes bind fail with
     * ClassCastException.
     */
    public final SwitchCompat firstSwitch;
    public final SwitchCompat secondSwitch;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final TextView footerText;
    /**
     * Holds the nested binding produced from the included_binding view, not that view itself.
     */
    public final IncludedBinding includedBinding;

    /**
     * Called only from bind, after all eleven lookups have succeeded. It stores its arguments
     * unchecked.
     */
    private SwitchSettingsBinding(LinearLayout root, SwitchCompat firstSwitch, SwitchCompat secondSwitch,
            TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
            TextView fifthText, LinearLayout firstRow, LinearLayout secondRow, TextView footerText,
            IncludedBinding includedBinding) {
        this.root = root;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.footerText = footerText;
        this.includedBinding = includedBinding;
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, leaving the caller to add the returned root to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root rather than parent, which bind
        // relies on.
        View view = inflater.inflate(R.layout.switch_settings, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SwitchSettingsBinding bind(@NonNull View rootView) {
        // id is set before each lookup so the failure branch can name the resource that was not
        // found.
        int id = R.id.first_switch;
        SwitchCompat firstSwitch = ViewBindings.findChildViewById(rootView, R.id.first_switch);
        if (firstSwitch == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_switch;
        SwitchCompat secondSwitch = ViewBindings.findChildViewById(rootView, R.id.second_switch);
        if (secondSwitch == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // The first two text fields are matched by switch_-prefixed ids, while third_text to
        // fifth_text are not. Each field uses exactly the id shown in its own lookup.
        id = R.id.switch_first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, R.id.switch_first_text);
        if (firstText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.switch_second_text;
        TextView secondText = ViewBindings.findChildViewById(rootView, R.id.switch_second_text);
        if (secondText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.third_text;
        TextView thirdText = ViewBindings.findChildViewById(rootView, R.id.third_text);
        if (thirdText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.fourth_text;
        TextView fourthText = ViewBindings.findChildViewById(rootView, R.id.fourth_text);
        if (fourthText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.fifth_text;
        TextView fifthText = ViewBindings.findChildViewById(rootView, R.id.fifth_text);
        if (fifthText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.first_row;
        LinearLayout firstRow = ViewBindings.findChildViewById(rootView, R.id.first_row);
        if (firstRow == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_row;
        LinearLayout secondRow = ViewBindings.findChildViewById(rootView, R.id.second_row);
        if (secondRow == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // If footer_text is absent, the exception names it, and included_binding is never
        // searched.
        id = R.id.footer_text;
        TextView footerText = ViewBindings.findChildViewById(rootView, R.id.footer_text);
        if (footerText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.included_binding;
        // Found as a plain View because it is only passed on to IncludedBinding.bind.
        View includedBinding = ViewBindings.findChildViewById(rootView, R.id.included_binding);
        if (includedBinding == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // Built after the last null check. An exception from IncludedBinding.bind propagates
        // uncaught, and no binding is returned.
        IncludedBinding includedBinding1 = IncludedBinding.bind(includedBinding);
        // The cast requires the layout's top view to be a LinearLayout.
        return new SwitchSettingsBinding((LinearLayout) rootView, firstSwitch, secondSwitch,
                firstText, secondText, thirdText, fourthText, fifthText, firstRow, secondRow,
                footerText, includedBinding1);
    }

    /**
     * Returns the root with its concrete LinearLayout type instead of the interface's View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
