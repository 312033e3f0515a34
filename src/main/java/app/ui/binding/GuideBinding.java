/*
 * Binds a FrameLayout-rooted layout that holds a ViewPager2 and a DotsIndicator. Inflation feeds
 * the root to bind, which finds the pager and then the indicator. bind throws a
 * NullPointerException naming the first id it cannot resolve.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager2.widget.ViewPager2;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/**
 * Nothing here links the indicator to the pager; the binding only holds the two references and the
 * root.
 */
public final class GuideBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final DotsIndicator indicator;

    private GuideBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 viewPager, @NonNull DotsIndicator indicator) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.indicator = indicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_guide, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GuideBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The layout id is view_pager while the field is viewPager, so renaming the id in the
            // layout means changing this reference too.
            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.indicator;
            DotsIndicator indicator = ViewBindings.findChildViewById(rootView, id);
            if (indicator == null) {
                break missingId;
            }
            return new GuideBinding((FrameLayout) rootView, viewPager, indicator);
        }
        // Resolves the resource name inline; an id unknown to these resources makes
        // getResourceName throw Resources.NotFoundException instead of this exception.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
