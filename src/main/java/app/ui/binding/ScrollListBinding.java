/*
 * Turns the layout R.layout.activity_select_account, whose root is a LinearLayout, into an object
 * with typed fields for a title, a CheckBox, a RecyclerView, a NestedScrollView, summary and empty
 * texts and a footer row. It has no nested toolbar binding. inflate builds the tree and calls
 * bind. bind resolves seven ids in order and throws on the first missing one. Scrolling and list
 * setup are left to the code that uses these fields, since this class only finds and stores them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class ScrollListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from R.id.selectBox, and must be a CheckBox or a subclass of it.
   */
  @NonNull
  public final CheckBox selectBox;

  /**
   * Filled from R.id.itemList, the id RecyclerHeaderBinding also uses for its list.
   */
  @NonNull
  public final RecyclerView itemList;

  /**
   * Filled from R.id.scroll_list_scroll_view, an androidx NestedScrollView.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView emptyText;

  /**
   * Filled from the view with id R.id.actionsLayout, the id FormFieldBinding uses for its
   * rowLayout.
   */
  @NonNull
  public final LinearLayout footerLayout;

  private ScrollListBinding(@NonNull final LinearLayout root, @NonNull final TextView titleText,
      @NonNull final CheckBox selectBox, @NonNull final RecyclerView itemList,
      @NonNull final NestedScrollView scrollView, @NonNull final TextView summaryText,
      @NonNull final TextView emptyText, @NonNull final LinearLayout footerLayout) {
    this.root = root;
    this.titleText = titleText;
    this.selectBox = selectBox;
    this.itemList = itemList;
    this.scrollView = scrollView;
    this.summaryText = summaryText;
    this.emptyText = emptyText;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and no attaching, so layout params for the root must come from
    // whichever container later receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the LinearLayout root rather than parent, which
    // is what bind expects to cast.
    View root = inflater.inflate(R.layout.activity_select_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollListBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.scroll_list_title_text;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.selectBox;
      // If R.id.selectBox names a view that is not a CheckBox, this cast throws ClassCastException
      // before the null check.
      CheckBox selectBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectBox == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.scroll_list_scroll_view;
      // The cast requires the androidx NestedScrollView class; a plain ScrollView with this id
      // would fail it.
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.summaryText;
      TextView summaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = R.id.scroll_list_empty_text;
      TextView emptyText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the seven children are passed in the constructor's
      // positional order.
      return new ScrollListBinding((LinearLayout) rootView, titleText, selectBox, itemList,
          scrollView, summaryText, emptyText, footerLayout);
    }
    // id still holds the failed lookup. For instance, if only the empty-state text is missing, id
    // is R.id.scroll_list_empty_text and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
