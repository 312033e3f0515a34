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

public final class SearchListBinding2 implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView titleText;
    public final ImageView avatarImage;
    public final ImageView badgeImage;
    public final EditText nameInput;
    public final EditText emailInput;
    public final Group groupLayout;
    public final RecyclerView itemList;
    public final TextView emptyText;
    public final TextView countText;
    public final LinearLayout toolbarLayout;
    public final ConstraintLayout headerLayout;
    public final LinearLayout footerLayout;
    public final ConstraintLayout bodyLayout;
    public final IncludedBinding includedBinding;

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

    public static SearchListBinding2 inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SearchListBinding2 inflate(
            @NonNull final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(2131492906, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static SearchListBinding2 bind(@NonNull final View rootView) {
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = 2131296378;
            final TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131296378);
            if (titleText == null) {
                break missingId;
            }
            id = 2131296386;
            final ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296386);
            if (avatarImage == null) {
                break missingId;
            }
            id = 2131296387;
            final ImageView badgeImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131296387);
            if (badgeImage == null) {
                break missingId;
            }
            id = 2131296828;
            final EditText nameInput = (EditText) ViewBindings.findChildViewById(rootView, 2131296828);
            if (nameInput == null) {
                break missingId;
            }
            id = 2131296829;
            final EditText emailInput = (EditText) ViewBindings.findChildViewById(rootView, 2131296829);
            if (emailInput == null) {
                break missingId;
            }
            id = 2131296876;
            final Group groupLayout = (Group) ViewBindings.findChildViewById(rootView, 2131296876);
            if (groupLayout == null) {
                break missingId;
            }
            id = 2131297117;
            final RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, 2131297117);
            if (itemList == null) {
                break missingId;
            }
            id = 2131297342;
            final TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, 2131297342);
            if (emptyText == null) {
                break missingId;
            }
            id = 2131297464;
            final TextView countText = (TextView) ViewBindings.findChildViewById(rootView, 2131297464);
            if (countText == null) {
                break missingId;
            }
            id = 2131297577;
            final LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297577);
            if (toolbarLayout == null) {
                break missingId;
            }
            id = 2131297587;
            final ConstraintLayout headerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131297587);
            if (headerLayout == null) {
                break missingId;
            }
            id = 2131297613;
            final LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297613);
            if (footerLayout == null) {
                break missingId;
            }
            id = 2131297626;
            final ConstraintLayout bodyLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, 2131297626);
            if (bodyLayout == null) {
                break missingId;
            }
            id = 2131297648;
            final View includedView = ViewBindings.findChildViewById(rootView, 2131297648);
            if (includedView == null) {
                break missingId;
            }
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
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
