/*
 * Binds one charge method chip with a name text and a badge text. inflate creates the chip's view
 * tree, and bind finds both texts, checking nameView first. bind throws NullPointerException
 * naming whichever text is missing.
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

/** One charge method chip ({@code R.layout.item_charge_method}). */
public final class ChargeMethodItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView badgeView;

  private ChargeMethodItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameView, @NonNull TextView badgeView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.badgeView = badgeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeMethodItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the chip's root are ignored until a container adds
    // it with its own params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeMethodItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_charge_method, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeMethodItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.nameView;
      // ViewBindings.findChildViewById searches the children of rootView, returning the first
      // match in child order; it never matches rootView itself.
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.badgeView;
      TextView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      // Both texts were found; the cast fails if the chip's root is not a LinearLayout.
      return new ChargeMethodItemBinding((LinearLayout) rootView, nameView, badgeView);
    }
    // If nameView is missing, badgeView is never looked up and the message names nameView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
