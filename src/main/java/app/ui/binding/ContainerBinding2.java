/*
 * Binds the sign-up completion layout to two LinearLayout references: contentLayout, found under
 * R.id.cardLayout, and containerLayout, which is the root itself. inflate creates the tree and
 * bind performs the single lookup. bind throws NullPointerException when the card layout is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ContainerBinding2 implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Same object as rootView and getRoot(), so changes made through it affect the whole layout's
     * root.
     */
    @NonNull
    public final LinearLayout containerLayout;

    private ContainerBinding2(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayoutView,
            @NonNull LinearLayout containerLayoutView
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayoutView;
        this.containerLayout = containerLayoutView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContainerBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false so the root, not parent, is returned and reaches bind.
        View root = inflater.inflate(R.layout.activity_sign_up_complete, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContainerBinding2 bind(@NonNull View rootView) {
        int id;
        // Only one lookup; if it fails, id keeps R.id.cardLayout for the message.
        missingId: {
            id = R.id.cardLayout;
            LinearLayout contentLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutView == null) {
                break missingId;
            }

            // The root is passed twice, as rootView and as containerLayout, so both casts need a
            // LinearLayout root.
            return new ContainerBinding2(
                    (LinearLayout) rootView,
                    contentLayoutView,
                    (LinearLayout) rootView
            );
        }
        // The message is ErrorMessages.format's result with the missing view's resource name
        // appended.
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
