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

public final class ScrollHeaderBinding implements ViewBinding {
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

    public static ScrollHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ScrollHeaderBinding inflate(
            @NonNull final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(2131492959, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static ScrollHeaderBinding bind(@NonNull final View rootView) {
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = 2131296397;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131296397);
            if (titleText == null) {
                break missingId;
            }
            id = 2131296436;
            final ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, 2131296436);
            if (closeButton == null) {
                break missingId;
            }
            id = 2131296935;
            final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296935);
            if (iconImage == null) {
                break missingId;
            }
            id = 2131296945;
            final ImageView logoImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296945);
            if (logoImage == null) {
                break missingId;
            }
            id = 2131297138;
            final ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, 2131297138);
            if (scrollView == null) {
                break missingId;
            }
            id = 2131297257;
            final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131297257);
            if (headerLayout == null) {
                break missingId;
            }
            id = 2131297466;
            final TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131297466);
            if (messageText == null) {
                break missingId;
            }
            id = 2131297545;
            final TextView actionText = (TextView) ViewBindings.findChildViewById(rootView, 2131297545);
            if (actionText == null) {
                break missingId;
            }
            id = 2131297646;
            final ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131297646);
            if (footerLayout == null) {
                break missingId;
            }
            id = 2131297658;
            final LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297658);
            if (bottomLayout == null) {
                break missingId;
            }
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
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
