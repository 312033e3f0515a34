/*
 * Wraps the dialog_pager layout, a LinearLayout root with a WrapContentHeightViewPager, title,
 * subtitle and footer text views and a RoundedCornerLayout card, in typed fields. inflate builds
 * the tree detached, optionally attaches it, then calls bind. bind resolves five children in order
 * and throws with the resource name of the first missing one. The contentLayout field is not
 * looked up; it is the root itself.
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
import com.zenvotor.mobile.ui.customviews.RoundedCornerLayout;
import com.zenvotor.mobile.ui.viewpager.WrapContentHeightViewPager;

import app.resources.ErrorMessages;

public final class PagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WrapContentHeightViewPager pager;

  @NonNull
  public final RoundedCornerLayout cardLayout;

  @NonNull
  public final TextView footerView;

  /**
   * Holds the same object as rootView, so getRoot() and contentLayout return the same view.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Filled from the view with id durationText.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * The constructor receives contentLayout separately even though bind passes the root for it.
   */
  private PagerBinding(@NonNull LinearLayout rootView,
      @NonNull WrapContentHeightViewPager pager, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull TextView footerView,
      @NonNull RoundedCornerLayout cardLayout, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.cardLayout = cardLayout;
    this.footerView = footerView;
    this.contentLayout = contentLayout;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the parent supplies only layout parameters; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id tracks the current lookup; if pager is missing, the message names pager and no later
    // child is searched.
    missingId: {
      id = R.id.pager;
      WrapContentHeightViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.durationText;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.subtitle_view;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.footerView;
      TextView footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      RoundedCornerLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      // Taken by casting the root rather than by an id lookup; throws ClassCastException when the
      // root is not a LinearLayout.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new PagerBinding((LinearLayout) rootView, pager, titleView, subtitleView, footerView,
          cardLayout, contentLayout);
    }
    // The resource name of the id held when the block was left is appended to the ErrorMessages
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.message("")
            .concat(missingId));
  }
}
