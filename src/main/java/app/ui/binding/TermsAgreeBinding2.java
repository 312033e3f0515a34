/*
 * Binds the views of R.layout.activity_terms_agree to typed fields. inflate builds the tree and
 * passes it to bind. bind finds each required child by id, casts it, wraps the included toolbar in
 * IncludedBinding, and builds the instance through the private constructor. Any child that cannot
 * be found ends bind with the exception from missing. The root of the tree must be a LinearLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.bottomsheet.TermsAgreeBottomSheetView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TermsAgreeBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    /**
     * Found under R.id.bottomSheet, the same id name HomeBinding uses, but cast here to
     * TermsAgreeBottomSheetView.
     */
    @NonNull
    public final TermsAgreeBottomSheetView termsBottomSheet;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final TextView agreeButton;

    @NonNull
    public final TextView cancelButton;

    /**
     * Built from the view under R.id.included_toolbar.
     */
    @NonNull
    public final IncludedBinding buttonBarBinding;

    /**
     * Only bind calls this constructor. Its parameters put termsBottomSheet before contentLayout,
     * unlike the field order.
     */
    private TermsAgreeBinding2(
            @NonNull LinearLayout rootView,
            @NonNull TermsAgreeBottomSheetView termsBottomSheet,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull TextView agreeButton,
            @NonNull TextView cancelButton,
            @NonNull IncludedBinding buttonBarBinding
    ) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.termsBottomSheet = termsBottomSheet;
        this.coordinatorLayout = coordinatorLayout;
        this.agreeButton = agreeButton;
        this.cancelButton = cancelButton;
        this.buttonBarBinding = buttonBarBinding;
    }

    @NonNull
    public static TermsAgreeBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so no layout params come from a parent and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TermsAgreeBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent, since addView is called on it after
        // inflation.
        View view = inflater.inflate(R.layout.activity_terms_agree, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static TermsAgreeBinding2 bind(@NonNull View view) {
        // Lookups search only the children of view, in this order, and stop at the first missing
        // id.
        int viewId = R.id.bottomSheet;
        TermsAgreeBottomSheetView termsBottomSheet = (TermsAgreeBottomSheetView) ViewBindings.findChildViewById(view, viewId);
        if (termsBottomSheet == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.terms_agree2_content_layout;
        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
        if (contentLayout == null) {
            throw missing(view, viewId);
        }

        // titleText comes from R.id.recycler_header_title_text.
        viewId = R.id.recycler_header_title_text;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (titleText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.coordinatorLayout;
        // Cast to the plain androidx CoordinatorLayout, so any CoordinatorLayout subclass under
        // this id is accepted.
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) ViewBindings.findChildViewById(view, viewId);
        if (coordinatorLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.agreeButton;
        TextView agreeButton = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (agreeButton == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.cancelButton;
        TextView cancelButton = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (cancelButton == null) {
            throw missing(view, viewId);
        }

        // The include is checked as a plain View before IncludedBinding.bind, so its absence is
        // reported under R.id.included_toolbar.
        viewId = R.id.included_toolbar;
        View buttonBarView = ViewBindings.findChildViewById(view, viewId);
        if (buttonBarView == null) {
            throw missing(view, viewId);
        }
        IncludedBinding buttonBarBinding = IncludedBinding.bind(buttonBarView);

        // The root cast to LinearLayout fails if the root of the tree is another class.
        return new TermsAgreeBinding2(
                (LinearLayout) view,
                termsBottomSheet,
                contentLayout,
                titleText,
                coordinatorLayout,
                agreeButton,
                cancelButton,
                buttonBarBinding
        );
    }

    // Exception for a required child view that is absent from the inflated layout
    @NonNull
    private static NullPointerException missing(@NonNull View view, int viewId) {
        // Builds the message from the ErrorMessages.get text plus the full resource name of the id
        // that was not found.
        String name = view.getResources().getResourceName(viewId);
        return new NullPointerException(ErrorMessages.get("")
                .concat(name));
    }

    @NonNull
    private final LinearLayout rootView;

    /**
     * Returns the LinearLayout root stored by the constructor, narrowing the ViewBinding return
     * type.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
