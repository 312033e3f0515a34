/*
 * Binds R.layout.activity_terms_3rd_agree to two label TextViews, four value TextViews, a
 * LinearLayout and the included toolbar binding. inflate builds the tree and bind resolves these
 * eight ids in order, wrapping the toolbar with IncludedBinding.bind. It returns only when all
 * eight are present; otherwise it throws with the missing id's resource name.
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

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

/**
 * Instances exist only through bind, so the six TextView fields are never null.
 */
public final class TextGridBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final IncludedBinding includedBar;
    /**
     * Bound from R.id.detailLayout.
     */
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView firstValue;
    @NonNull
    public final TextView secondValue;
    @NonNull
    public final TextView thirdValue;
    @NonNull
    public final TextView fourthValue;

    /**
     * Parameters run label, label, then four values in order, then the layout and the toolbar
     * binding; the six TextViews are interchangeable to the compiler.
     */
    private TextGridBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView firstLabelView,
            @NonNull TextView secondLabelView,
            @NonNull TextView firstValueView,
            @NonNull TextView secondValueView,
            @NonNull TextView thirdValueView,
            @NonNull TextView fourthValueView,
            @NonNull LinearLayout footerLayoutView,
            @NonNull IncludedBinding includedBarBinding
    ) {
        this.rootView = rootView;
        this.firstLabel = firstLabelView;
        this.secondLabel = secondLabelView;
        this.firstValue = firstValueView;
        this.secondValue = secondValueView;
        this.thirdValue = thirdValueView;
        this.fourthValue = fourthValueView;
        this.footerLayout = footerLayoutView;
        this.includedBar = includedBarBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The inflated root carries no container layout params and is left unattached.
     */
    @NonNull
    public static TextGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextGridBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The tree is inflated detached and attached by hand afterwards; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_terms_3rd_agree, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextGridBinding bind(@NonNull View rootView) {
        int id;
        // The six TextView lookups come first, then the layout, then the toolbar; a missing view
        // ends the block early, and only that view is reported.
        missingId: {
            id = R.id.text_grid_first_label;
            TextView firstLabelView = ViewBindings.findChildViewById(rootView, id);
            if (firstLabelView == null) {
                break missingId;
            }

            id = R.id.text_grid_second_label;
            TextView secondLabelView = ViewBindings.findChildViewById(rootView, id);
            if (secondLabelView == null) {
                break missingId;
            }

            id = R.id.firstValue;
            TextView firstValueView = ViewBindings.findChildViewById(rootView, id);
            if (firstValueView == null) {
                break missingId;
            }

            id = R.id.secondValue;
            TextView secondValueView = ViewBindings.findChildViewById(rootView, id);
            if (secondValueView == null) {
                break missingId;
            }

            id = R.id.thirdValue;
            TextView thirdValueView = ViewBindings.findChildViewById(rootView, id);
            if (thirdValueView == null) {
                break missingId;
            }

            // R.id.fourthValue is also looked up by other bindings here; each searches only its
            // own rootView, so the same id can appear in several layouts.
            id = R.id.fourthValue;
            TextView fourthValueView = ViewBindings.findChildViewById(rootView, id);
            if (fourthValueView == null) {
                break missingId;
            }

            id = R.id.detailLayout;
            LinearLayout footerLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (footerLayoutView == null) {
                break missingId;
            }

            // Found as a plain View, then passed to IncludedBinding.bind to build the nested
            // binding.
            id = R.id.included_toolbar;
            View bottomBarView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarView == null) {
                break missingId;
            }
            IncludedBinding includedBarBinding = IncludedBinding.bind(bottomBarView);

            return new TextGridBinding(
                    (LinearLayout) rootView,
                    firstLabelView,
                    secondLabelView,
                    firstValueView,
                    secondValueView,
                    thirdValueView,
                    fourthValueView,
                    footerLayoutView,
                    includedBarBinding
            );
        }
        // id still holds the failed lookup's id, e.g. R.id.thirdValue if that view is missing, and
        // getResourceName turns it into the full name at the end of the message.
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
