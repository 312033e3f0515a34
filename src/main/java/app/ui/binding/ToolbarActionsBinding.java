/*
 * Wraps an existing ConstraintLayout that holds two ImageButtons and a TextView. Only bind is
 * offered, so the caller must already have the view tree. bind finds hero_menu, share and
 * second_percent in that order and returns a binding only when all three are present. Otherwise it
 * throws a NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ToolbarActionsBinding implements ViewBinding {
    /**
     * Filled from hero_menu, the same id CollapsingLayoutBinding uses for its menuButton.
     * secondButton comes from share and labelView from second_percent.
     */
    public final ImageButton firstButton;

    public final ImageButton secondButton;

    public final TextView labelView;

    private final ConstraintLayout rootView;

    private ToolbarActionsBinding(ConstraintLayout rootView, ImageButton firstButton,
          ImageButton secondButton, TextView labelView) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.labelView = labelView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Requires rootView to be a ConstraintLayout whose descendants carry the three ids with the
     * listed classes. A wrong class or root type throws ClassCastException.
     */
    public static ToolbarActionsBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // id records the id just tried. For example, if share is absent, the break leaves id at
        // R.id.share, and second_percent is never searched.
        missingId: {
            id = R.id.hero_menu;
            ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = R.id.share;
            ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = R.id.second_percent;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            return new ToolbarActionsBinding((ConstraintLayout) rootView, firstButton, secondButton, labelView);
        }
        // Turns the failed id into its full resource name and appends it to the ErrorMessages text
        // for the exception.
        String resourceName = rootView.getResources().getResourceName(id);
        String missingId = ErrorMessages.get("").concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
