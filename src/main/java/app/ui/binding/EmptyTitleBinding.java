/*
 * Gives typed access to the LinearLayout root of the first cash-guide section. inflate builds it
 * and bind performs no lookups, only a cast. A root of any other type raises ClassCastException
 * instead of the missing-view error the other bindings use.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zenvotor.mobile.R;

/** The first section of the cash guide ({@code R.layout.info_cash_title}); it has no views that the code looks up. */
public final class EmptyTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private EmptyTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand, so bind receives this section's root and
    // not parent. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.info_cash_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyTitleBinding bind(@NonNull View rootView) {
    return new EmptyTitleBinding((LinearLayout) rootView);
  }
}
