/*
 * Looks up eleven child views of an inflated banner_section tree by id and keeps them, plus the
 * root, as public final fields. Both entry points end in bind: inflate inflates the layout, adds
 * it to a parent if asked, then passes the view to bind. bind checks each id in a fixed nested
 * order and builds an instance only when every lookup succeeded. Otherwise it throws at the first
 * missing view. Instances never change after construction, so callers read views straight from the
 * fields and never repeat the lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.customviews.RoundedCornerLayout;
import com.zenvotor.mobile.ui.viewpager.WrapContentHeightViewPager;
import com.takusemba.multisnaprecyclerview.MultiSnapRecyclerView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import strings.StringDecoder;

/**
 * {@code R.layout.banner_section}의 뷰 바인딩 클래스.
 */
public final class BannerSectionBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same object as rootLayout, because bind passes one cast view
     * for both.
     */
    private final LinearLayout rootView;

    @NonNull
    public final WrapContentHeightViewPager viewPager;

    @NonNull
    public final DotsIndicator dotsIndicator;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView captionView;

    @NonNull
    public final MultiSnapRecyclerView recyclerView;

    @NonNull
    public final LinearLayout footerLayout;

    /**
     * Not found by lookup. bind casts the root view itself, so this field and getRoot() always
     * refer to the same LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RoundedCornerLayout roundedLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Private, so bind is the only way to get an instance, and every argument has already passed
     * its null check.
     */
    private BannerSectionBinding(
            @NonNull LinearLayout rootView,
            @NonNull WrapContentHeightViewPager viewPager,
            @NonNull DotsIndicator dotsIndicator,
            @NonNull ImageView imageView,
            @NonNull NestedScrollView scrollView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView captionView,
            @NonNull MultiSnapRecyclerView recyclerView,
            @NonNull LinearLayout footerLayout,
            @NonNull LinearLayout rootLayout,
            @NonNull RoundedCornerLayout roundedLayout,
            @NonNull LinearLayout bottomLayout
    ) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.dotsIndicator = dotsIndicator;
        this.imageView = imageView;
        this.scrollView = scrollView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.captionView = captionView;
        this.recyclerView = recyclerView;
        this.footerLayout = footerLayout;
        this.rootLayout = rootLayout;
        this.roundedLayout = roundedLayout;
        this.bottomLayout = bottomLayout;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayout, so callers can use the root without a
     * cast.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * parent may be null only when attachToParent is false. With true, parent.addView is called on
     * it.
     */
    @NonNull
    public static BannerSectionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is always false here, so inflate returns the layout's own root instead of
        // the parent. A non-null parent still supplies layout parameters for that root.
        View view = inflater.inflate(R.layout.banner_section, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps view as the layout root in both cases, so
            // bind always receives the view whose children it searches.
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static BannerSectionBinding bind(@NonNull View rootView) {
        // viewId always holds the id currently being checked, so the final throw names the first
        // view not found. For example, if viewPager is found but dotsIndicator is not, the message
        // ends with the resource name of R.id.dotsIndicator.
        int viewId = R.id.viewPager;
        WrapContentHeightViewPager viewPager = ViewBindings.findChildViewById(rootView, viewId);
        if (viewPager != null) {
            viewId = R.id.dotsIndicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, viewId);
            if (dotsIndicator != null) {
                viewId = R.id.imageView;
                ImageView imageView = ViewBindings.findChildViewById(rootView, viewId);
                if (imageView != null) {
                    viewId = R.id.scrollView;
                    NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, viewId);
                    if (scrollView != null) {
                        viewId = R.id.banner_section_title_view;
                        TextView titleView = ViewBindings.findChildViewById(rootView, viewId);
                        if (titleView != null) {
                            viewId = R.id.subtitleView;
                            TextView subtitleView = ViewBindings.findChildViewById(rootView, viewId);
                            if (subtitleView != null) {
                                viewId = R.id.captionView;
                                TextView captionView = ViewBindings.findChildViewById(rootView, viewId);
                                if (captionView != null) {
                                    viewId = R.id.banner_section_recycler_view;
                                    MultiSnapRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
                                    if (recyclerView != null) {
                                        viewId = R.id.banner_section_footer_layout;
                                        LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, viewId);
                                        if (footerLayout != null) {
                                            // The root is cast rather than looked up. A root that
                                            // is not a LinearLayout throws ClassCastException
                                            // here, before roundedLayout and bottomLayout are
                                            // checked.
                                            LinearLayout rootLayout = (LinearLayout) rootView;
                                            viewId = R.id.roundedLayout;
                                            RoundedCornerLayout roundedLayout = ViewBindings.findChildViewById(rootView, viewId);
                                            if (roundedLayout != null) {
                                                viewId = R.id.banner_section_bottom_layout;
                                                LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, viewId);
                                                if (bottomLayout != null) {
                                                    // The root is cast again for the rootView field. It
                                                    // is the same object as rootLayout.
                                                    return new BannerSectionBinding((LinearLayout) rootView,
                                                            viewPager, dotsIndicator, imageView, scrollView,
                                                            titleView, subtitleView, captionView,
                                                            recyclerView, footerLayout,
                                                            rootLayout, roundedLayout, bottomLayout);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after some lookup returned null. The message is the StringDecoder text
        // followed by the resource name of viewId, the id that failed.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
    }
}
