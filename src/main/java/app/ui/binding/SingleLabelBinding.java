/*
 * Binds the include_single_label layout, whose one bound child is the titleText view under a
 * ConstraintLayout root. inflate inflates without attaching, adds the view to the parent by hand
 * if requested, and passes the view to bind. bind returns an instance or throws naming the missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

/**
 * {@code R.layout.include_single_label}의 뷰 바인딩 클래스.
 */
public final class SingleLabelBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView titleText;

    private SingleLabelBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. Otherwise addView is called on it.
     */
    @NonNull
    public static SingleLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes the returned view the layout root, which bind casts to ConstraintLayout.
        View view = inflater.inflate(R.layout.include_single_label, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SingleLabelBinding bind(@NonNull View rootView) {
        int viewId = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, viewId);
        // Only one id is checked, so the failure message always names R.id.titleText.
        if (titleText == null) {
            throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
        }
        // A root that is not a ConstraintLayout throws ClassCastException here, after titleText
        // was found.
        return new SingleLabelBinding((ConstraintLayout) rootView, titleText);
    }
}
