/*
 * Binds the item_stats layout, a LinearLayout root holding five text views, into a ViewBinding
 * whose fields holder1 to holder5 reach them. There are two inflate overloads: the one-argument
 * form forwards a null parent with no attachment, and the three-argument form inflates
 * R.layout.item_stats and passes the root to bind. bind looks up the ids stat_1 to stat_5 in order
 * and throws on the first one missing.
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

public final class ItemStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field holderN is bound to the id stat_N, for N from 1 to 5.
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

  private ItemStatsBinding(@NonNull LinearLayout rootView, @NonNull TextView holder1,
      @NonNull TextView holder2, @NonNull TextView holder3, @NonNull TextView holder4,
      @NonNull TextView holder5) {
    this.rootView = rootView;
    this.holder1 = holder1;
    this.holder2 = holder2;
    this.holder3 = holder3;
    this.holder4 = holder4;
    this.holder5 = holder5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to derive layout parameters from, and false
    // keeps the addView branch from running, so the null parent raises no exception.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_stats, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStatsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      // For a layout missing both stat_3 and stat_5, the first two checks pass, the sequence stops
      // at stat_3, and the exception names stat_3 only.
      id = R.id.stat_1;
      TextView holder1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder1 == null) {
        break missingId;
      }

      id = R.id.stat_2;
      TextView holder2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder2 == null) {
        break missingId;
      }

      id = R.id.stat_3;
      TextView holder3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder3 == null) {
        break missingId;
      }

      id = R.id.stat_4;
      TextView holder4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder4 == null) {
        break missingId;
      }

      id = R.id.stat_5;
      TextView holder5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holder5 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown.
      return new ItemStatsBinding((LinearLayout) rootView, holder1, holder2, holder3, holder4,
          holder5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
