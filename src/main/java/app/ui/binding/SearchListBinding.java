/*
 * Binds R.layout.fragment_charge, which has no included toolbar. bind checks nine plain view ids
 * in a fixed order: an EditText, an ImageView, a RecyclerView, four TextViews, a divider View and
 * a LinearLayout. It throws if any is missing, naming the first one. Only the three-argument
 * inflate exists, so callers always pass a parent argument.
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
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

/**
 * Fields are public final references read directly by callers; nothing here changes them after
 * construction.
 */
public final class SearchListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final EditText searchInput;
    /**
     * Bound from R.id.avatarView; bind requires only the ImageView type.
     */
    @NonNull
    public final ImageView clearButton;
    @NonNull
    public final RecyclerView resultsList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView hintText;
    /**
     * Typed as plain View, so bind accepts any view type under R.id.bottomDivider.
     */
    @NonNull
    public final View dividerView;

    /**
     * Nine view parameters follow the root; the four TextViews are consecutive, so reordering them
     * compiles but assigns the wrong fields.
     */
    private SearchListBinding(
            @NonNull LinearLayout rootView,
            @NonNull EditText searchInputView,
            @NonNull ImageView clearButtonView,
            @NonNull RecyclerView resultsListView,
            @NonNull TextView titleTextView,
            @NonNull TextView emptyTextView,
            @NonNull TextView footerTextView,
            @NonNull TextView hintTextView,
            @NonNull View dividerViewView,
            @NonNull LinearLayout bottomLayoutView
    ) {
        this.rootView = rootView;
        this.searchInput = searchInputView;
        this.clearButton = clearButtonView;
        this.resultsList = resultsListView;
        this.titleText = titleTextView;
        this.emptyText = emptyTextView;
        this.footerText = footerTextView;
        this.hintText = hintTextView;
        this.dividerView = dividerViewView;
        this.bottomLayout = bottomLayoutView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only lends layout params; when attachToParent is true, addView needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_charge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, so the throw after the block can name it.
        int id;
        missingId: {
            id = R.id.searchEdit;
            EditText searchInputView = ViewBindings.findChildViewById(rootView, id);
            if (searchInputView == null) {
                break missingId;
            }

            id = R.id.avatarView;
            ImageView clearButtonView = ViewBindings.findChildViewById(rootView, id);
            if (clearButtonView == null) {
                break missingId;
            }

            id = R.id.resultsList;
            RecyclerView resultsListView = ViewBindings.findChildViewById(rootView, id);
            if (resultsListView == null) {
                break missingId;
            }

            // titleText is bound from R.id.timeView and hintText from R.id.statusView; bind goes
            // by these ids, so the layout must keep them.
            id = R.id.timeView;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.emptyText;
            TextView emptyTextView = ViewBindings.findChildViewById(rootView, id);
            if (emptyTextView == null) {
                break missingId;
            }

            id = R.id.footerText;
            TextView footerTextView = ViewBindings.findChildViewById(rootView, id);
            if (footerTextView == null) {
                break missingId;
            }

            id = R.id.statusView;
            TextView hintTextView = ViewBindings.findChildViewById(rootView, id);
            if (hintTextView == null) {
                break missingId;
            }

            id = R.id.bottomDivider;
            View dividerViewView = ViewBindings.findChildViewById(rootView, id);
            if (dividerViewView == null) {
                break missingId;
            }

            // This is the last check; reaching the return below means all nine ids resolved.
            id = R.id.actionsLayout;
            LinearLayout bottomLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayoutView == null) {
                break missingId;
            }

            return new SearchListBinding(
                    (LinearLayout) rootView,
                    searchInputView,
                    clearButtonView,
                    resultsListView,
                    titleTextView,
                    emptyTextView,
                    footerTextView,
                    hintTextView,
                    dividerViewView,
                    bottomLayoutView
            );
        }
        // Example: if only R.id.emptyText is absent, the first four lookups succeed, the fifth
        // breaks out, and the message ends with emptyText's resource name.
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
