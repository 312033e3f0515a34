/*
 * Turns a layout whose root is a ConstraintLayout into an object with typed fields for its title
 * text and its included toolbar. The inflate overloads build the tree from
 * R.layout.activity_account_auth_complete and pass it to bind. bind finds each child by id, wraps
 * the included view with IncludedBinding.bind and calls the private constructor. If a child is
 * missing, bind throws instead of returning a partial binding, so every field of a returned
 * instance is set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class ConstraintCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  /**
   * Holds a nested binding for the view with id R.id.included_toolbar rather than the raw view, so
   * that view's own children are reached through it.
   */
  @NonNull
  public final IncludedBinding includedLayout;

  private ConstraintCardBinding(@NonNull final ConstraintLayout root,
      @NonNull final TextView titleText, @NonNull final IncludedBinding includedLayout) {
    this.root = root;
    this.titleText = titleText;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the inflated root and not parent, while still
    // using parent to build layout params; attaching happens below only on request.
    View root = inflater.inflate(R.layout.activity_account_auth_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.constraint_card_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      IncludedBinding binding_includedLayout = IncludedBinding.bind(includedLayout);

      // The cast requires the root to be a ConstraintLayout; a root of any other type fails here
      // with a ClassCastException.
      return new ConstraintCardBinding((ConstraintLayout) rootView, titleText,
          binding_includedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
