/*
 * Gives typed, final references to the views of the collapsing_layout resource so callers read
 * fields instead of repeating id lookups. Both inflate overloads build the view tree and pass it
 * to bind. bind looks up each required descendant by id in a fixed order and stops at the first
 * one that is absent. It either builds the binding with every view set or throws an error naming
 * that id. The private constructor only stores what bind found, so every binding obtained holds
 * all 31 child views plus a LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.customviews.CountAnimationTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class CollapsingLayoutBinding implements ViewBinding {
    public final AppBarLayout appBar;

    /**
     * Filled from id hero_description. The field names here do not follow the ids, so check bind
     * to see which id fills each field before relying on a name.
     */
    public final TextView subtitleView;

    /**
     * Filled from id hero_rating, the same id that FormBinding2 reads into its own titleView.
     */
    public final TextView titleView;

    /**
     * Filled from id hero_share.
     */
    public final TextView authorView;

    public final ImageButton menuButton;

    /**
     * Found under id toolbar_layout, while the Toolbar field below comes from id top_toolbar.
     */
    public final CollapsingToolbarLayout collapsingToolbar;

    public final CoordinatorLayout coordinator;

    public final EditText searchInput;

    public final EditText filterInput;

    public final EditText queryInput;

    public final RecyclerView resultList;

    public final Toolbar toolbar;

    public final TextView countLabel;

    /**
     * Typed as the app's CountAnimationTextView. If a view of any other class carries id
     * count_animation, the assignment in bind fails with ClassCastException rather than yielding
     * null.
     */
    public final CountAnimationTextView countAnimation;

    public final TextView descriptionView;

    public final TextView ratingView;

    public final TextView reviewView;

    public final TextView shareView;

    public final TextView priceView;

    /**
     * firstLabel comes from number_1 and secondLabel from number_10. thirdLabel, fourthLabel and
     * fifthLabel come from number_2, number_3 and number_4.
     */
    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    public final TextView fourthLabel;

    public final TextView fifthLabel;

    /**
     * Found under id header. footerSection comes from id footer and bottomBar from id
     * bottomToolbar.
     */
    public final LinearLayout headerSection;

    public final View dividerView;

    public final LinearLayout footerSection;

    public final ConstraintLayout bottomBar;

    public final LinearLayout sideSection;

    public final ConstraintLayout contentLayout;

    public final LinearLayout emptySection;

    /**
     * The inflated top-level view, exposed only through getRoot. bind fills it by casting the view
     * it was given to LinearLayout.
     */
    private final LinearLayout rootView;

    /**
     * Private, so instances exist only after bind has found every view. It stores the references
     * without checking them, so argument order is the only thing tying each field to its id.
     */
    private CollapsingLayoutBinding(LinearLayout rootView, AppBarLayout appBar, TextView subtitleView,
          TextView titleView, TextView authorView, ImageButton menuButton,
          CollapsingToolbarLayout collapsingToolbar, CoordinatorLayout coordinator,
          EditText searchInput, EditText filterInput, EditText queryInput, RecyclerView resultList,
          Toolbar toolbar, TextView countLabel, CountAnimationTextView countAnimation,
          TextView descriptionView, TextView ratingView, TextView reviewView, TextView shareView,
          TextView priceView, TextView firstLabel, TextView secondLabel, TextView thirdLabel,
          TextView fourthLabel, TextView fifthLabel, LinearLayout headerSection, View dividerView,
          LinearLayout footerSection, ConstraintLayout bottomBar, LinearLayout sideSection,
          ConstraintLayout contentLayout, LinearLayout emptySection) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.authorView = authorView;
        this.menuButton = menuButton;
        this.collapsingToolbar = collapsingToolbar;
        this.coordinator = coordinator;
        this.searchInput = searchInput;
        this.filterInput = filterInput;
        this.queryInput = queryInput;
        this.resultList = resultList;
        this.toolbar = toolbar;
        this.countLabel = countLabel;
        this.countAnimation = countAnimation;
        this.descriptionView = descriptionView;
        this.ratingView = ratingView;
        this.reviewView = reviewView;
        this.shareView = shareView;
        this.priceView = priceView;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.headerSection = headerSection;
        this.dividerView = dividerView;
        this.footerSection = footerSection;
        this.bottomBar = bottomBar;
        this.sideSection = sideSection;
        this.contentLayout = contentLayout;
        this.emptySection = emptySection;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout so callers get the concrete root type
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. Without a container, the layout_ attributes of the layout's root
     * element are not turned into layout parameters until the view is added somewhere.
     */
    public static CollapsingLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates with attachToRoot false, so the parent only supplies layout parameters, and
     * then attaches the view itself when asked. parent must be non-null when attachToParent is
     * true, since parent.addView is called on it directly.
     */
    public static CollapsingLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
          boolean attachToParent) {
        View root = inflater.inflate(R.layout.collapsing_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after attaching, so if a required view is missing, the root has already been
        // added to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Requires rootView to be a LinearLayout whose descendants include every listed id with the
     * expected view class. A missing id throws NullPointerException, and a wrong class or a
     * non-LinearLayout root throws ClassCastException.
     */
    public static CollapsingLayoutBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // Each failed lookup breaks out of this labeled block past the return, with id still
        // holding the id that was not found, so the code after the block reports exactly that
        // view. For example, if hero_menu is absent, the lookups from app_bar through hero_share
        // succeed and id is R.id.hero_menu at the break. The message then ends with a name of the
        // form package:id/hero_menu.
        missingId: {
            id = R.id.app_bar;
            // findChildViewById searches the children of rootView and their descendants, not
            // rootView itself, and returns null when nothing matches.
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.hero_description;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.hero_rating;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.hero_share;
            TextView authorView = ViewBindings.findChildViewById(rootView, id);
            if (authorView == null) {
                break missingId;
            }

            id = R.id.hero_menu;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            id = R.id.coordinator;
            CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
            if (coordinator == null) {
                break missingId;
            }

            // The three EditText ids search_row, filter_row and query_row are read in that order,
            // so the earliest absent one is the one reported.
            id = R.id.search_row;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.filter_row;
            EditText filterInput = ViewBindings.findChildViewById(rootView, id);
            if (filterInput == null) {
                break missingId;
            }

            id = R.id.query_row;
            EditText queryInput = ViewBindings.findChildViewById(rootView, id);
            if (queryInput == null) {
                break missingId;
            }

            id = R.id.result_list;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.top_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.result_count;
            TextView countLabel = ViewBindings.findChildViewById(rootView, id);
            if (countLabel == null) {
                break missingId;
            }

            id = R.id.count_animation;
            CountAnimationTextView countAnimation = ViewBindings.findChildViewById(rootView, id);
            if (countAnimation == null) {
                break missingId;
            }

            id = R.id.details_metadata;
            TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = R.id.details_rating;
            TextView ratingView = ViewBindings.findChildViewById(rootView, id);
            if (ratingView == null) {
                break missingId;
            }

            id = R.id.details_review;
            TextView reviewView = ViewBindings.findChildViewById(rootView, id);
            if (reviewView == null) {
                break missingId;
            }

            id = R.id.details_share;
            TextView shareView = ViewBindings.findChildViewById(rootView, id);
            if (shareView == null) {
                break missingId;
            }

            id = R.id.details_price;
            TextView priceView = ViewBindings.findChildViewById(rootView, id);
            if (priceView == null) {
                break missingId;
            }

            id = R.id.number_1;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, id);
            if (firstLabel == null) {
                break missingId;
            }

            // number_10 is read before number_2, so when both are absent the error names
            // number_10.
            id = R.id.number_10;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, id);
            if (secondLabel == null) {
                break missingId;
            }

            id = R.id.number_2;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
            if (thirdLabel == null) {
                break missingId;
            }

            id = R.id.number_3;
            TextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fourthLabel == null) {
                break missingId;
            }

            id = R.id.number_4;
            TextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
            if (fifthLabel == null) {
                break missingId;
            }

            id = R.id.header;
            LinearLayout headerSection = ViewBindings.findChildViewById(rootView, id);
            if (headerSection == null) {
                break missingId;
            }

            id = R.id.divider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }

            // The id is looked up exactly as written, in camel case, unlike the other ids in this
            // layout.
            id = R.id.bottomToolbar;
            ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
            if (bottomBar == null) {
                break missingId;
            }

            id = R.id.side;
            LinearLayout sideSection = ViewBindings.findChildViewById(rootView, id);
            if (sideSection == null) {
                break missingId;
            }

            id = R.id.content_container;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.empty;
            LinearLayout emptySection = ViewBindings.findChildViewById(rootView, id);
            if (emptySection == null) {
                break missingId;
            }

            // Reached only when all 31 lookups succeeded, so no field is null. Many arguments
            // share the type TextView, so swapping two of them would still compile and silently
            // mislabel fields.
            return new CollapsingLayoutBinding((LinearLayout) rootView, appBar, subtitleView, titleView, authorView, menuButton, collapsingToolbar, coordinator, searchInput, filterInput, queryInput, resultList, toolbar, countLabel, countAnimation, descriptionView, ratingView, reviewView, shareView, priceView, firstLabel, secondLabel, thirdLabel, fourthLabel, fifthLabel, headerSection, dividerView, footerSection, bottomBar, sideSection, contentLayout, emptySection);
        }
        // id is definitely assigned here because every break follows an assignment to it.
        // getResourceName turns it into the full resource name.
        String resourceName = rootView.getResources().getResourceName(id);
        // The message is the text ErrorMessages.get returns for its argument, with the resource
        // name appended.
        String missingId = ErrorMessages.get("").concat(resourceName);
        // Throwing here makes a missing required view fail at bind time instead of later, when its
        // field would be used.
        throw new NullPointerException(missingId);
    }
}
