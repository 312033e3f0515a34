package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;

public final class TextGridBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final IncludedBinding includedBar;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final TextView firstLabel;
    @NonNull
    public final TextView secondLabel;
    @NonNull
    public final TextView firstValue;
    @NonNull
    public final TextView secondValue;
    @NonNull
    public final TextView thirdValue;
    @NonNull
    public final TextView fourthValue;

    private TextGridBinding(
            @NonNull LinearLayout rootView,
            @NonNull TextView firstLabelView,
            @NonNull TextView secondLabelView,
            @NonNull TextView firstValueView,
            @NonNull TextView secondValueView,
            @NonNull TextView thirdValueView,
            @NonNull TextView fourthValueView,
            @NonNull LinearLayout footerLayoutView,
            @NonNull IncludedBinding includedBarBinding
    ) {
        this.rootView = rootView;
        this.firstLabel = firstLabelView;
        this.secondLabel = secondLabelView;
        this.firstValue = firstValueView;
        this.secondValue = secondValueView;
        this.thirdValue = thirdValueView;
        this.fourthValue = fourthValueView;
        this.footerLayout = footerLayoutView;
        this.includedBar = includedBarBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextGridBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextGridBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        View root = inflater.inflate(2131492953, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextGridBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131296375;
            TextView firstLabelView = ViewBindings.findChildViewById(rootView, id);
            if (firstLabelView == null) {
                break missingId;
            }

            id = 2131296408;
            TextView secondLabelView = ViewBindings.findChildViewById(rootView, id);
            if (secondLabelView == null) {
                break missingId;
            }

            id = 2131297320;
            TextView firstValueView = ViewBindings.findChildViewById(rootView, id);
            if (firstValueView == null) {
                break missingId;
            }

            id = 2131297339;
            TextView secondValueView = ViewBindings.findChildViewById(rootView, id);
            if (secondValueView == null) {
                break missingId;
            }

            id = 2131297428;
            TextView thirdValueView = ViewBindings.findChildViewById(rootView, id);
            if (thirdValueView == null) {
                break missingId;
            }

            id = 2131297514;
            TextView fourthValueView = ViewBindings.findChildViewById(rootView, id);
            if (fourthValueView == null) {
                break missingId;
            }

            id = 2131297577;
            LinearLayout footerLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (footerLayoutView == null) {
                break missingId;
            }

            id = 2131297648;
            View bottomBarView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarView == null) {
                break missingId;
            }
            IncludedBinding includedBarBinding = IncludedBinding.bind(bottomBarView);

            return new TextGridBinding(
                    (LinearLayout) rootView,
                    (TextView) firstLabelView,
                    (TextView) secondLabelView,
                    (TextView) firstValueView,
                    (TextView) secondValueView,
                    (TextView) thirdValueView,
                    (TextView) fourthValueView,
                    (LinearLayout) footerLayoutView,
                    includedBarBinding
            );
        }
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
