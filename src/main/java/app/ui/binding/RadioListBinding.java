/*
 * Binds R.layout.radio_list to typed fields: three RadioButtons, a RadioGroup, a RecyclerView, a
 * ShimmerFrameLayout, a SwipeRefreshLayout, two TextViews, a FrameLayout, a footer LinearLayout
 * and the included toolbar binding. inflate builds the tree and bind runs twelve id lookups in a
 * fixed order. If all succeed it constructs the binding; the first failure ends the lookups and
 * raises a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class RadioListBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final ShimmerFrameLayout shimmerLayout;
    /**
     * Bound from R.id.cardLayout.
     */
    @NonNull
    public final FrameLayout frameContainer;
    /**
     * The three radio buttons are looked up directly under the root, not through radioGroup, so
     * bind does not check that they belong to that group.
     */
    @NonNull
    public final RadioButton radioOne;
    @NonNull
    public final RadioButton radioTwo;
    @NonNull
    public final RadioButton radioThree;
    @NonNull
    public final IncludedBinding includedBar;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final RadioGroup radioGroup;
    /**
     * Bound from R.id.itemList.
     */
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * Thirteen positional parameters in lookup order; the three RadioButtons share a type, as do
     * the two TextViews, so ordering mistakes compile.
     */
    private RadioListBinding(
            @NonNull LinearLayout rootView,
            @NonNull RadioButton radioOneView,
            @NonNull RadioButton radioTwoView,
            @NonNull RadioButton radioThreeView,
            @NonNull RadioGroup radioGroupView,
            @NonNull RecyclerView recyclerViewView,
            @NonNull ShimmerFrameLayout shimmerLayoutView,
            @NonNull SwipeRefreshLayout swipeRefreshView,
            @NonNull TextView titleTextView,
            @NonNull TextView subtitleTextView,
            @NonNull FrameLayout frameContainerView,
            @NonNull LinearLayout footerLayoutView,
            @NonNull IncludedBinding includedBarBinding
    ) {
        this.rootView = rootView;
        this.radioOne = radioOneView;
        this.radioTwo = radioTwoView;
        this.radioThree = radioThreeView;
        this.radioGroup = radioGroupView;
        this.recyclerView = recyclerViewView;
        this.shimmerLayout = shimmerLayoutView;
        this.swipeRefresh = swipeRefreshView;
        this.titleText = titleTextView;
        this.subtitleText = subtitleTextView;
        this.frameContainer = frameContainerView;
        this.footerLayout = footerLayoutView;
        this.includedBar = includedBarBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The returned root has no parent and no layout params from a container.
     */
    @NonNull
    public static RadioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // false makes the inflater only borrow the parent's layout params; addView then attaches
        // on request, which needs a non-null parent.
        View root = inflater.inflate(R.layout.radio_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RadioListBinding bind(@NonNull View rootView) {
        int id;
        // Example: if the three radio buttons exist but radioGroup does not, the fourth check
        // breaks here with id equal to R.id.radioGroup, and the last eight lookups are skipped.
        missingId: {
            id = R.id.radioOne;
            RadioButton radioOneView = ViewBindings.findChildViewById(rootView, id);
            if (radioOneView == null) {
                break missingId;
            }

            id = R.id.radioTwo;
            RadioButton radioTwoView = ViewBindings.findChildViewById(rootView, id);
            if (radioTwoView == null) {
                break missingId;
            }

            id = R.id.radioThree;
            RadioButton radioThreeView = ViewBindings.findChildViewById(rootView, id);
            if (radioThreeView == null) {
                break missingId;
            }

            id = R.id.radioGroup;
            RadioGroup radioGroupView = ViewBindings.findChildViewById(rootView, id);
            if (radioGroupView == null) {
                break missingId;
            }

            // The field is recyclerView but the id is itemList; if the layout drops or renames
            // this id, the failure shows only at run time, through the throw below.
            id = R.id.itemList;
            RecyclerView recyclerViewView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewView == null) {
                break missingId;
            }

            id = R.id.shimmerLayout;
            ShimmerFrameLayout shimmerLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayoutView == null) {
                break missingId;
            }

            id = R.id.swipeRefresh;
            SwipeRefreshLayout swipeRefreshView = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshView == null) {
                break missingId;
            }

            id = R.id.radio_list_title_text;
            TextView titleTextView = ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.radio_list_subtitle_text;
            TextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleTextView == null) {
                break missingId;
            }

            id = R.id.cardLayout;
            FrameLayout frameContainerView = ViewBindings.findChildViewById(rootView, id);
            if (frameContainerView == null) {
                break missingId;
            }

            id = R.id.radio_list_footer_layout;
            LinearLayout footerLayoutView = ViewBindings.findChildViewById(rootView, id);
            if (footerLayoutView == null) {
                break missingId;
            }

            // The include is checked last, so it is reported only when all eleven earlier views
            // were found.
            id = R.id.included_toolbar;
            View bottomBarView = ViewBindings.findChildViewById(rootView, id);
            if (bottomBarView == null) {
                break missingId;
            }
            IncludedBinding includedBarBinding = IncludedBinding.bind(bottomBarView);

            // The cast to LinearLayout throws ClassCastException if the layout root is some other
            // type.
            return new RadioListBinding(
                    (LinearLayout) rootView,
                    radioOneView,
                    radioTwoView,
                    radioThreeView,
                    radioGroupView,
                    recyclerViewView,
                    shimmerLayoutView,
                    swipeRefreshView,
                    titleTextView,
                    subtitleTextView,
                    frameContainerView,
                    footerLayoutView,
                    includedBarBinding
            );
        }
        // The message joins the ErrorMessages.format result with getResourceName's
        // package:type/entry form of the missing id.
        throw new NullPointerException(ErrorMessages.format("").concat(
                rootView.getResources().getResourceName(id)));
    }
}
