/*
 * Binds the item_detail layout into a ViewBinding with one final field per child. Its
 * ConstraintLayout root holds a label, a nested ConstraintLayout of values, six text views and a
 * separator. inflate produces the tree from R.layout.item_detail and delegates to bind, which
 * resolves the nine children in a fixed order and returns a binding only when all are present. At
 * the first missing id it stops and throws with that id's resource name, so no partly filled
 * binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.R;
import app.resources.ErrorMessages;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView holderLabel;

  /**
   * Found as a descendant of the root like the others; holder1 to holder6 are also searched from
   * the root, not from inside holderValues.
   */
  @NonNull
  public final ConstraintLayout holderValues;

  /**
   * holder1 to holder6 map in order to the ids holder_1 to holder_6.
   */
  @NonNull
  public final TextView holder1;

  @NonNull
  public final TextView holder2;

  @NonNull
  public final TextView holder3;

  @NonNull
  public final TextView holder4;

  @NonNull
  public final TextView holder5;

  @NonNull
  public final TextView holder6;

  @NonNull
  public final View separator;

  private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView holderLabel,
      @NonNull ConstraintLayout holderValues, @NonNull TextView holder1, @NonNull TextView holder2,
      @NonNull TextView holder3, @NonNull TextView holder4, @NonNull TextView holder5,
      @NonNull TextView holder6, @NonNull View separator) {
    this.rootView = rootView;
    this.holderLabel = holderLabel;
    this.holderValues = holderValues;
    this.holder1 = holder1;
    this.holder2 = holder2;
    this.holder3 = holder3;
    this.holder4 = holder4;
    this.holder5 = holder5;
    this.holder6 = holder6;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters for the item root even when attachToParent is false;
    // adding the view to the parent happens only in the branch below.
    View root = inflater.inflate(R.layout.item_detail, parent, false);
    // A true attachToParent with a null parent ends in NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // All nine checks share one exit: any null breaks to the code after this block, where id tells
    // which child was absent.
    missingId: {
      id = R.id.holder_label;
      TextView holderLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holderLabel == null) {
        break missingId;
      }

      id = R.id.holder_values;
      ConstraintLayout holderValues = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (holderValues == null) {
        break missingId;
      }

      // If holder_1 exists but holder_2 does not, checking stops at holder_2 and the later holders
      // are never looked up.
      id = R.id.holder_1;
      TextView holder1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder1 == null) {
        break missingId;
      }

      id = R.id.holder_2;
      TextView holder2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder2 == null) {
        break missingId;
      }

      id = R.id.holder_3;
      TextView holder3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder3 == null) {
        break missingId;
      }

      id = R.id.holder_4;
      TextView holder4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder4 == null) {
        break missingId;
      }

      id = R.id.holder_5;
      TextView holder5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder5 == null) {
        break missingId;
      }

      id = R.id.holder_6;
      TextView holder6 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder6 == null) {
        break missingId;
      }

      // The lookup is limited to this rootView's tree, so an id named separator in another layout
      // does not interfere.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // Casting to ConstraintLayout makes bind reject any root of another class with
      // ClassCastException.
      return new ItemDetailBinding((ConstraintLayout) rootView, holderLabel, holderValues, holder1,
          holder2, holder3, holder4, holder5, holder6, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
