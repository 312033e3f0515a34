/*
 * Gives typed access to fifteen child views of the item_checkbox layout: four checkboxes, two
 * plain views, an image, five text views and three linear layouts. A caller gets an instance from
 * one of the inflate overloads, which create the tree and pass it to bind, or calls bind on a tree
 * that already exists. bind resolves each child by id in turn and throws on the first one that is
 * absent, so a returned binding has every field set. The root must be a RelativeLayout for the
 * final cast to succeed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import app.resources.ErrorMessages;

/**
 * View binding for the item_checkbox layout.
 */
public final class ItemCheckboxBinding implements ViewBinding {
    /**
     * The RelativeLayout passed to bind and exposed through getRoot. It is never one of the
     * fifteen children that are looked up.
     */
    private final RelativeLayout root;

    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final CheckBox thirdCheckBox;
    public final CheckBox fourthCheckBox;
    /**
     * firstView and secondView are typed as plain View, so any widget carrying the first_view or
     * second_view id satisfies the lookup. Only absence makes it fail.
     */
    public final View firstView;
    public final View secondView;
    public final ImageView imageView;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView labelText;
    public final TextView hintText;
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;

    /**
     * Only bind calls this constructor. It stores the references without checking them and relies
     * on bind's null checks.
     */
    private ItemCheckboxBinding(RelativeLayout root, CheckBox firstCheckBox,
            CheckBox secondCheckBox, CheckBox thirdCheckBox, CheckBox fourthCheckBox, View firstView,
            View secondView, ImageView imageView, TextView titleText, TextView subtitleText,
            TextView valueText, TextView labelText, TextView hintText, LinearLayout firstLayout,
            LinearLayout secondLayout, LinearLayout thirdLayout) {
        this.root = root;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
        this.firstView = firstView;
        this.secondView = secondView;
        this.imageView = imageView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.labelText = labelText;
        this.hintText = hintText;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
    }

    /**
     * Inflates with no parent and no attach. The inflater then has no container to build layout
     * params for, so the caller attaches the returned root itself.
     */
    @NonNull
    public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view afterwards means the returned view
        // is always the layout's own root, which bind expects, rather than the parent.
        View view = inflater.inflate(R.layout.item_checkbox, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemCheckboxBinding bind(@NonNull View rootView) {
        // The id variable tracks the lookup in progress so the error branch can report which
        // resource was absent.
        int id = R.id.first_check_box;
        // Assigning the generic result to a CheckBox inserts a cast. A view with this id but of
        // another class therefore throws ClassCastException here instead of reaching the null
        // check.
        CheckBox firstCheckBox = ViewBindings.findChildViewById(rootView, R.id.first_check_box);
        if (firstCheckBox == null) {
            String missingId = rootView.getResources().getResourceName(id);
            // getResourceName turns the numeric id into its qualified resource name, which is
            // appended to the text from ErrorMessages.decode.
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_check_box;
        CheckBox secondCheckBox = ViewBindings.findChildViewById(rootView, R.id.second_check_box);
        if (secondCheckBox == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.third_check_box;
        CheckBox thirdCheckBox = ViewBindings.findChildViewById(rootView, R.id.third_check_box);
        if (thirdCheckBox == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.fourth_check_box;
        CheckBox fourthCheckBox = ViewBindings.findChildViewById(rootView, R.id.fourth_check_box);
        if (fourthCheckBox == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.first_view;
        // Because this field is a plain View, no cast can fail on this lookup, unlike the typed
        // fields around it.
        View firstView = ViewBindings.findChildViewById(rootView, R.id.first_view);
        if (firstView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_view;
        View secondView = ViewBindings.findChildViewById(rootView, R.id.second_view);
        if (secondView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.image_view;
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.image_view);
        if (imageView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // Checks run in field order. For a tree that has title_text but lacks subtitle_text, the
        // exception names subtitle_text, and value_text onward are never searched.
        id = R.id.title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.subtitle_text;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
        if (subtitleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.value_text;
        TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text);
        if (valueText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.label_text;
        TextView labelText = ViewBindings.findChildViewById(rootView, R.id.label_text);
        if (labelText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.hint_text;
        TextView hintText = ViewBindings.findChildViewById(rootView, R.id.hint_text);
        if (hintText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.first_layout;
        LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, R.id.first_layout);
        if (firstLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_layout;
        LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, R.id.second_layout);
        if (secondLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.third_layout;
        LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, R.id.third_layout);
        if (thirdLayout == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // Reached only after all fifteen lookups succeed. The cast requires the layout's top view
        // to be a RelativeLayout.
        return new ItemCheckboxBinding((RelativeLayout) rootView, firstCheckBox,
                secondCheckBox, thirdCheckBox, fourthCheckBox, firstView, secondView, imageView,
                titleText, subtitleText, valueText, labelText, hintText, firstLayout, secondLayout,
                thirdLayout);
    }

    /**
     * Narrows the interface's View return type to RelativeLayout so callers can use it without
     * casting.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }
}
