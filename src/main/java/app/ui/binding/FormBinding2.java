/*
 * Binds the form2 layout. inflate builds the view tree, and bind looks up seven views by id in a
 * fixed order. bind then builds a nested IncludedBinding from the view with id actions, and the
 * private constructor stores them all. The first id that cannot be found stops the lookups and is
 * named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class FormBinding2 implements ViewBinding {
    /**
     * Filled from hero_rating. subtitleView comes from hero_subtitle, nameInput from search_row
     * and emailInput from filter_row. phoneLabel and addressLabel come from price_value and
     * price_note, and buttonRow from header.
     */
    public final TextView titleView;

    public final TextView subtitleView;

    public final EditText nameInput;

    public final EditText emailInput;

    public final TextView phoneLabel;

    public final TextView addressLabel;

    public final LinearLayout buttonRow;

    /**
     * Wraps the included view with id actions. Its own lookups run inside bind, after that view
     * has been found.
     */
    public final IncludedBinding actionsBinding;

    private final LinearLayout rootView;

    private FormBinding2(LinearLayout rootView, TextView titleView, TextView subtitleView,
          EditText nameInput, EditText emailInput, TextView phoneLabel, TextView addressLabel,
          LinearLayout buttonRow, IncludedBinding actionsBinding) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.phoneLabel = phoneLabel;
        this.addressLabel = addressLabel;
        this.buttonRow = buttonRow;
        this.actionsBinding = actionsBinding;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FormBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FormBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
          boolean attachToParent) {
        // parent is passed only for layout parameters. Attaching is done by addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.form2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FormBinding2 bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // id keeps the last id tried, so after a break it names the view that was missing. For
        // example, if price_note is absent, id is R.id.price_note when control reaches the message
        // line.
        missingId: {
            id = R.id.hero_rating;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.hero_subtitle;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.search_row;
            EditText nameInput = ViewBindings.findChildViewById(rootView, id);
            if (nameInput == null) {
                break missingId;
            }

            id = R.id.filter_row;
            EditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.price_value;
            TextView phoneLabel = ViewBindings.findChildViewById(rootView, id);
            if (phoneLabel == null) {
                break missingId;
            }

            id = R.id.price_note;
            TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
            if (addressLabel == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
            if (buttonRow == null) {
                break missingId;
            }

            id = R.id.actions;
            // Found as a plain View because only IncludedBinding.bind reads it. Anything that call
            // throws is not caught here and is not reported with the actions id.
            View actionsView = ViewBindings.findChildViewById(rootView, id);
            if (actionsView == null) {
                break missingId;
            }
            IncludedBinding actionsBinding = IncludedBinding.bind(actionsView);

            // The cast requires the given root to be a LinearLayout. Otherwise ClassCastException
            // is thrown after all lookups have passed.
            return new FormBinding2((LinearLayout) rootView, titleView, subtitleView, nameInput, emailInput, phoneLabel, addressLabel, buttonRow, actionsBinding);
        }
        // Builds the message from the ErrorMessages text followed by the full resource name of the
        // id that failed.
        String resourceName = rootView.getResources().getResourceName(id);
        String missingId = ErrorMessages.get("").concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
