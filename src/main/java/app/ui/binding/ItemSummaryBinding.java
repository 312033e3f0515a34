/*
 * Binds the item_summary layout, a LinearLayout root with three text views and an included
 * sub-layout, into a ViewBinding. inflate creates the tree from R.layout.item_summary and passes
 * the root to bind. bind finds the three text views, then finds the include's root view and hands
 * it to IncludedBinding.bind. The nested binding is stored as includedActiveControls, so the
 * included controls are reached through it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.R;
import app.resources.ErrorMessages;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding rather than a View; the included layout's own children are reached
   * through this object.
   */
  @NonNull
  public final IncludedBinding includedActiveControls;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private ItemSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull IncludedBinding includedActiveControls, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.includedActiveControls = includedActiveControls;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root carries no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.subtitle_text;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }
      id = R.id.title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }
      id = R.id.value_text;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }
      // The include is located by its id like any other child and must be found before the nested
      // bind runs.
      id = R.id.included_active_controls;
      View includedActiveControls = ViewBindings.findChildViewById(rootView, id);
      if (includedActiveControls == null) {
        break missingId;
      }
      // The nested bind runs only after all four lookups succeed; anything IncludedBinding.bind
      // throws propagates out of this method, since nothing here catches it.
      IncludedBinding binding_includedActiveControls = IncludedBinding.bind(includedActiveControls);
      // Requires the root to be a LinearLayout; another type throws ClassCastException at this
      // cast.
      return new ItemSummaryBinding((LinearLayout) rootView, binding_includedActiveControls,
          subtitleText, titleText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
