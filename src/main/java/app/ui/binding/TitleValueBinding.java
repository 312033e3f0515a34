/*
 * Binds the activity_title_value layout. bind finds a title text, a value text and an included
 * layout below the root, in that order, and wraps the include through IncludedBinding.bind. It
 * throws with the resource name of the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding includedPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private TitleValueBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView valueText, @NonNull IncludedBinding includedPanel) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
    this.includedPanel = includedPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout params and stays unattached.
   */
  @NonNull
  public static TitleValueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_title_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleValueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The titleText field is filled from the item_title_text id, so field and id names differ.
      id = R.id.item_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.included_panel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The binding stores this nested result, not the raw include view. Exceptions from
      // IncludedBinding.bind pass out of this method unchanged.
      IncludedBinding binding_includedPanel = IncludedBinding.bind(includedPanel);

      // The LinearLayout cast happens here, last, so a wrong root type shows up only after all
      // three lookups have passed.
      return new TitleValueBinding((LinearLayout) rootView, titleText, valueText,
          binding_includedPanel);
    }
    // Only reached after a break, with id set to the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
