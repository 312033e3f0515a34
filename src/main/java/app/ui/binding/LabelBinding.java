/*
 * Binds the include_label layout, which has a single TextView found by the labelText id. inflate
 * always inflates without attaching, adds the view to the parent by hand if asked, and then calls
 * bind. bind either returns an instance or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

/**
 * {@code R.layout.include_label}의 뷰 바인딩 클래스.
 */
public final class LabelBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    private LabelBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView labelText
    ) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must not be null, because addView is called on it after
     * inflation.
     */
    @NonNull
    public static LabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes inflate return the label root rather than the parent, which is what bind
        // needs to cast.
        View view = inflater.inflate(R.layout.include_label, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static LabelBinding bind(@NonNull View rootView) {
        int viewId = R.id.labelText;
        TextView labelText = ViewBindings.findChildViewById(rootView, viewId);
        // The only id checked, so a failure here always names R.id.labelText.
        if (labelText == null) {
            throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
        }
        // A root that is not a LinearLayout throws ClassCastException here, even though labelText
        // was found.
        return new LabelBinding((LinearLayout) rootView, labelText);
    }
}
