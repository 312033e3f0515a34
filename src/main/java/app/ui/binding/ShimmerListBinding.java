/*
 * Binds the shimmer_list layout. It covers three radio buttons and their RadioGroup, a
 * RecyclerView, a ShimmerFrameLayout, a SwipeRefreshLayout, a TextView, a FrameLayout, a header
 * row and an included actions view. Both inflate overloads build the tree and hand it to bind.
 * bind finds the views in a fixed order and wraps the actions view in an IncludedBinding. The
 * first missing id is reported in a NullPointerException, and otherwise all references are stored
 * under a LinearLayout root.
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

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ShimmerListBinding implements ViewBinding {
    /**
     * Filled from filter_all. radioNew and radioPopular come from filter_new and filter_popular.
     */
    public final RadioButton radioAll;

    public final RadioButton radioNew;

    public final RadioButton radioPopular;

    /**
     * bind looks up the three buttons before filter_group, so a missing button is reported before
     * a missing group.
     */
    public final RadioGroup filterGroup;

    public final RecyclerView itemList;

    /**
     * The placeholder view from the Facebook Shimmer library, found under id shimmer_view.
     */
    public final ShimmerFrameLayout shimmerView;

    public final SwipeRefreshLayout refreshLayout;

    /**
     * Filled from id system_saturation. contentFrame comes from id source.
     */
    public final TextView emptyLabel;

    public final FrameLayout contentFrame;

    public final LinearLayout headerRow;

    /**
     * Built from the view with id actions after that view has been found.
     */
    public final IncludedBinding actionsBinding;

    private final LinearLayout rootView;

    private ShimmerListBinding(LinearLayout rootView, RadioButton radioAll, RadioButton radioNew,
          RadioButton radioPopular, RadioGroup filterGroup, RecyclerView itemList,
          ShimmerFrameLayout shimmerView, SwipeRefreshLayout refreshLayout, TextView emptyLabel,
          FrameLayout contentFrame, LinearLayout headerRow,
          IncludedBinding actionsBinding) {
        this.rootView = rootView;
        this.radioAll = radioAll;
        this.radioNew = radioNew;
        this.radioPopular = radioPopular;
        this.filterGroup = filterGroup;
        this.itemList = itemList;
        this.shimmerView = shimmerView;
        this.refreshLayout = refreshLayout;
        this.emptyLabel = emptyLabel;
        this.contentFrame = contentFrame;
        this.headerRow = headerRow;
        this.actionsBinding = actionsBinding;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ShimmerListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ShimmerListBinding inflate(LayoutInflater inflater, ViewGroup parent,
          boolean attachToParent) {
        // parent only supplies layout parameters here. When attachToParent is true it must be
        // non-null, and the view stays attached even if bind then throws.
        View root = inflater.inflate(R.layout.shimmer_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ShimmerListBinding bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // Each break leaves id set to the id just tried. For example, if swipe_refresh is absent,
        // the seven earlier lookups succeed, id is R.id.swipe_refresh, and the message names it.
        missingId: {
            id = R.id.filter_all;
            RadioButton radioAll = ViewBindings.findChildViewById(rootView, id);
            if (radioAll == null) {
                break missingId;
            }

            id = R.id.filter_new;
            RadioButton radioNew = ViewBindings.findChildViewById(rootView, id);
            if (radioNew == null) {
                break missingId;
            }

            id = R.id.filter_popular;
            RadioButton radioPopular = ViewBindings.findChildViewById(rootView, id);
            if (radioPopular == null) {
                break missingId;
            }

            id = R.id.filter_group;
            RadioGroup filterGroup = ViewBindings.findChildViewById(rootView, id);
            if (filterGroup == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.shimmer_view;
            ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
            if (shimmerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            // Typed as SwipeRefreshLayout, so a view of another class under swipe_refresh causes
            // ClassCastException, not the missing-view error.
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.system_saturation;
            TextView emptyLabel = ViewBindings.findChildViewById(rootView, id);
            if (emptyLabel == null) {
                break missingId;
            }

            id = R.id.source;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = R.id.header_row;
            LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
            if (headerRow == null) {
                break missingId;
            }

            id = R.id.actions;
            // Anything IncludedBinding.bind throws is not caught here and is not reported with the
            // actions id.
            View actionsView = ViewBindings.findChildViewById(rootView, id);
            if (actionsView == null) {
                break missingId;
            }
            IncludedBinding actionsBinding = IncludedBinding.bind(actionsView);

            // Reached only after all eleven lookups succeeded. The given root must be a
            // LinearLayout for the cast.
            return new ShimmerListBinding((LinearLayout) rootView, radioAll, radioNew, radioPopular, filterGroup, itemList, shimmerView, refreshLayout, emptyLabel, contentFrame, headerRow, actionsBinding);
        }
        // Appends the full resource name of the failed id to the ErrorMessages text.
        String resourceName = rootView.getResources().getResourceName(id);
        String missingId = ErrorMessages.get("").concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
