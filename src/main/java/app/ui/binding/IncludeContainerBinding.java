/*
 * Wraps the fragment_include layout, whose one bound child is the includeLayout view, by
 * delegating that child to IncludedBinding.bind and nesting the result. Inflation always happens
 * with attachToRoot false, and optional attachment is done by hand, so bind receives the layout
 * root in every path.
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
 * {@code R.layout.fragment_include}의 뷰 바인딩 클래스.
 */
public final class IncludeContainerBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final IncludedBinding includedBinding;

    private IncludeContainerBinding(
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

    @NonNull
    public static IncludeContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root's layout_ attributes are not applied as layout
        // parameters at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeContainerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passing parent with false still lets the root's layout parameters be built for that
        // parent. With attachToParent true, parent must be non-null because addView is called on
        // it.
        View view = inflater.inflate(R.layout.fragment_include, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static IncludeContainerBinding bind(@NonNull View rootView) {
        int viewId = R.id.includeLayout;
        View includeView = ViewBindings.findChildViewById(rootView, viewId);
        // The throw names includeLayout's resource name, and IncludedBinding is never reached.
        if (includeView == null) {
            throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(viewId)));
        }
        // Any exception from the nested bind propagates unchanged, and no IncludeContainerBinding
        // is created.
        IncludedBinding includedBinding = IncludedBinding.bind(includeView);
        return new IncludeContainerBinding((LinearLayout) rootView, includedBinding);
    }
}
