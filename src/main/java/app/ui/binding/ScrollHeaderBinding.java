/*
 * Collects the title, close button, images, scroll view and layout containers of
 * R.layout.activity_use_place_detail into one object of public final fields. inflate builds the
 * layout and defers to bind. bind resolves ten children by id in a fixed order, casting each to
 * its widget type, and builds the instance only once all of them are found. The first absent child
 * ends binding with a NullPointerException carrying that child's resource name, so a layout change
 * that drops or renames an id fails at bind time rather than later.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ScrollHeaderBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayout; getRoot returns it.
     */
    private final LinearLayout rootView;

    public final TextView titleText;
    public final ImageButton closeButton;
    public final ImageView iconImage;
    public final ImageView logoImage;
    public final ScrollView scrollView;
    public final ConstraintLayout headerLayout;
    public final TextView messageText;
    public final TextView actionText;
    public final ConstraintLayout footerLayout;
    public final LinearLayout bottomLayout;

    private ScrollHeaderBinding(
            final LinearLayout rootView,
            final TextView titleText,
            final ImageButton closeButton,
            final ImageView iconImage,
            final ImageView logoImage,
            final ScrollView scrollView,
            final ConstraintLayout headerLayout,
            final TextView messageText,
            final TextView actionText,
            final ConstraintLayout footerLayout,
            final LinearLayout bottomLayout
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.iconImage = iconImage;
        this.logoImage = logoImage;
        this.scrollView = scrollView;
        this.headerLayout = headerLayout;
        this.messageText = messageText;
        this.actionText = actionText;
        this.footerLayout = footerLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Convenience overload that inflates with a null parent and no attaching.
     */
    public static ScrollHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches and the root is added manually when attachToRoot is true, so bind
     * always sees the layout root; a true flag with a null parent fails at addView.
     */
    public static ScrollHeaderBinding inflate(
            @NonNull final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(R.layout.activity_use_place_detail, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ScrollHeaderBinding bind(@NonNull final View rootView) {
        // Updated before every lookup, so once the block is left early it identifies the child
        // that was missing.
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = R.id.scroll_header_title_text;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.scroll_header_title_text);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.closeButton;
            // Casting to ImageButton means a plain ImageView under this id would throw
            // ClassCastException instead of the missing-view error.
            final ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.closeButton);
            if (closeButton == null) {
                break missingId;
            }
            id = R.id.iconImage;
            final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iconImage);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.logoImage;
            final ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, R.id.logoImage);
            if (logoImage == null) {
                break missingId;
            }
            // Several lookups use ids prefixed with scroll_header_, and those prefixed names are
            // what the error message reports.
            id = R.id.scroll_header_scroll_view;
            final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, R.id.scroll_header_scroll_view);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.headerLayout;
            final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.headerLayout);
            if (headerLayout == null) {
                break missingId;
            }
            id = R.id.messageText;
            final TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, R.id.messageText);
            if (messageText == null) {
                break missingId;
            }
            id = R.id.actionText;
            final TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, R.id.actionText);
            if (actionText == null) {
                break missingId;
            }
            id = R.id.scroll_header_footer_layout;
            final ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.scroll_header_footer_layout);
            if (footerLayout == null) {
                break missingId;
            }
            id = R.id.scroll_header_bottom_layout;
            final LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.scroll_header_bottom_layout);
            if (bottomLayout == null) {
                break missingId;
            }
            // Reached only when all ten lookups returned views, so no field of the new instance is
            // null.
            return new ScrollHeaderBinding(
                    (LinearLayout) rootView,
                    titleText,
                    closeButton,
                    iconImage,
                    logoImage,
                    scrollView,
                    headerLayout,
                    messageText,
                    actionText,
                    footerLayout,
                    bottomLayout
            );
        }
        // Example: with the first six children present and messageText absent, id equals
        // R.id.messageText here and the message ends in its name of the form
        // package:id/messageText.
        final String resourceName = rootView.getResources().getResourceName(id);
        // Any missing child is reported as a NullPointerException whose text is the
        // ErrorMessages.decode result followed by the resource name.
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
