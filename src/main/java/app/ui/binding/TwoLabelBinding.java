/*
 * Binds the include_two_label layout: two texts and a divider under a LinearLayout root. inflate
 * always inflates without attaching, adds the view to the parent by hand if asked, and then calls
 * bind. bind checks the three ids in order and either returns an instance or throws naming the
 * first one missing.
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
 * {@code R.layout.include_two_label}의 뷰 바인딩 클래스.
 */
public final class TwoLabelBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    /**
     * Typed as plain View, so any widget carrying the divider id satisfies bind. Only the id is
     * checked.
     */
    @NonNull
    public final View dividerView;

    private TwoLabelBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull View dividerView
    ) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.dividerView = dividerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With attachToParent true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static TwoLabelBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false keeps the returned view as the layout root, which bind casts to LinearLayout.
        View view = inflater.inflate(R.layout.include_two_label, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TwoLabelBinding bind(@NonNull View rootView) {
        // viewId tracks the id being checked, so the throw reports the first lookup that returned
        // null.
        int viewId = R.id.two_label_first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, viewId);
        if (firstText != null) {
            viewId = R.id.two_label_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, viewId);
            if (secondText != null) {
                viewId = R.id.divider;
                View divider = ViewBindings.findChildViewById(rootView, viewId);
                if (divider != null) {
                    return new TwoLabelBinding((LinearLayout) rootView, firstText, secondText, divider);
                }
            }
        }
        // For example, if both texts are found but no divider is, viewId is R.id.divider and the
        // message ends with its resource name.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
    }
}
