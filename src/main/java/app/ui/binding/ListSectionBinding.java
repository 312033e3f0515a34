/*
 * Binds the list_section layout: a RecyclerView, three texts, a bottom LinearLayout and a nested
 * IncludedBinding for the includeLayout child. Both inflate overloads lead to bind, which checks
 * six ids in a fixed nested order. bind builds the nested binding only once the other five views
 * exist. A missing id throws with its resource name, and getRoot returns the LinearLayout cast
 * from the bound view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

/**
 * {@code R.layout.list_section}의 뷰 바인딩 클래스.
 */
public final class ListSectionBinding implements ViewBinding {
    /**
     * Found under R.id.itemList, not under an id named after this field.
     */
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final IncludedBinding includedBinding;

    /**
     * Declared after the public fields but set first in the constructor. Field order has no effect
     * on assignment.
     */
    private final LinearLayout rootView;

    private ListSectionBinding(
            @NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView firstText,
            @NonNull TextView secondText,
            @NonNull TextView thirdText,
            @NonNull LinearLayout bottomLayout,
            @NonNull IncludedBinding includedBinding
    ) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.bottomLayout = bottomLayout;
        this.includedBinding = includedBinding;
    }


    /**
     * Uses no parent, so the root's layout_ attributes are not applied as layout parameters here.
     */
    @NonNull
    public static ListSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListSectionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot false keeps view as the list root. attachToParent true requires a non-null
        // parent because addView is called on it.
        View view = inflater.inflate(R.layout.list_section, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListSectionBinding bind(@NonNull View rootView) {
        // viewId changes before each lookup, so the final throw reports the first id that returned
        // null.
        int viewId = R.id.itemList;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
        if (recyclerView != null) {
            viewId = R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, viewId);
            if (firstText != null) {
                viewId = R.id.secondText;
                TextView secondText = ViewBindings.findChildViewById(rootView, viewId);
                if (secondText != null) {
                    viewId = R.id.thirdText;
                    TextView thirdText = ViewBindings.findChildViewById(rootView, viewId);
                    if (thirdText != null) {
                        viewId = R.id.list_section_bottom_layout;
                        LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, viewId);
                        if (bottomLayout != null) {
                            viewId = R.id.includeLayout;
                            View includeView = ViewBindings.findChildViewById(rootView, viewId);
                            // Checked last, so IncludedBinding.bind runs only after every direct
                            // child has been found.
                            if (includeView != null) {
                                IncludedBinding includedBinding = IncludedBinding.bind(includeView);
                                return new ListSectionBinding((LinearLayout) rootView,
                                        recyclerView, firstText, secondText, thirdText,
                                        bottomLayout, includedBinding);
                            }
                        }
                    }
                }
            }
        }
        // For example, if itemList, firstText and secondText are found but thirdText is missing,
        // the message ends with R.id.thirdText's resource name.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
    }

    /**
     * Returns the same LinearLayout whose children bind searched.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
