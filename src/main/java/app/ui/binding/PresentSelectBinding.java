/*
 * Holds typed references to the title, list, confirm and cancel views of the category selection
 * sheet. The inflate overloads create the layout and pass its root to bind. bind resolves the four
 * views in declaration order and returns a binding over the LinearLayout root, or throws a
 * NullPointerException with the resource name of the first view it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** Bottom sheet choosing a category or a sub-category ({@code R.layout.dialog_present_select}). */
public final class PresentSelectBinding implements ViewBinding {
  /**
   * The root passed to bind; the cast there means bind fails with ClassCastException if the
   * layout's top view is not a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ListView listView;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final ImageView cancelButton;

  private PresentSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView, @NonNull ListView listView, @NonNull TextView confirmButton, @NonNull ImageView cancelButton) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.listView = listView;
    this.confirmButton = confirmButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PresentSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment: the root is created detached and takes no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PresentSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_present_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PresentSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      ImageView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, so every @NonNull field of the
      // binding is filled.
      return new PresentSelectBinding((LinearLayout) rootView, titleView, listView, confirmButton, cancelButton);
    }
    // Resolves the saved id to its resource name for the message; the text before it is a fixed
    // literal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
