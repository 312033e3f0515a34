/*
 * Collects the views of the send-present screen into one object: header and point counter, the
 * amount RecyclerView, count stepper, message box, send-way options, recipient inputs, total and
 * send button. The inflate overloads create the layout and give its CoordinatorLayout root to
 * bind, which looks up the views in one fixed order. All views but headerBackground are required,
 * so a missing one stops bind with a NullPointerException naming its resource. A missing
 * headerBackground just leaves that field null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.customviews.CountAnimationTextView;

import strings.StringDecoder;

/** The present screen ({@code R.layout.activity_send_present}): amount grid, count, message, way and receiver. */
public final class SendPresentBinding implements ViewBinding {
    /**
     * Cast to CoordinatorLayout in bind, so any other root type fails there with
     * ClassCastException; getRoot returns this object.
     */
    @NonNull
    private final CoordinatorLayout rootView;
    /**
     * ViewBindings.findChildViewById skips the root itself, so this is a descendant view distinct
     * from rootView.
     */
    @NonNull
    public final View clRoot;
    @NonNull
    public final AppBarLayout appBarLayout;
    /**
     * The only optional view: it is null when no R.id.headerBackground is found under the root, so
     * callers must check it before use.
     */
    @Nullable
    public final View headerBackground;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final CountAnimationTextView pointCounter;
    @NonNull
    public final TextView tvCharge;
    /**
     * Declared only as ViewGroup, so callers get container methods but no specific layout type.
     */
    @NonNull
    public final ViewGroup layoutContent;
    @NonNull
    public final LinearLayout llWay;
    @NonNull
    public final TextView tvWayDirect;
    @NonNull
    public final TextView tvWayKakao;
    @NonNull
    public final LinearLayout llRecipient;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final TextView tvContact;
    /**
     * A RecyclerView that bind only finds; no adapter or layout manager is set here.
     */
    @NonNull
    public final RecyclerView rvAmount;
    @NonNull
    public final TextView tvMinus;
    @NonNull
    public final TextView tvPlus;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final TextView tvMessageCount;
    @NonNull
    public final TextView tvTotalPrice;
    @NonNull
    public final LinearLayout llNotice;
    @NonNull
    public final TextView tvSend;

    /**
     * The constructor parameters carry no nullness annotations, but bind passes non-null values
     * for all of them except headerBackground.
     */
    private SendPresentBinding(@NonNull CoordinatorLayout rootView,
            View clRoot,
            AppBarLayout appBarLayout,
            View headerBackground,
            ImageView ivBack,
            CountAnimationTextView pointCounter,
            TextView tvCharge,
            ViewGroup layoutContent,
            LinearLayout llWay,
            TextView tvWayDirect,
            TextView tvWayKakao,
            LinearLayout llRecipient,
            EditText etName,
            EditText etPhone,
            TextView tvContact,
            RecyclerView rvAmount,
            TextView tvMinus,
            TextView tvPlus,
            TextView tvCount,
            EditText etMessage,
            TextView tvMessageCount,
            TextView tvTotalPrice,
            LinearLayout llNotice,
            TextView tvSend) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.appBarLayout = appBarLayout;
        this.headerBackground = headerBackground;
        this.ivBack = ivBack;
        this.pointCounter = pointCounter;
        this.tvCharge = tvCharge;
        this.layoutContent = layoutContent;
        this.llWay = llWay;
        this.tvWayDirect = tvWayDirect;
        this.tvWayKakao = tvWayKakao;
        this.llRecipient = llRecipient;
        this.etName = etName;
        this.etPhone = etPhone;
        this.tvContact = tvContact;
        this.rvAmount = rvAmount;
        this.tvMinus = tvMinus;
        this.tvPlus = tvPlus;
        this.tvCount = tvCount;
        this.etMessage = etMessage;
        this.tvMessageCount = tvMessageCount;
        this.tvTotalPrice = tvTotalPrice;
        this.llNotice = llNotice;
        this.tvSend = tvSend;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        // Returns CoordinatorLayout, narrower than the View of ViewBinding.getRoot, so callers get
        // the root typed without a cast.
        return rootView;
    }

    @NonNull
    public static SendPresentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached: no parent for layout params and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SendPresentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach false the inflater uses parent only for layout params; attaching is done
        // below, so attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_send_present, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SendPresentBinding bind(@NonNull View rootView) {
        // The id of the lookup being tried; a break leaves the block with it still on the first id
        // whose view was null.
        int id;
        missingId: {
            id = R.id.clRoot;
            // First lookup; if clRoot is missing, nothing else is searched and the error names
            // R.id.clRoot.
            View clRoot = ViewBindings.findChildViewById(rootView, id);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
            if (appBarLayout == null) {
                break missingId;
            }

            // Looked up without assigning id or checking for null, so a missing headerBackground
            // never triggers the throw, and id keeps R.id.appBarLayout until the next lookup
            // reassigns it.
            View headerBackground = ViewBindings.findChildViewById(rootView, R.id.headerBackground);

            id = R.id.ivBack;
            ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
            if (ivBack == null) {
                break missingId;
            }

            id = R.id.pointCounter;
            // The generic result of findChildViewById is cast on assignment, so a view of another
            // class under this id fails with ClassCastException, not with the missing-view error.
            CountAnimationTextView pointCounter = ViewBindings.findChildViewById(rootView, id);
            if (pointCounter == null) {
                break missingId;
            }

            id = R.id.tvCharge;
            TextView tvCharge = ViewBindings.findChildViewById(rootView, id);
            if (tvCharge == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            // Order matters for the report: with layoutContent and tvSend both missing, the break
            // comes at layoutContent and the message names it.
            ViewGroup layoutContent = ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.llWay;
            LinearLayout llWay = ViewBindings.findChildViewById(rootView, id);
            if (llWay == null) {
                break missingId;
            }

            id = R.id.tvWayDirect;
            TextView tvWayDirect = ViewBindings.findChildViewById(rootView, id);
            if (tvWayDirect == null) {
                break missingId;
            }

            id = R.id.tvWayKakao;
            TextView tvWayKakao = ViewBindings.findChildViewById(rootView, id);
            if (tvWayKakao == null) {
                break missingId;
            }

            id = R.id.llRecipient;
            LinearLayout llRecipient = ViewBindings.findChildViewById(rootView, id);
            if (llRecipient == null) {
                break missingId;
            }

            id = R.id.etName;
            EditText etName = ViewBindings.findChildViewById(rootView, id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.etPhone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.tvContact;
            TextView tvContact = ViewBindings.findChildViewById(rootView, id);
            if (tvContact == null) {
                break missingId;
            }

            id = R.id.rvAmount;
            RecyclerView rvAmount = ViewBindings.findChildViewById(rootView, id);
            if (rvAmount == null) {
                break missingId;
            }

            id = R.id.tvMinus;
            TextView tvMinus = ViewBindings.findChildViewById(rootView, id);
            if (tvMinus == null) {
                break missingId;
            }

            id = R.id.tvPlus;
            TextView tvPlus = ViewBindings.findChildViewById(rootView, id);
            if (tvPlus == null) {
                break missingId;
            }

            id = R.id.tvCount;
            TextView tvCount = ViewBindings.findChildViewById(rootView, id);
            if (tvCount == null) {
                break missingId;
            }

            id = R.id.etMessage;
            EditText etMessage = ViewBindings.findChildViewById(rootView, id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.tvMessageCount;
            TextView tvMessageCount = ViewBindings.findChildViewById(rootView, id);
            if (tvMessageCount == null) {
                break missingId;
            }

            id = R.id.tvTotalPrice;
            TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalPrice == null) {
                break missingId;
            }

            id = R.id.llNotice;
            LinearLayout llNotice = ViewBindings.findChildViewById(rootView, id);
            if (llNotice == null) {
                break missingId;
            }

            id = R.id.tvSend;
            TextView tvSend = ViewBindings.findChildViewById(rootView, id);
            if (tvSend == null) {
                break missingId;
            }

            // Arguments follow the constructor's parameter order exactly; many are TextView or
            // EditText, so swapping two of the same type would compile and bind the wrong view.
            return new SendPresentBinding((CoordinatorLayout) rootView, clRoot, appBarLayout, headerBackground, ivBack, pointCounter, tvCharge, layoutContent, llWay, tvWayDirect, tvWayKakao, llRecipient, etName, etPhone, tvContact, rvAmount, tvMinus, tvPlus, tvCount, etMessage, tvMessageCount, tvTotalPrice, llNotice, tvSend);
        }
        // The message is the result of StringDecoder.decode for its argument, then the resource
        // name of the id saved above.
        throw new NullPointerException(StringDecoder.decode("").concat(rootView.getResources().getResourceName(id)));
    }
}
