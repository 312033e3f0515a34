/*
 * Binds the detail_text layout to six text views and a divider under a ConstraintLayout root. A
 * caller inflates through inflate or hands an existing view to bind. bind resolves the seven
 * children one by one and constructs the binding only after every lookup has succeeded, so no
 * public field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvotor.mobile.R;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailTextBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final View dividerView;

  /**
   * Private, so instances come only from bind, after every view passed here has been checked for
   * null.
   */
  private DetailTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText, @NonNull View dividerView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching applies the parent's layout params. The view is
    // added explicitly only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.detail_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailTextBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from detail_text_first to divider_view, and the first one that returns null
    // decides which ID is reported. If both the fourth and the sixth text are missing, only
    // detail_text_fourth appears in the error.
    missingId: {
      id = R.id.detail_text_first;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.detail_text_second;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.detail_text_third;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.detail_text_fourth;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.detail_text_fifth;
      TextView fifthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.detail_text_sixth;
      TextView sixthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // R.id.divider_view is the same resource ID that ConstraintTextBinding uses. It is searched
      // only under this rootView, so each binding gets the divider of its own layout.
      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      return new DetailTextBinding((ConstraintLayout) rootView, firstText, secondText, thirdText,
          fourthText, fifthText, sixthText, dividerView);
    }
    // This resolves the ID left by the failed lookup, so the NullPointerException names the exact
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.format("").concat(missingId));
  }
}
