/*
 * Wraps the text_pair layout, a LinearLayout root with title and subtitle text views, in typed
 * fields. Both inflate and inflateAttached reach bind. bind resolves the two children in order,
 * throws with the resource name of the first missing one, and reuses the root itself as
 * contentLayout.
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

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Holds the same object as rootView, so getRoot() and contentLayout return the same view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  private TextPairBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false leaves the attach to the flag below; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** {@link #inflate(LayoutInflater, ViewGroup, boolean)} under the name the list adapters call. */
  @NonNull
  public static TextPairBinding inflateAttached(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forwards its arguments unchanged, so the rules of inflate hold here too, including a
    // non-null parent when attaching.
    return inflate(inflater, parent, attachToParent);
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id holds the lookup in progress. If text_pair_title_view is found but
    // text_pair_subtitle_view is not, the message names the subtitle id.
    missingId: {
      id = R.id.text_pair_title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.text_pair_subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      // Taken by casting the root rather than by an id lookup; throws ClassCastException when the
      // root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new TextPairBinding((LinearLayout) rootView, titleView, subtitleView, contentLayout);
    }
    // The resource name of the missing child's id is appended to the ErrorMessages text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.message("")
            .concat(missingId));
  }
}
