/*
 * Holds typed references to the views of R.layout.grouped_text so callers can reach them without
 * repeated lookups. inflate builds the view tree and hands its root to bind, and bind can also be
 * called directly on a view inflated elsewhere. bind looks up each required child in a fixed
 * order, then wraps the included_toolbar view in an IncludedBinding. Only after that does it call
 * the private constructor, so every public field of a returned instance is non-null. The first
 * missing child stops binding with a NullPointerException that names that child's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class GroupedTextBinding implements ViewBinding {
    /**
     * Root of the bound tree, returned by getRoot; bind casts the given view to LinearLayout, so
     * the layout's top element must be one or a ClassCastException is thrown.
     */
    private final LinearLayout rootView;

    public final TextView primaryText;
    public final TextView secondaryText;
    /**
     * A ConstraintLayout Group, looked up and null-checked exactly like the text views around it.
     */
    public final Group itemGroup;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    public final TextView tenthText;
    public final TextView eleventhText;
    public final LinearLayout innerLayout;
    /**
     * Built by IncludedBinding.bind from the view with id included_toolbar, so the included
     * layout's views are reached through this object.
     */
    public final IncludedBinding includedBinding;

    /**
     * Private so that instances come only from bind, which has already checked every argument for
     * null.
     */
    private GroupedTextBinding(
            final LinearLayout rootView,
            final TextView primaryText,
            final TextView secondaryText,
            final Group itemGroup,
            final TextView thirdText,
            final TextView fourthText,
            final TextView fifthText,
            final TextView sixthText,
            final TextView seventhText,
            final TextView eighthText,
            final TextView ninthText,
            final TextView tenthText,
            final TextView eleventhText,
            final LinearLayout innerLayout,
            final IncludedBinding includedBinding
    ) {
        this.rootView = rootView;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.itemGroup = itemGroup;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
        this.tenthText = tenthText;
        this.eleventhText = eleventhText;
        this.innerLayout = innerLayout;
        this.includedBinding = includedBinding;
    }

    /**
     * Inflates with no parent and without attaching, so the returned root has no parent until the
     * caller adds it.
     */
    public static GroupedTextBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the root is added by hand when attachToRoot
     * is set, so bind receives the layout's own root rather than the parent; with attachToRoot
     * true, parent must be non-null because addView is called on it.
     */
    public static GroupedTextBinding inflate(
            @NonNull final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(R.layout.grouped_text, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static GroupedTextBinding bind(@NonNull final View rootView) {
        // Set before each lookup, so after a break it names exactly the view that was not found.
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = R.id.primaryText;
            // Each result is cast to the declared type; a view with the right id but another class
            // fails here with ClassCastException, not with the missing-view error below.
            final TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.primaryText);
            if (primaryText == null) {
                break missingId;
            }
            id = R.id.secondaryText;
            final TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.secondaryText);
            if (secondaryText == null) {
                break missingId;
            }
            id = R.id.itemGroup;
            final Group itemGroup = (Group) ViewBindings.findChildViewById(rootView, R.id.itemGroup);
            if (itemGroup == null) {
                break missingId;
            }
            id = R.id.grouped_text_third_text;
            final TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, R.id.grouped_text_third_text);
            if (thirdText == null) {
                break missingId;
            }
            id = R.id.fourthText;
            final TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.fourthText);
            if (fourthText == null) {
                break missingId;
            }
            id = R.id.fifthText;
            final TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.fifthText);
            if (fifthText == null) {
                break missingId;
            }
            id = R.id.sixthText;
            final TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.sixthText);
            if (sixthText == null) {
                break missingId;
            }
            id = R.id.seventhText;
            final TextView seventhText = (TextView) ViewBindings.findChildViewById(rootView, R.id.seventhText);
            if (seventhText == null) {
                break missingId;
            }
            id = R.id.eighthText;
            final TextView eighthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.eighthText);
            if (eighthText == null) {
                break missingId;
            }
            id = R.id.ninthText;
            final TextView ninthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.ninthText);
            if (ninthText == null) {
                break missingId;
            }
            id = R.id.tenthText;
            final TextView tenthText = (TextView) ViewBindings.findChildViewById(rootView, R.id.tenthText);
            if (tenthText == null) {
                break missingId;
            }
            id = R.id.eleventhText;
            final TextView eleventhText = (TextView) ViewBindings.findChildViewById(rootView, R.id.eleventhText);
            if (eleventhText == null) {
                break missingId;
            }
            id = R.id.innerLayout;
            final LinearLayout innerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.innerLayout);
            if (innerLayout == null) {
                break missingId;
            }
            id = R.id.included_toolbar;
            final View includedView = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
            if (includedView == null) {
                break missingId;
            }
            // Reached only when every lookup above succeeded, so IncludedBinding.bind always gets
            // a non-null view.
            final IncludedBinding includedBinding = IncludedBinding.bind(includedView);
            return new GroupedTextBinding(
                    (LinearLayout) rootView,
                    primaryText,
                    secondaryText,
                    itemGroup,
                    thirdText,
                    fourthText,
                    fifthText,
                    sixthText,
                    seventhText,
                    eighthText,
                    ninthText,
                    tenthText,
                    eleventhText,
                    innerLayout,
                    includedBinding
            );
        }
        // Example: if primaryText and secondaryText are found but itemGroup is not, id still holds
        // R.id.itemGroup, and getResourceName returns its full name in the form
        // package:id/itemGroup.
        final String resourceName = rootView.getResources().getResourceName(id);
        // The message is whatever ErrorMessages.decode returns with the resource name appended.
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    /**
     * Satisfies ViewBinding with the narrower LinearLayout return type, so callers need no cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
