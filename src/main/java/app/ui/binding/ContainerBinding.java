/*
 * Wraps the fragment_list layout, whose only bound child is the view with id includeLayout. bind
 * finds that view, hands it to IncludedBinding.bind and nests the result as includedBinding. Both
 * inflate overloads finish in bind, so every instance holds a nested binding built from the same
 * inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

/**
 * {@code R.layout.fragment_list}의 뷰 바인딩 클래스.
 */
public final class ContainerBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final IncludedBinding includedBinding;

    private ContainerBinding(
            @NonNull LinearLayout rootView,
            @NonNull IncludedBinding includedBinding
    ) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment, so the root's layout_ attributes are not turned
     * into layout parameters until some container adds the view.
     */
    @NonNull
    public static ContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so the returned view is the layout root, which bind later casts
        // to LinearLayout. With attachToParent true, parent must be non-null because addView is
        // called on it.
        View view = inflater.inflate(R.layout.fragment_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ContainerBinding bind(@NonNull View rootView) {
        int viewId = R.id.includeLayout;
        View includeView = ViewBindings.findChildViewById(rootView, viewId);
        // A missing include fails here with the id's resource name, before IncludedBinding is ever
        // called.
        if (includeView == null) {
            throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
        }
        // The included view's own lookups are left to IncludedBinding.bind. Anything it throws
        // passes straight out of this method, and no ContainerBinding is created.
        IncludedBinding includedBinding = IncludedBinding.bind(includeView);
        return new ContainerBinding((LinearLayout) rootView, includedBinding);
    }
}
