/*
 * Binds the views of R.layout.activity_change_user_info to typed fields. inflate creates the tree
 * and calls bind. bind finds each required child by id, casts it, wraps the included toolbar in
 * IncludedBinding, and builds the instance through the private constructor. A missing child makes
 * bind throw the exception from missing, so no instance is returned with an unfilled field. The
 * root of the tree must be a LinearLayout, or the final cast in bind fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class SummaryItemBinding implements ViewBinding {
    /**
     * Built from the view found under R.id.included_toolbar, so the toolbar's own children are
     * reached through this nested binding.
     */
    @NonNull
    public final IncludedBinding buttonBarBinding;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final ConstraintLayout detailsLayout;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final ConstraintLayout leftPanel;

    @NonNull
    public final TextView noteText;

    /**
     * Looked up under R.id.bodyText, not an id matching the field name.
     */
    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView totalText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView codeText;

    /**
     * Only bind calls this constructor, after checking every view. Parameter order differs from
     * field declaration order, so arguments must be matched by name when editing.
     */
    private SummaryItemBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView amountText,
            @NonNull IncludedBinding buttonBarBinding,
            @NonNull ConstraintLayout detailsLayout,
            @NonNull TextView labelText,
            @NonNull ConstraintLayout leftPanel,
            @NonNull TextView noteText,
            @NonNull TextView statusText,
            @NonNull TextView titleText,
            @NonNull TextView valueText,
            @NonNull TextView totalText,
            @NonNull TextView dateText,
            @NonNull TextView codeText
    ) {
        this.rootView = rootView;
        this.amountText = amountText;
        this.buttonBarBinding = buttonBarBinding;
        this.detailsLayout = detailsLayout;
        this.labelText = labelText;
        this.leftPanel = leftPanel;
        this.noteText = noteText;
        this.statusText = statusText;
        this.titleText = titleText;
        this.valueText = valueText;
        this.totalText = totalText;
        this.dateText = dateText;
        this.codeText = codeText;
    }

    @NonNull
    public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the inflated root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SummaryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false and then calling addView by hand lets parent supply
        // layout params in both cases, while bind always receives the inflated view itself. A true
        // attachToParent needs a non-null parent.
        View view = inflater.inflate(R.layout.activity_change_user_info, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Searches the children of view, not view itself, in a fixed order. The first id that yields
     * null stops the method, so later ids are not checked and only that id appears in the error.
     */
    @NonNull
    public static SummaryItemBinding bind(@NonNull View view) {
        int viewId = R.id.amountText;
        TextView amountText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (amountText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.summary_item_label_text;
        TextView labelText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (labelText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.noteText;
        TextView noteText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (noteText == null) {
            throw missing(view, viewId);
        }

        // The view under R.id.bodyText becomes statusText.
        viewId = R.id.bodyText;
        TextView statusText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (statusText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.summary_item_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (titleText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.summary_item_value_text;
        TextView valueText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (valueText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.totalText;
        TextView totalText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (totalText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.date_text;
        TextView dateText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (dateText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.codeText;
        TextView codeText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (codeText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.detailsLayout;
        ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (detailsLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.leftPanel;
        ConstraintLayout leftPanel = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (leftPanel == null) {
            throw missing(view, viewId);
        }

        // The include is checked as a plain View first, so a missing toolbar is reported under
        // R.id.included_toolbar before IncludedBinding.bind runs.
        viewId = R.id.included_toolbar;
        View buttonBarView = ViewBindings.findChildViewById(view, viewId);
        if (buttonBarView == null) {
            throw missing(view, viewId);
        }
        IncludedBinding buttonBarBinding = IncludedBinding.bind(buttonBarView);

        // Casting the root to LinearLayout means bind only accepts a tree whose root is a
        // LinearLayout or a subclass.
        return new SummaryItemBinding(
                (LinearLayout) view,
                amountText,
                buttonBarBinding,
                detailsLayout,
                labelText,
                leftPanel,
                noteText,
                statusText,
                titleText,
                valueText,
                totalText,
                dateText,
                codeText
        );
    }

    // Exception for a required child view that is absent from the inflated layout
    @NonNull
    private static NullPointerException missing(@NonNull View view, int viewId) {
        // The message is the text from ErrorMessages.get followed by the full "package:type/entry"
        // name of the id. Returning the exception lets callers write "throw missing(...)".
        String name = view.getResources().getResourceName(viewId);
        return new NullPointerException(ErrorMessages.get("")
                .concat(name));
    }

    /**
     * Root of the bound tree, set in the constructor and returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
