/*
 * Gives typed access to the views of R.layout.activity_charge_exchange_gift, including two text
 * inputs, a RecyclerView, a ConstraintLayout Group and an included toolbar. inflate builds the
 * layout and passes the root to bind. bind looks up each child by id in a fixed order, binds the
 * included view through IncludedBinding.bind, and only then constructs the instance, so all public
 * fields are set and non-null. If a child is missing, the loop of checks stops at it and a
 * NullPointerException names its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class SearchListBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final EditText nameInput;
    public final EditText emailInput;
    /**
     * A Group found by id like any other child; its presence is required.
     */
    public final Group groupLayout;
    public final RecyclerView itemList;
    public final TextView emptyText;
    public final TextView countText;
    public final LinearLayout toolbarLayout;
    public final ConstraintLayout headerLayout;
    public final LinearLayout footerLayout;
    public final ConstraintLayout bodyLayout;
    /**
     * Built from the included_toolbar view by IncludedBinding.bind, after all other children have
     * been found.
     */
    public final IncludedBinding includedBinding;

    /**
     * Only bind calls this, after it has checked each value for null.
     */
    private SearchListBinding2(
            final LinearLayout rootView,
            final TextView titleText,
            final ImageView avatarImage,
            final ImageView badgeImage,
            final EditText nameInput,
            final EditText emailInput,
            final Group groupLayout,
            final RecyclerView itemList,
            final TextView emptyText,
            final TextView countText,
            final LinearLayout toolbarLayout,
            final ConstraintLayout headerLayout,
            final LinearLayout footerLayout,
            final ConstraintLayout bodyLayout,
            final IncludedBinding includedBinding
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.avatarImage = avatarImage;
        this.badgeImage = badgeImage;
        this.nameInput = nameInput;
        this.emailInput = emailInput;
        this.groupLayout = groupLayout;
        this.itemList = itemList;
        this.emptyText = emptyText;
        this.countText = countText;
        this.toolbarLayout = toolbarLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.includedBinding = includedBinding;
    }

    /**
     * Inflates without a parent and without attaching.
     */
    public static SearchListBinding2 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is never asked to attach, and the root is added by hand when attachToRoot is
     * set, so bind receives the layout's own root; that path needs a non-null parent.
     */
    public static SearchListBinding2 inflate(
            @NonNull final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(R.layout.activity_charge_exchange_gift, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SearchListBinding2 bind(@NonNull final View rootView) {
        // Holds the id currently being looked up, which becomes the reported id when a break
        // occurs.
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = R.id.search_list2_title_text;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.search_list2_title_text);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.avatarImage;
            final ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatarImage);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.badgeImage;
            final ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.badgeImage);
            if (badgeImage == null) {
                break missingId;
            }
            id = R.id.nameInput;
            // Both inputs are cast to EditText, so the views under nameInput and emailInput must
            // be EditText or a subclass.
            final EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.nameInput);
            if (nameInput == null) {
                break missingId;
            }
            id = R.id.emailInput;
            final EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.emailInput);
            if (emailInput == null) {
                break missingId;
            }
            id = R.id.groupLayout;
            final Group groupLayout = (Group) ViewBindings.findChildViewById(rootView, R.id.groupLayout);
            if (groupLayout == null) {
                break missingId;
            }
            id = R.id.itemList;
            final RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.itemList);
            if (itemList == null) {
                break missingId;
            }
            id = R.id.empty_text;
            final TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.empty_text);
            if (emptyText == null) {
                break missingId;
            }
            id = R.id.countText;
            final TextView countText = (TextView) ViewBindings.findChildViewById(rootView, R.id.countText);
            if (countText == null) {
                break missingId;
            }
            // toolbarLayout is filled from the view with id detailLayout, and a missing one is
            // reported under detailLayout.
            id = R.id.detailLayout;
            final LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.detailLayout);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = R.id.search_list2_header_layout;
            final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.search_list2_header_layout);
            if (headerLayout == null) {
                break missingId;
            }
            // footerLayout is filled from the view with id actionsLayout.
            id = R.id.actionsLayout;
            final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.actionsLayout);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.bodyLayout;
            final ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.bodyLayout);
            if (bodyLayout == null) {
                break missingId;
            }
            id = R.id.included_toolbar;
            final View includedView = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
            if (includedView == null) {
                break missingId;
            }
            // Runs only after every earlier lookup succeeded, so the included view is known to be
            // non-null.
            final IncludedBinding includedBinding = IncludedBinding.bind(includedView);
            return new SearchListBinding2(
                    (LinearLayout) rootView,
                    titleText,
                    avatarImage,
                    badgeImage,
                    nameInput,
                    emailInput,
                    groupLayout,
                    itemList,
                    emptyText,
                    countText,
                    toolbarLayout,
                    headerLayout,
                    footerLayout,
                    bodyLayout,
                    includedBinding
            );
        }
        // Example: if the first eight children are found but countText is not, id is
        // R.id.countText and the message ends in its full resource name of the form
        // package:id/countText.
        final String resourceName = rootView.getResources().getResourceName(id);
        // Message text is the ErrorMessages.decode result with the resource name appended.
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    /**
     * Returns the LinearLayout root given to bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
