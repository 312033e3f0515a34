/*
 * Gives typed access to the views of the home layout. inflate builds the view tree from
 * R.layout.home and hands it to bind. bind finds each required child by resource id, casts it to
 * its field type, and wraps three included sub-layouts in their own binding classes before calling
 * the private constructor. The first child that cannot be found stops bind with the exception
 * built by missing, so an instance is only returned when every field has a view. All fields,
 * including the root, are final and set once, so an instance stays tied to the tree it was bound
 * to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.bottomsheet.HomeBottomSheetView;
import com.zenvotor.mobile.ui.customviews.NestedCoordinatorLayout;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so callers can reach the root through getRoot(). Each public field is a
 * descendant of that root, found during bind.
 */
public final class HomeBinding implements ViewBinding {
    /**
     * Looked up under R.id.bottomSheet and cast to HomeBottomSheetView, so a different view class
     * under that id fails in bind with a ClassCastException.
     */
    @NonNull
    public final HomeBottomSheetView bottomSheet;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final NestedCoordinatorLayout coordinatorLayout;

    /**
     * A ConstraintLayout Group has no children of its own. It refers to other views in the same
     * ConstraintLayout by id, so visibility changes made on it apply to those views.
     */
    @NonNull
    public final Group contentGroup;

    @NonNull
    public final ImageView closeButton;

    /**
     * Kept as a plain View, so bind does no cast for it and any view class under
     * R.id.home_divider_view is accepted.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView discountText;

    /**
     * Wraps the sub-layout found under R.id.section_actions, not a single widget, so its own child
     * views are reached through this binding.
     */
    @NonNull
    public final ImageTextBinding sectionActionsBinding;

    @NonNull
    public final ConstraintLayout detailLayout;

    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ImageView menuButton;

    @NonNull
    public final TripleLabelBinding sectionPanelBinding;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final ConstraintLayout promoLayout;

    /**
     * Looked up under R.id.itemList, not an id matching the field name.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SwitchCounterBinding sectionBannerBinding;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final ConstraintLayout summaryLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final TextView noticeText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout containerFrame;

    @NonNull
    public final ViewFlipper viewFlipper;

    /**
     * Reached only from bind, which has already checked that every argument is non-null. The
     * constructor only stores references, including the root kept in rootLayout.
     */
    private HomeBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull HomeBottomSheetView bottomSheet,
            @NonNull ImageView backButton,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull NestedCoordinatorLayout coordinatorLayout,
            @NonNull Group contentGroup,
            @NonNull ImageView closeButton,
            @NonNull View dividerView,
            @NonNull TextView discountText,
            @NonNull ImageTextBinding sectionActionsBinding,
            @NonNull ConstraintLayout detailLayout,
            @NonNull ConstraintLayout footerLayout,
            @NonNull TextView footerText,
            @NonNull ConstraintLayout headerLayout,
            @NonNull ProgressBar progressBar,
            @NonNull ImageView menuButton,
            @NonNull TripleLabelBinding sectionPanelBinding,
            @NonNull TextView priceText,
            @NonNull ConstraintLayout promoLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull SwitchCounterBinding sectionBannerBinding,
            @NonNull ImageView shareButton,
            @NonNull TextView subtitleText,
            @NonNull ConstraintLayout summaryLayout,
            @NonNull TabLayout tabLayout,
            @NonNull TextView noticeText,
            @NonNull TextView titleText,
            @NonNull FrameLayout containerFrame,
            @NonNull ViewFlipper viewFlipper
    ) {
        this.rootLayout = rootLayout;
        this.bottomSheet = bottomSheet;
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.contentGroup = contentGroup;
        this.closeButton = closeButton;
        this.dividerView = dividerView;
        this.discountText = discountText;
        this.sectionActionsBinding = sectionActionsBinding;
        this.detailLayout = detailLayout;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.headerLayout = headerLayout;
        this.progressBar = progressBar;
        this.menuButton = menuButton;
        this.sectionPanelBinding = sectionPanelBinding;
        this.priceText = priceText;
        this.promoLayout = promoLayout;
        this.recyclerView = recyclerView;
        this.sectionBannerBinding = sectionBannerBinding;
        this.shareButton = shareButton;
        this.subtitleText = subtitleText;
        this.summaryLayout = summaryLayout;
        this.tabLayout = tabLayout;
        this.noticeText = noticeText;
        this.titleText = titleText;
        this.containerFrame = containerFrame;
        this.viewFlipper = viewFlipper;
    }

    @NonNull
    public static HomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false still lets the inflater build layout params from
        // parent without attaching the view. The view is then added by hand, so bind receives the
        // same view in both cases.
        View view = inflater.inflate(R.layout.home, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Each lookup goes through ViewBindings.findChildViewById, which searches the children of view
     * rather than view itself. Lookups run in a fixed order, and the first id that yields null
     * ends the method, so the error names only that first missing id even if several are absent.
     */
    @NonNull
    public static HomeBinding bind(@NonNull View view) {
        // viewId is reused for every lookup, so each throw reports the id that was just searched.
        int viewId = R.id.bottomSheet;
        HomeBottomSheetView bottomSheet = (HomeBottomSheetView) ViewBindings.findChildViewById(view, viewId);
        if (bottomSheet == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.back_button;
        ImageView backButton = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (backButton == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.coordinatorLayout;
        NestedCoordinatorLayout coordinatorLayout = (NestedCoordinatorLayout) ViewBindings.findChildViewById(view, viewId);
        if (coordinatorLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.home_divider_view;
        View dividerView = ViewBindings.findChildViewById(view, viewId);
        if (dividerView == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.viewFlipper;
        ViewFlipper viewFlipper = (ViewFlipper) ViewBindings.findChildViewById(view, viewId);
        if (viewFlipper == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.contentGroup;
        Group contentGroup = (Group) ViewBindings.findChildViewById(view, viewId);
        if (contentGroup == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.close_button;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (closeButton == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.menu_button;
        ImageView menuButton = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (menuButton == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.shareButton;
        ImageView shareButton = (ImageView) ViewBindings.findChildViewById(view, viewId);
        if (shareButton == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.progressBar;
        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
        if (progressBar == null) {
            throw missing(view, viewId);
        }

        // The RecyclerView found under R.id.itemList is stored as recyclerView.
        viewId = R.id.itemList;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, viewId);
        if (recyclerView == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.tabLayout;
        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, viewId);
        if (tabLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.discountText;
        TextView discountText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (discountText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.home_footer_text;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (footerText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.price_text;
        TextView priceText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (priceText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.home_subtitle_text;
        TextView subtitleText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (subtitleText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.noticeText;
        TextView noticeText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (noticeText == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.home_title;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, viewId);
        if (titleText == null) {
            throw missing(view, viewId);
        }

        // The included section is first found as a plain View and checked for null, then handed to
        // ImageTextBinding.bind. A missing include is therefore reported under this outer id,
        // before the nested binding runs.
        viewId = R.id.section_actions;
        View sectionActionsView = ViewBindings.findChildViewById(view, viewId);
        if (sectionActionsView == null) {
            throw missing(view, viewId);
        }
        ImageTextBinding sectionActionsBinding = ImageTextBinding.bind(sectionActionsView);

        viewId = R.id.bottom_layout;
        ConstraintLayout bottomLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (bottomLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.detail_layout;
        ConstraintLayout detailLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (detailLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.home_footer_layout;
        ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (footerLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.section_panel;
        View sectionPanelView = ViewBindings.findChildViewById(view, viewId);
        if (sectionPanelView == null) {
            throw missing(view, viewId);
        }
        TripleLabelBinding sectionPanelBinding = TripleLabelBinding.bind(sectionPanelView);

        // headerLayout is bound from R.id.actionsLayout, so renaming either the id or the field
        // does not change the other.
        viewId = R.id.actionsLayout;
        ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (headerLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.promoLayout;
        ConstraintLayout promoLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (promoLayout == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.section_banner;
        View sectionBannerView = ViewBindings.findChildViewById(view, viewId);
        if (sectionBannerView == null) {
            throw missing(view, viewId);
        }
        SwitchCounterBinding sectionBannerBinding = SwitchCounterBinding.bind(sectionBannerView);

        viewId = R.id.containerFrame;
        FrameLayout containerFrame = (FrameLayout) ViewBindings.findChildViewById(view, viewId);
        if (containerFrame == null) {
            throw missing(view, viewId);
        }

        viewId = R.id.summaryLayout;
        ConstraintLayout summaryLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, viewId);
        if (summaryLayout == null) {
            throw missing(view, viewId);
        }

        // The root is cast to ConstraintLayout, so bind only accepts a tree whose root is a
        // ConstraintLayout or a subclass. Arguments follow the constructor's parameter order,
        // which differs from the lookup order above.
        return new HomeBinding(
                (ConstraintLayout) view,
                bottomSheet,
                backButton,
                bottomLayout,
                coordinatorLayout,
                contentGroup,
                closeButton,
                dividerView,
                discountText,
                sectionActionsBinding,
                detailLayout,
                footerLayout,
                footerText,
                headerLayout,
                progressBar,
                menuButton,
                sectionPanelBinding,
                priceText,
                promoLayout,
                recyclerView,
                sectionBannerBinding,
                shareButton,
                subtitleText,
                summaryLayout,
                tabLayout,
                noticeText,
                titleText,
                containerFrame,
                viewFlipper
        );
    }

    // Exception for a required child view that is absent from the inflated layout
    @NonNull
    private static NullPointerException missing(@NonNull View view, int viewId) {
        // getResourceName turns the int id into its full "package:type/entry" name, and that name
        // is appended to the text from ErrorMessages.get. The method returns the exception instead
        // of throwing it, so each call site reads "throw missing(...)" and the compiler sees that
        // the branch ends there.
        String name = view.getResources().getResourceName(viewId);
        return new NullPointerException(ErrorMessages.get("")
                .concat(name));
    }

    /**
     * Root of the bound tree, returned by getRoot. It is declared after the methods but assigned
     * in the constructor like the other final fields.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Narrows ViewBinding's return type to ConstraintLayout, so callers get the concrete root type
     * without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
