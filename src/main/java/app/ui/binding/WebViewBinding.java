/*
 * Binds the included toolbar, the WebView and its FrameLayout container from
 * R.layout.fragment_web_view. inflate builds that layout and passes its root to bind. Unlike the
 * other lookups, bind finds and binds the included toolbar first and then the two web views,
 * creating the instance only when all three are present. Otherwise it throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class WebViewBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final IncludedBinding includedBinding;
    public final WebView webView;
    public final FrameLayout webContainer;

    private WebViewBinding(
            final LinearLayout rootView,
            final IncludedBinding includedBinding,
            final WebView webView,
            final FrameLayout webContainer
    ) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
        this.webView = webView;
        this.webContainer = webContainer;
    }

    /**
     * Inflates with no parent and without attaching.
     */
    public static WebViewBinding inflate(final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; the root is added to parent by hand when attachToRoot is true,
     * which then requires a non-null parent.
     */
    public static WebViewBinding inflate(
            final LayoutInflater inflater,
            final ViewGroup parent,
            final boolean attachToRoot
    ) {
        final View rootView = inflater.inflate(R.layout.fragment_web_view, parent, false);
        if (attachToRoot) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    public static WebViewBinding bind(@NonNull final View rootView) {
        int id;
        // The first required view that is missing ends the block and is reported below.
        missingId: {
            id = R.id.included_toolbar;
            final View includedView = ViewBindings.findChildViewById(rootView, R.id.included_toolbar);
            if (includedView == null) {
                break missingId;
            }
            // Runs before the WebView lookup, so anything IncludedBinding.bind raises surfaces
            // before webView and webContainer are checked.
            final IncludedBinding includedBinding = IncludedBinding.bind(includedView);
            id = R.id.webView;
            final WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.webView);
            if (webView == null) {
                break missingId;
            }
            id = R.id.webContainer;
            final FrameLayout webContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.webContainer);
            if (webContainer == null) {
                break missingId;
            }
            return new WebViewBinding(
                    (LinearLayout) rootView,
                    includedBinding,
                    webView,
                    webContainer
            );
        }
        // Example: toolbar and webView found but webContainer missing leaves id at
        // R.id.webContainer, and the message ends in its name of the form package:id/webContainer.
        final String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException(ErrorMessages.decode("").concat(resourceName));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
