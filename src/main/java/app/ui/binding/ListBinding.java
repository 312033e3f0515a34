/*
 * Binds the list layout, a LinearLayout root holding an image view and a ListView. Callers either
 * inflate it, with or without a parent, or bind an already inflated view. bind resolves the image
 * first, then the list, and throws if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvotor.mobile.R;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ListView listView;

  private ListBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageView,
      @NonNull ListView listView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.listView = listView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    // No-parent overload: the layout is inflated detached and without parent layout params, and
    // the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // A true attachToParent attaches through addView, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // This lookup is reached only after imageView was found. If both views are missing, the
      // error names R.id.imageView.
      id = R.id.listView;
      ListView listView = (ListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ListBinding((LinearLayout) rootView, imageView, listView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception text combines the ErrorMessages result with the resource name of the missing
    // child.
    throw new NullPointerException(ErrorMessages.format("").concat(missingId));
  }
}
