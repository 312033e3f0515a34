/*
 * Wraps a FrameLayout-rooted layout and exposes no child views, so no ids are checked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvotor.mobile.R;

/**
 * Has no bind method; inflate constructs the binding directly, and a root of another class fails
 * at the FrameLayout cast.
 */
public final class IntroBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    private IntroBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IntroBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IntroBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attachToParent true needs a non-null parent, since addView is called
        // on it.
        View root = inflater.inflate(R.layout.activity_intro, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new IntroBinding((FrameLayout) root);
    }
}
