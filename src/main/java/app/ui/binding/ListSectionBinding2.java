/*
 * Binds the list_section2 layout. inflate builds the views, and bind finds two TextViews, a
 * RecyclerView and two LinearLayouts by id, then wraps the view with id actions in an
 * IncludedBinding. The first missing id ends the lookups and is named in a NullPointerException.
 * Otherwise the private constructor stores every reference under a LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ListSectionBinding2 implements ViewBinding {
    /**
     * Filled from details_description, and footerView from details_blurb.
     */
    public final TextView headerView;

    public final TextView footerView;

    public final RecyclerView itemList;

    public final LinearLayout leftSection;

    /**
     * Filled from id footer, while leftSection comes from id left.
     */
    public final LinearLayout rightSection;

    public final IncludedBinding actionsBinding;

    private final LinearLayout rootView;

    private ListSectionBinding2(LinearLayout rootView, TextView headerView, TextView footerView,
          RecyclerView itemList, LinearLayout leftSection, LinearLayout rightSection,
          IncludedBinding actionsBinding) {
        this.rootView = rootView;
        this.headerView = headerView;
        this.footerView = footerView;
        this.itemList = itemList;
        this.leftSection = leftSection;
        this.rightSection = rightSection;
        this.actionsBinding = actionsBinding;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ListSectionBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListSectionBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
          boolean attachToParent) {
        // Attaches through addView after inflating, so parent must be non-null whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.list_section2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListSectionBinding2 bind(View rootView) {
        // Each required child is looked up in turn; the first missing one is reported.
        int id;
        // id is reassigned before each lookup, so a break leaves the missing id in it. For
        // example, if left is absent, the message names left, and footer and actions are never
        // searched.
        missingId: {
            id = R.id.details_description;
            TextView headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView == null) {
                break missingId;
            }

            id = R.id.details_blurb;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            id = R.id.item_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.left;
            LinearLayout leftSection = ViewBindings.findChildViewById(rootView, id);
            if (leftSection == null) {
                break missingId;
            }

            id = R.id.footer;
            LinearLayout rightSection = ViewBindings.findChildViewById(rootView, id);
            if (rightSection == null) {
                break missingId;
            }

            id = R.id.actions;
            // Passed to IncludedBinding.bind, whose failures are not caught here and are not
            // reported with the actions id.
            View actionsView = ViewBindings.findChildViewById(rootView, id);
            if (actionsView == null) {
                break missingId;
            }
            IncludedBinding actionsBinding = IncludedBinding.bind(actionsView);

            // All six lookups have succeeded here. The cast requires the given root to be a
            // LinearLayout.
            return new ListSectionBinding2((LinearLayout) rootView, headerView, footerView, itemList, leftSection, rightSection, actionsBinding);
        }
        // Resolves the failed id to its full resource name and appends it to the ErrorMessages
        // text.
        String resourceName = rootView.getResources().getResourceName(id);
        String missingId = ErrorMessages.get("").concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
