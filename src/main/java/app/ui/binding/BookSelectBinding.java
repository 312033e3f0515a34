/*
 * Binds the book selection screen, a version of the search layout with a NestedCoordinatorLayout
 * root. It adds two check boxes, a sort button, a count text, a divider and a bottom container.
 * bind finds twenty children in a fixed order and takes the coordinator from the root itself. It
 * stores the results in final fields. inflate only builds the tree and calls bind. If any lookup
 * finds nothing, no binding is made and an exception names the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.customviews.NestedCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import strings.StringDecoder;

public final class BookSelectBinding implements ViewBinding {
    @NonNull
    private final NestedCoordinatorLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final NestedCoordinatorLayout coordinator;

    @NonNull
    public final CollapsingToolbarLayout collapsingToolbar;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView countView;

    /**
     * Typed as plain View, so any view class may carry R.id.dividerView without a cast failure.
     */
    @NonNull
    public final View dividerView;

    /**
     * A ConstraintLayout found by id; this screen keeps no nested footer binding.
     */
    @NonNull
    public final ConstraintLayout footerLayout;

    @NonNull
    public final EditText searchInput;

    @NonNull
    public final TextView emptyView;

    @NonNull
    public final ImageView clearButton;

    @NonNull
    public final ImageView filterButton;

    @NonNull
    public final CheckBox selectAllCheckBox;

    @NonNull
    public final CheckBox filterCheckBox;

    @NonNull
    public final ImageButton menuButton;

    /**
     * Found through R.id.recyclerView, so renaming either the field or the id does not change the
     * other.
     */
    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ImageView sortButton;

    @NonNull
    public final TextView titleView;

    /**
     * Twenty-one parameters, passed by bind in declaration order, not lookup order.
     */
    private BookSelectBinding(@NonNull NestedCoordinatorLayout rootView, @NonNull AppBarLayout appBar,
                              @NonNull ImageButton backButton, @NonNull ConstraintLayout bottomLayout,
                              @NonNull NestedCoordinatorLayout coordinator, @NonNull CollapsingToolbarLayout collapsingToolbar,
                              @NonNull ConstraintLayout contentLayout, @NonNull TextView countView,
                              @NonNull View dividerView, @NonNull ConstraintLayout footerLayout,
                              @NonNull EditText searchInput, @NonNull TextView emptyView,
                              @NonNull ImageView clearButton, @NonNull ImageView filterButton,
                              @NonNull CheckBox selectAllCheckBox, @NonNull CheckBox filterCheckBox,
                              @NonNull ImageButton menuButton, @NonNull RecyclerView resultList,
                              @NonNull SwipeRefreshLayout refreshLayout, @NonNull ImageView sortButton,
                              @NonNull TextView titleView) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.backButton = backButton;
        this.bottomLayout = bottomLayout;
        this.coordinator = coordinator;
        this.collapsingToolbar = collapsingToolbar;
        this.contentLayout = contentLayout;
        this.countView = countView;
        this.dividerView = dividerView;
        this.footerLayout = footerLayout;
        this.searchInput = searchInput;
        this.emptyView = emptyView;
        this.clearButton = clearButton;
        this.filterButton = filterButton;
        this.selectAllCheckBox = selectAllCheckBox;
        this.filterCheckBox = filterCheckBox;
        this.menuButton = menuButton;
        this.resultList = resultList;
        this.refreshLayout = refreshLayout;
        this.sortButton = sortButton;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public NestedCoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // The inflater uses the parent for layout parameters only; attaching happens in the
        // separate step below when requested.
        View root = inflater.inflate(R.layout.book_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookSelectBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // id is updated before each lookup, so after a break it holds the view that was not found.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.menuButton;
            ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
            if (menuButton == null) {
                break missingId;
            }

            // The two check boxes are looked up before the toolbar. If both they and the toolbar
            // are missing, the error names R.id.selectAllCheckBox.
            id = R.id.selectAllCheckBox;
            CheckBox selectAllCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectAllCheckBox == null) {
                break missingId;
            }

            id = R.id.filterCheckBox;
            CheckBox filterCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (filterCheckBox == null) {
                break missingId;
            }

            id = R.id.collapsingToolbar;
            CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
            if (collapsingToolbar == null) {
                break missingId;
            }

            // The root cast sits in the middle of the lookups. A root of the wrong class throws
            // ClassCastException only after the seven lookups before it succeed.
            NestedCoordinatorLayout coordinator = (NestedCoordinatorLayout) rootView;

            id = R.id.searchInput;
            EditText searchInput = ViewBindings.findChildViewById(rootView, id);
            if (searchInput == null) {
                break missingId;
            }

            id = R.id.clearButton;
            ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            // The sort button is found between the clear and filter buttons, and that order sets
            // which missing id is reported.
            id = R.id.sortButton;
            ImageView sortButton = ViewBindings.findChildViewById(rootView, id);
            if (sortButton == null) {
                break missingId;
            }

            id = R.id.filterButton;
            ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView resultList = ViewBindings.findChildViewById(rootView, id);
            if (resultList == null) {
                break missingId;
            }

            id = R.id.refreshLayout;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.emptyView;
            TextView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.countView;
            TextView countView = ViewBindings.findChildViewById(rootView, id);
            if (countView == null) {
                break missingId;
            }

            id = R.id.dividerView;
            // The variable is typed View, so no narrowing cast can fail for this lookup.
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.bottomLayout;
            ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.footerLayout;
            ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order. rootView and coordinator are the
            // same object.
            return new BookSelectBinding((NestedCoordinatorLayout) rootView, appBar, backButton,
                    bottomLayout, coordinator, collapsingToolbar, contentLayout, countView, dividerView,
                    footerLayout, searchInput, emptyView, clearButton, filterButton, selectAllCheckBox,
                    filterCheckBox, menuButton, resultList, refreshLayout, sortButton, titleView);
        }
        // The full resource name of the failing id is appended to the decoded prefix in the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
