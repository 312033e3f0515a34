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

public final class GroupedTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView primaryText;
    public final TextView secondaryText;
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
    public final IncludedBinding includedBinding;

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

    public static GroupedTextBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GroupedTextBinding inflate(
            @NonNull final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(2131492905, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static GroupedTextBinding bind(@NonNull final View rootView) {
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = 2131296379;
            final TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131296379);
            if (primaryText == null) {
                break missingId;
            }
            id = 2131296380;
            final TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, 2131296380);
            if (secondaryText == null) {
                break missingId;
            }
            id = 2131296877;
            final Group itemGroup = (Group) ViewBindings.findChildViewById(rootView, 2131296877);
            if (itemGroup == null) {
                break missingId;
            }
            id = 2131297281;
            final TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, 2131297281);
            if (thirdText == null) {
                break missingId;
            }
            id = 2131297282;
            final TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, 2131297282);
            if (fourthText == null) {
                break missingId;
            }
            id = 2131297301;
            final TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, 2131297301);
            if (fifthText == null) {
                break missingId;
            }
            id = 2131297302;
            final TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, 2131297302);
            if (sixthText == null) {
                break missingId;
            }
            id = 2131297480;
            final TextView seventhText = (TextView) ViewBindings.findChildViewById(rootView, 2131297480);
            if (seventhText == null) {
                break missingId;
            }
            id = 2131297481;
            final TextView eighthText = (TextView) ViewBindings.findChildViewById(rootView, 2131297481);
            if (eighthText == null) {
                break missingId;
            }
            id = 2131297482;
            final TextView ninthText = (TextView) ViewBindings.findChildViewById(rootView, 2131297482);
            if (ninthText == null) {
                break missingId;
            }
            id = 2131297483;
            final TextView tenthText = (TextView) ViewBindings.findChildViewById(rootView, 2131297483);
            if (tenthText == null) {
                break missingId;
            }
            id = 2131297484;
            final TextView eleventhText = (TextView) ViewBindings.findChildViewById(rootView, 2131297484);
            if (eleventhText == null) {
                break missingId;
            }
            id = 2131297571;
            final LinearLayout innerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131297571);
            if (innerLayout == null) {
                break missingId;
            }
            id = 2131297648;
            final View includedView = ViewBindings.findChildViewById(rootView, 2131297648);
            if (includedView == null) {
                break missingId;
            }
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
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
