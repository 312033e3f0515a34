/*
 * Binds the two text views of R.layout.dialog_account_auth to typed fields. inflate builds that
 * layout and passes its root to bind. bind finds the label and value views by id and creates an
 * instance only when both exist; otherwise it throws a NullPointerException naming the first one
 * that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class LabelValueBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView labelText;
    public final TextView valueText;

    private LabelValueBinding(
            final LinearLayout rootView,
            final TextView labelText,
            final TextView valueText
    ) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.valueText = valueText;
    }

    /**
     * This is the only inflate overload here. It never lets the inflater attach and adds the root
     * to parent itself when attachToRoot is true, which then requires a non-null parent.
     */
    public static LabelValueBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(R.layout.dialog_account_auth, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static LabelValueBinding bind(@NonNull final View rootView) {
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = R.id.label_value_label_text;
            final TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.label_value_label_text);
            if (labelText == null) {
                break missingId;
            }
            // valueText is filled from the view whose id is subtitle_view, and that id is what
            // gets reported if it is absent.
            id = R.id.subtitle_view;
            final TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_view);
            if (valueText == null) {
                break missingId;
            }
            return new LabelValueBinding(
                    (LinearLayout) rootView,
                    labelText,
                    valueText
            );
        }
        // id still holds the failed lookup, for example R.id.subtitle_view when only the label was
        // found.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
