/*
 * Holds typed references to the views of the activity_information_use_terms layout: one included
 * section bound through IncludedBinding and ten TextView buttons. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up each view by id in a fixed order and either
 * returns a binding holding all of them or throws, naming the first id it could not find. All
 * fields are final and set once by the private constructor, so a binding can only be obtained
 * through inflate or bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** The information hub: FAQ, usage guides, disclosures and terms ({@code R.layout.activity_information_use_terms}). */
public final class TermsBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the given view to LinearLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by IncludedBinding.bind from the view found under the includedBinding id; the views
   * inside the section are resolved there, not here.
   */
  @NonNull
  public final IncludedBinding includedBinding;

  @NonNull
  public final TextView faqButton;

  @NonNull
  public final TextView cashButton;

  @NonNull
  public final TextView giftChangeButton;

  @NonNull
  public final TextView couponButton;

  @NonNull
  public final TextView dartButton;

  @NonNull
  public final TextView firstTermsButton;

  @NonNull
  public final TextView secondTermsButton;

  @NonNull
  public final TextView thirdTermsButton;

  @NonNull
  public final TextView fourthTermsButton;

  @NonNull
  public final TextView fifthTermsButton;

  private TermsBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding includedBinding, @NonNull TextView faqButton, @NonNull TextView cashButton, @NonNull TextView giftChangeButton, @NonNull TextView couponButton, @NonNull TextView dartButton, @NonNull TextView firstTermsButton, @NonNull TextView secondTermsButton, @NonNull TextView thirdTermsButton, @NonNull TextView fourthTermsButton, @NonNull TextView fifthTermsButton) {
    this.rootView = rootView;
    this.includedBinding = includedBinding;
    this.faqButton = faqButton;
    this.cashButton = cashButton;
    this.giftChangeButton = giftChangeButton;
    this.couponButton = couponButton;
    this.dartButton = dartButton;
    this.firstTermsButton = firstTermsButton;
    this.secondTermsButton = secondTermsButton;
    this.thirdTermsButton = thirdTermsButton;
    this.fourthTermsButton = fourthTermsButton;
    this.fifthTermsButton = fifthTermsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached tree: with no parent, the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the layout root, and bind needs that root; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_information_use_terms, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing: with faqButton
      // and couponButton both absent, the block stops at faqButton and the message reads "Missing
      // required view with ID: <package>:id/faqButton".
      id = R.id.includedBinding;
      // findChildViewById searches the views beneath rootView; only the included section's root is
      // looked up here.
      View includedBindingView = ViewBindings.findChildViewById(rootView, id);
      if (includedBindingView == null) {
        break missingId;
      }
      IncludedBinding includedBinding = IncludedBinding.bind(includedBindingView);

      id = R.id.faqButton;
      TextView faqButton = ViewBindings.findChildViewById(rootView, id);
      if (faqButton == null) {
        break missingId;
      }

      id = R.id.cashButton;
      TextView cashButton = ViewBindings.findChildViewById(rootView, id);
      if (cashButton == null) {
        break missingId;
      }

      id = R.id.giftChangeButton;
      TextView giftChangeButton = ViewBindings.findChildViewById(rootView, id);
      if (giftChangeButton == null) {
        break missingId;
      }

      id = R.id.couponButton;
      TextView couponButton = ViewBindings.findChildViewById(rootView, id);
      if (couponButton == null) {
        break missingId;
      }

      id = R.id.dartButton;
      TextView dartButton = ViewBindings.findChildViewById(rootView, id);
      if (dartButton == null) {
        break missingId;
      }

      id = R.id.firstTermsButton;
      TextView firstTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (firstTermsButton == null) {
        break missingId;
      }

      id = R.id.secondTermsButton;
      TextView secondTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (secondTermsButton == null) {
        break missingId;
      }

      id = R.id.thirdTermsButton;
      TextView thirdTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdTermsButton == null) {
        break missingId;
      }

      id = R.id.fourthTermsButton;
      TextView fourthTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthTermsButton == null) {
        break missingId;
      }

      id = R.id.fifthTermsButton;
      TextView fifthTermsButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthTermsButton == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new TermsBinding((LinearLayout) rootView, includedBinding, faqButton, cashButton, giftChangeButton, couponButton, dartButton, firstTermsButton, secondTermsButton, thirdTermsButton, fourthTermsButton, fifthTermsButton);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
