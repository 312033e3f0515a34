/*
 * Binds the pin_entry layout, a LinearLayout with two PinView inputs, four text views and an
 * included bar wrapped in its own IncludedBinding. bind resolves the pins, then the texts, then
 * the included bar, and the nested bind runs only after the included root is found. Any missing
 * child ends the process with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvotor.mobile.R;
import com.chaos.view.PinView;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PinEntryBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PinView firstPin;

  @NonNull
  public final PinView secondPin;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final IncludedBinding includedBar;

  private PinEntryBinding(@NonNull LinearLayout rootView, @NonNull PinView firstPin,
      @NonNull PinView secondPin, @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull IncludedBinding includedBar) {
    this.rootView = rootView;
    this.firstPin = firstPin;
    this.secondPin = secondPin;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.includedBar = includedBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload: it inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent. The
    // view is added only for a true attachToParent, which requires a non-null parent.
    View root = inflater.inflate(R.layout.pin_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id first, so the break carries the failing ID out. Example:
    // with firstPin present and secondPin absent, the error names R.id.secondPin and no text view
    // is searched.
    missingId: {
      id = R.id.firstPin;
      PinView firstPin = (PinView) ViewBindings.findChildViewById(rootView, id);
      if (firstPin == null) {
        break missingId;
      }

      id = R.id.secondPin;
      PinView secondPin = (PinView) ViewBindings.findChildViewById(rootView, id);
      if (secondPin == null) {
        break missingId;
      }

      id = R.id.pin_first_text;
      TextView firstText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.pin_second_text;
      TextView secondText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.pin_third_text;
      TextView thirdText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.pin_fourth_text;
      TextView fourthText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The included bar is found by the include's ID under rootView. A null here reports
      // R.id.included_bar before any nested binding is attempted.
      id = R.id.included_bar;
      View includedBar = ViewBindings.findChildViewById(rootView, id);
      if (includedBar == null) {
        break missingId;
      }
      // IncludedBinding.bind binds the included subtree, and its result is what the includedBar
      // field holds.
      IncludedBinding binding_includedBar = IncludedBinding.bind(includedBar);

      // The arguments must follow the constructor's parameter order. The root cast requires a
      // LinearLayout.
      return new PinEntryBinding((LinearLayout) rootView, firstPin, secondPin, firstText,
          secondText, thirdText, fourthText, binding_includedBar);
    }
    // The missing ID's resource name is appended to the ErrorMessages text and thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.format("").concat(missingId));
  }
}
