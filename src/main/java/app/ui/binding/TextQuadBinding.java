/*
 * Binds four text views and an included toolbar from R.layout.activity_use_history into public
 * final fields. inflate builds the layout and passes its root to bind. bind looks up the four
 * texts in order and then the included_toolbar view, which it wraps with IncludedBinding.bind. It
 * constructs the instance only after all of them are found; otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class TextQuadBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView detailText;
    /**
     * Created from the view with id included_toolbar, so the toolbar's views are reached through
     * it.
     */
    public final IncludedBinding includedBinding;

    private TextQuadBinding(
            final LinearLayout rootView,
            final TextView titleText,
            final TextView subtitleText,
            final TextView valueText,
            final TextView detailText,
            final IncludedBinding includedBinding
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.detailText = detailText;
        this.includedBinding = includedBinding;
    }

    /**
     * Inflates with a null parent and without attaching.
     */
    public static TextQuadBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; the root is added manually when attachToRoot is true, which
     * needs a non-null parent, and bind always gets the layout root.
     */
    public static TextQuadBinding inflate(
            @NonNull final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(R.layout.activity_use_history, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static TextQuadBinding bind(@NonNull final View rootView) {
        // Set before each lookup, so a break leaves the failed id here for the message below.
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = R.id.text_quad_title_text;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_quad_title_text);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.text_quad_subtitle_text;
            final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_quad_subtitle_text);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.text_quad_value_text;
            final TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_quad_value_text);
            if (valueText == null) {
                break missingId;
            }
            id = R.id.detail_text;
            final TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, R.id.detail_text);
            if (detailText == null) {
                break missingId;
            }
            id = R.id.included_toolbar;
            final View includedView = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
            if (includedView == null) {
                break missingId;
            }
            // Only reached once every lookup above returned a view.
            final IncludedBinding includedBinding = IncludedBinding.bind(includedView);
            return new TextQuadBinding(
                    (LinearLayout) rootView,
                    titleText,
                    subtitleText,
                    valueText,
                    detailText,
                    includedBinding
            );
        }
        // Example: title and subtitle found but text_quad_value_text absent leaves id at
        // R.id.text_quad_value_text, and the message ends in its name of the form
        // package:id/text_quad_value_text.
        final String resourceName = rootView.getResources().getResourceName(id);
        // Message is the ErrorMessages.decode result plus the resource name.
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
