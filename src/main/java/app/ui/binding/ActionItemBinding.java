/*
 * Binds R.layout.item_banner_action, a FrameLayout holding an action button and a help button,
 * into typed fields. Both inflate overloads end in bind, which looks up each required id in order
 * and throws a NullPointerException naming the first one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

public final class ActionItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final View actionButton;
    @NonNull
    public final View helpButton;

    private ActionItemBinding(@NonNull FrameLayout rootView, @NonNull View actionButton, @NonNull View helpButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.helpButton = helpButton;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching, because LayoutInflater would
        // otherwise return the parent instead of the layout's own root; the root is then added by
        // hand. Passing attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.item_banner_action, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.action_button;
            View actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }
            id = R.id.help_button;
            View helpButton = ViewBindings.findChildViewById(rootView, id);
            if (helpButton == null) {
                break missingId;
            }
            // Reached only after both ids were found; the cast requires the layout's root to be a
            // FrameLayout and throws ClassCastException for any other root.
            return new ActionItemBinding((FrameLayout) rootView, actionButton, helpButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
