/*
 * Turns the layout R.layout.activity_select_exchange_point, whose root is a LinearLayout, into an
 * object with a title TextView, a RecyclerView and a nested toolbar binding. inflate builds the
 * tree and passes it to bind. bind resolves the three ids in order and stops at the first one
 * missing. The RecyclerView is only found and stored here; adapters and layout managers are left
 * to the code that uses this binding.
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

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class RecyclerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from R.id.itemList, the same id that ScrollListBinding uses for its own RecyclerView.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * Nested binding over the R.id.included_toolbar view.
   */
  @NonNull
  public final IncludedBinding includedLayout;

  private RecyclerHeaderBinding(@NonNull final LinearLayout root,
      @NonNull final TextView titleText, @NonNull final RecyclerView itemList,
      @NonNull final IncludedBinding includedLayout) {
    this.root = root;
    this.titleText = titleText;
    this.itemList = itemList;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view equal to the layout root, while a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.activity_select_exchange_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.recycler_header_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.itemList;
      // The cast requires androidx RecyclerView or a subclass; a view with this id of another type
      // fails with ClassCastException.
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Built only once the toolbar view is known to be non-null.
      IncludedBinding binding_includedLayout = IncludedBinding.bind(includedLayout);

      // The root must be a LinearLayout, or this cast throws.
      return new RecyclerHeaderBinding((LinearLayout) rootView, titleText, itemList,
          binding_includedLayout);
    }
    // With the title present but R.id.itemList missing, id stays at R.id.itemList and its resource
    // name is added to whatever ErrorMessages.prefix returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
