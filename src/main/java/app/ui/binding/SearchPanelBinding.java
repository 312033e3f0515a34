/*
 * Holds the widgets of the search_panel layout: a title, a text input, two icons, a ScrollView,
 * three labels and a footer row, all under a LinearLayout root. The inflate overloads create the
 * tree and pass it to bind. bind resolves nine children by id in declaration order and throws,
 * naming the first one that is absent. A returned binding therefore has every field set, and its
 * root is the LinearLayout passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import app.resources.ErrorMessages;

/**
 * View binding for the search_panel layout.
 */
public final class SearchPanelBinding implements ViewBinding {
    /**
     * The LinearLayout passed to bind, returned unchanged by getRoot.
     */
    private final LinearLayout root;

    public final TextView titleText;
    /**
     * The found view must be an EditText or a subclass, or the typed assignment in bind throws
     * ClassCastException.
     */
    public final EditText searchInput;
    /**
     * Resolved from the image_view id, not from an id named after this field.
     */
    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ScrollView contentScroll;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final LinearLayout footer;

    private SearchPanelBinding(LinearLayout root, TextView titleText, EditText searchInput,
            ImageView firstIcon, ImageView secondIcon, ScrollView contentScroll, TextView firstLabel,
            TextView secondLabel, TextView thirdLabel, LinearLayout footer) {
        this.root = root;
        this.titleText = titleText;
        this.searchInput = searchInput;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.contentScroll = contentScroll;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.footer = footer;
    }

    @NonNull
    public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the caller receives an unattached root and must add it to
        // a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout's own root as the return value, so bind can cast it
        // to LinearLayout.
        View view = inflater.inflate(R.layout.search_panel, parent, false);
        if (attachToParent) {
            // parent must be non-null here, because addView is called on it without a check.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchPanelBinding bind(@NonNull View rootView) {
        // id is refreshed before every lookup so the failure branch reports the right resource.
        int id = R.id.search_title_text;
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.search_title_text);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.search_input;
        EditText searchInput = ViewBindings.findChildViewById(rootView, R.id.search_input);
        if (searchInput == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // This lookup uses the image_view id, so the exception for an absent first icon names
        // image_view.
        id = R.id.image_view;
        ImageView firstIcon = ViewBindings.findChildViewById(rootView, R.id.image_view);
        if (firstIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_icon;
        ImageView secondIcon = ViewBindings.findChildViewById(rootView, R.id.second_icon);
        if (secondIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.content_scroll;
        ScrollView contentScroll = ViewBindings.findChildViewById(rootView, R.id.content_scroll);
        if (contentScroll == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.first_label;
        TextView firstLabel = ViewBindings.findChildViewById(rootView, R.id.first_label);
        if (firstLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.second_label;
        TextView secondLabel = ViewBindings.findChildViewById(rootView, R.id.second_label);
        if (secondLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        id = R.id.third_label;
        TextView thirdLabel = ViewBindings.findChildViewById(rootView, R.id.third_label);
        if (thirdLabel == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // This is the last check. Reaching the constructor below means all nine children were
        // found.
        id = R.id.footer;
        LinearLayout footer = ViewBindings.findChildViewById(rootView, R.id.footer);
        if (footer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
        }
        // The cast requires the layout's top view to be a LinearLayout.
        return new SearchPanelBinding((LinearLayout) rootView, titleText, searchInput, firstIcon,
                secondIcon, contentScroll, firstLabel, secondLabel, thirdLabel, footer);
    }

    /**
     * Narrows the interface's View return type to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
