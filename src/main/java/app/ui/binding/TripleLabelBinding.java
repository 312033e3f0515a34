/*
 * Binds an include_triple_label view that was inflated elsewhere. There is no inflate method, so
 * the caller passes the root. bind finds three texts and a footer LinearLayout by id in order, and
 * either returns a complete instance or throws naming the first id not found. The root is cast to
 * LinearLayout for getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

import strings.StringDecoder;

/**
 * {@code R.layout.include_triple_label}의 뷰 바인딩 클래스.
 */
public final class TripleLabelBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView firstText;

    /**
     * Declared before secondText, but the constructor assigns each field by name, so declaration
     * order changes nothing.
     */
    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Parameters run first, second, third, and bind passes its lookups in that same order.
     */
    private TripleLabelBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull LinearLayout footerLayout
    ) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }


    @NonNull
    public static TripleLabelBinding bind(@NonNull View rootView) {
        // Each lookup sets viewId first and opens the next check only when a view is found.
        int viewId = R.id.triple_label_first_text;
        TextView firstText = ViewBindings.findChildViewById(rootView, viewId);
        if (firstText != null) {
            viewId = R.id.triple_label_second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, viewId);
            if (secondText != null) {
                viewId = R.id.triple_label_third_text;
                TextView thirdText = ViewBindings.findChildViewById(rootView, viewId);
                if (thirdText != null) {
                    viewId = R.id.triple_label_footer_layout;
                    LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, viewId);
                    if (footerLayout != null) {
                        // A root that is not a LinearLayout throws ClassCastException here, after
                        // all four lookups succeeded.
                        return new TripleLabelBinding((LinearLayout) rootView,
                                firstText, secondText, thirdText, footerLayout);
                    }
                }
            }
        }
        // For example, if the first text is found but the second is not, viewId is
        // R.id.triple_label_second_text and the message ends with that resource name.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
    }
}
