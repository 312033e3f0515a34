/*
 * Binds the views of R.layout.shimmer_recycler, a screen with a search field, a RecyclerView and a
 * ShimmerFrameLayout from the Shimmer library, plus an included toolbar. inflate builds the layout
 * and passes its root to bind. bind resolves each child by id in a fixed order and binds the
 * included view with IncludedBinding.bind. Only then does it construct the instance, so each
 * public field is non-null. Many fields are filled from ids with different names, and a missing
 * child is always reported under its id, not its field name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.zenvotor.mobile.R;

public final class ShimmerRecyclerBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;
    public final EditText searchInput;
    public final ImageView avatarImage;
    public final RecyclerView itemList;
    public final ShimmerFrameLayout shimmerLayout;
    public final TextView subtitleText;
    public final TextView captionText;
    public final TextView bodyText;
    public final TextView labelText;
    public final TextView hintText;
    public final TextView footerText;
    /**
     * Held as a plain View, so any view class under bottomDivider is accepted without a cast.
     */
    public final View dividerView;
    public final LinearLayout contentLayout;
    public final ConstraintLayout actionLayout;
    public final LinearLayout footerLayout;
    /**
     * Created by IncludedBinding.bind from the included_toolbar view once every other lookup has
     * passed.
     */
    public final IncludedBinding includedBinding;

    /**
     * Private so that only bind, after its null checks, can create instances.
     */
    private ShimmerRecyclerBinding(
            final LinearLayout rootView,
            final TextView titleText,
            final EditText searchInput,
            final ImageView avatarImage,
            final RecyclerView itemList,
            final ShimmerFrameLayout shimmerLayout,
            final TextView subtitleText,
            final TextView captionText,
            final TextView bodyText,
            final TextView labelText,
            final TextView hintText,
            final TextView footerText,
            final View dividerView,
            final LinearLayout contentLayout,
            final ConstraintLayout actionLayout,
            final LinearLayout footerLayout,
            final IncludedBinding includedBinding
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.avatarImage = avatarImage;
        this.itemList = itemList;
        this.shimmerLayout = shimmerLayout;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.bodyText = bodyText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.footerText = footerText;
        this.dividerView = dividerView;
        this.contentLayout = contentLayout;
        this.actionLayout = actionLayout;
        this.footerLayout = footerLayout;
        this.includedBinding = includedBinding;
    }

    /**
     * Inflates with no parent and no attaching.
     */
    public static ShimmerRecyclerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Never attaches through the inflater; adds the root to parent itself when attachToRoot is
     * true, which requires parent to be non-null.
     */
    public static ShimmerRecyclerBinding inflate(
            @NonNull final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(R.layout.shimmer_recycler, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ShimmerRecyclerBinding bind(@NonNull final View rootView) {
        // Holds the id of the current lookup, so a break leaves it pointing at the missing child.
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = R.id.shimmer_recycler_title_text;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.shimmer_recycler_title_text);
            if (titleText == null) {
                break missingId;
            }
            // searchInput is looked up under searchEdit, and avatarImage and itemList below come
            // from avatarView and resultsList, so error messages use those ids.
            id = R.id.searchEdit;
            final EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, R.id.searchEdit);
            if (searchInput == null) {
                break missingId;
            }
            id = R.id.avatarView;
            final ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.avatarView);
            if (avatarImage == null) {
                break missingId;
            }
            id = R.id.resultsList;
            final RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.resultsList);
            if (itemList == null) {
                break missingId;
            }
            id = R.id.shimmerLayout;
            // Cast to ShimmerFrameLayout, so the layout must declare that class, or a subclass,
            // under shimmerLayout.
            final ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, R.id.shimmerLayout);
            if (shimmerLayout == null) {
                break missingId;
            }
            id = R.id.timeView;
            // subtitleText and captionText come from the ids timeView and emptyText.
            final TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.timeView);
            if (subtitleText == null) {
                break missingId;
            }
            id = R.id.emptyText;
            final TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.emptyText);
            if (captionText == null) {
                break missingId;
            }
            id = R.id.bodyText;
            final TextView bodyText = (TextView) ViewBindings.findChildViewById(rootView, R.id.bodyText);
            if (bodyText == null) {
                break missingId;
            }
            id = R.id.thirdValue;
            // labelText is read from thirdValue and hintText from countText; footerText below
            // comes from statusView.
            final TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, R.id.thirdValue);
            if (labelText == null) {
                break missingId;
            }
            id = R.id.countText;
            final TextView hintText = (TextView) ViewBindings.findChildViewById(rootView, R.id.countText);
            if (hintText == null) {
                break missingId;
            }
            id = R.id.statusView;
            final TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, R.id.statusView);
            if (footerText == null) {
                break missingId;
            }
            id = R.id.bottomDivider;
            final View dividerView = ViewBindings.findChildViewById(rootView, R.id.bottomDivider);
            if (dividerView == null) {
                break missingId;
            }
            id = R.id.actionsLayout;
            // contentLayout is read from actionsLayout and footerLayout from rightPanel, each cast
            // to LinearLayout.
            final LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.actionsLayout);
            if (contentLayout == null) {
                break missingId;
            }
            id = R.id.action_layout;
            final ConstraintLayout actionLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.action_layout);
            if (actionLayout == null) {
                break missingId;
            }
            id = R.id.rightPanel;
            final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rightPanel);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.included_toolbar;
            final View includedView = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
            if (includedView == null) {
                break missingId;
            }
            // Every earlier lookup has passed by this point, so the included view is non-null.
            final IncludedBinding includedBinding = IncludedBinding.bind(includedView);
            return new ShimmerRecyclerBinding(
                    (LinearLayout) rootView,
                    titleText,
                    searchInput,
                    avatarImage,
                    itemList,
                    shimmerLayout,
                    subtitleText,
                    captionText,
                    bodyText,
                    labelText,
                    hintText,
                    footerText,
                    dividerView,
                    contentLayout,
                    actionLayout,
                    footerLayout,
                    includedBinding
            );
        }
        // Example: if all children through bodyText are found but thirdValue is absent, id is
        // R.id.thirdValue and the message ends in its name of the form package:id/thirdValue.
        final String resourceName = rootView.getResources().getResourceName(id);
        // The exception text is the ErrorMessages.decode result followed by the resource name.
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    /**
     * Returns the LinearLayout root handed to bind.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
