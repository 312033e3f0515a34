/*
 * Binds the resend screen's views: an included toolbar, title and detail texts, a RecyclerView for
 * the gift list and two action buttons. inflate creates the layout and feeds the root to bind.
 * bind walks the ids in order, wraps the toolbar through IncludedBinding and returns one binding
 * when every view exists. When a view is missing it throws a NullPointerException whose message
 * ends in that view's resource name.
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

/** The resend screen ({@code R.layout.resend_present}): the gift cards of one present and the ways to send them again. */
public final class ResendPresentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    /**
     * Built by IncludedBinding.bind from the view with id R.id.resend_toolbar; the toolbar view
     * itself is not kept as a field.
     */
    @NonNull
    public final IncludedBinding includedBinding;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView resendButton;
    @NonNull
    public final TextView mobileButton;

    private ResendPresentBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding includedBinding,
            @NonNull TextView titleText, @NonNull TextView detailText, @NonNull RecyclerView itemList,
            @NonNull TextView resendButton, @NonNull TextView mobileButton) {
        this.rootView = rootView;
        this.includedBinding = includedBinding;
        this.titleText = titleText;
        this.detailText = detailText;
        this.itemList = itemList;
        this.resendButton = resendButton;
        this.mobileButton = mobileButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ResendPresentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResendPresentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only lends layout params here; attaching happens on the next lines, so a null
        // parent with attachToParent true fails at parent.addView.
        View root = inflater.inflate(R.layout.resend_present, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResendPresentBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress; each break happens right after a null result, so
        // after the block it is the id of the first missing view.
        int id;
        missingId: {
            id = R.id.resend_toolbar;
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            // Done before the later lookups, so if the toolbar exists but a later view is missing,
            // IncludedBinding.bind has still run once before the throw.
            IncludedBinding includedBinding = IncludedBinding.bind(toolbar);

            id = R.id.resend_title;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.resend_detail;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = R.id.resend_gift_list;
            RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
            if (itemList == null) {
                break missingId;
            }

            id = R.id.resend_button;
            TextView resendButton = ViewBindings.findChildViewById(rootView, id);
            if (resendButton == null) {
                break missingId;
            }

            id = R.id.resend_mobile_button;
            TextView mobileButton = ViewBindings.findChildViewById(rootView, id);
            if (mobileButton == null) {
                break missingId;
            }

            return new ResendPresentBinding((LinearLayout) rootView, includedBinding, titleText, detailText, itemList,
                    resendButton, mobileButton);
        }
        // The message is what StringDecoder.decode returns for its argument, followed by the
        // resource name of the missing id.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(id)));
    }
}
