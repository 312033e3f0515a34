/*
 * Binds an include_switch_counter view that was inflated elsewhere. There is no inflate method, so
 * the caller always passes the root. bind checks eight ids in a fixed nested order: two images, a
 * LabeledSwitch, a CountAnimationTextView, two labels and two panels. It builds an instance only
 * when all eight are found. Otherwise it throws naming the first missing id, and the fields never
 * change after construction.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.customviews.CountAnimationTextView;
import com.zenvotor.mobile.ui.customviews.LabeledSwitch;

import strings.StringDecoder;

/**
 * {@code R.layout.include_switch_counter}의 뷰 바인딩 클래스.
 */
public final class SwitchCounterBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    /**
     * Typed as the custom LabeledSwitch, so the view under R.id.toggleSwitch must be that class
     * for the generic lookup's result to be assigned.
     */
    @NonNull
    public final LabeledSwitch toggleSwitch;

    /**
     * Same rule for R.id.counterText: the found view must be a CountAnimationTextView.
     */
    @NonNull
    public final CountAnimationTextView counterText;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final ConstraintLayout firstPanel;

    @NonNull
    public final ConstraintLayout secondPanel;

    /**
     * Private, and only bind calls it. Both ImageView pairs and both ConstraintLayout pairs share
     * a type, so a swapped argument in bind would compile.
     */
    private SwitchCounterBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull LabeledSwitch toggleSwitch,
            @NonNull CountAnimationTextView counterText,
            @NonNull TextView firstLabel,
            @NonNull TextView secondLabel,
            @NonNull ConstraintLayout firstPanel,
            @NonNull ConstraintLayout secondPanel
    ) {
        this.rootView = rootView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.toggleSwitch = toggleSwitch;
        this.counterText = counterText;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.firstPanel = firstPanel;
        this.secondPanel = secondPanel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }


    /**
     * findChildViewById looks only below rootView, so none of these eight views can be the root
     * itself.
     */
    @NonNull
    public static SwitchCounterBinding bind(@NonNull View rootView) {
        // viewId is reassigned before each lookup, so it always holds the id that was last tried
        // when the throw runs.
        int viewId = R.id.firstImage;
        ImageView firstImage = ViewBindings.findChildViewById(rootView, viewId);
        if (firstImage != null) {
            viewId = R.id.secondImage;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, viewId);
            if (secondImage != null) {
                viewId = R.id.toggleSwitch;
                LabeledSwitch toggleSwitch = ViewBindings.findChildViewById(rootView, viewId);
                if (toggleSwitch != null) {
                    viewId = R.id.counterText;
                    CountAnimationTextView counterText = ViewBindings.findChildViewById(rootView, viewId);
                    if (counterText != null) {
                        viewId = R.id.firstLabel;
                        TextView firstLabel = ViewBindings.findChildViewById(rootView, viewId);
                        if (firstLabel != null) {
                            viewId = R.id.secondLabel;
                            TextView secondLabel = ViewBindings.findChildViewById(rootView, viewId);
                            if (secondLabel != null) {
                                viewId = R.id.firstPanel;
                                ConstraintLayout firstPanel = ViewBindings.findChildViewById(rootView, viewId);
                                if (firstPanel != null) {
                                    viewId = R.id.secondPanel;
                                    ConstraintLayout secondPanel = ViewBindings.findChildViewById(rootView, viewId);
                                    if (secondPanel != null) {
                                        // Only this line creates an instance, and it runs after
                                        // all eight checks have passed.
                                        return new SwitchCounterBinding((ConstraintLayout) rootView,
                                                firstImage, secondImage, toggleSwitch, counterText,
                                                firstLabel, secondLabel, firstPanel, secondPanel);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if both images are found but toggleSwitch is missing, viewId is
        // R.id.toggleSwitch and the message ends with its resource name.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
    }
}
