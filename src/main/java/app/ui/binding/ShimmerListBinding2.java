/*
 * Wraps the activity_exchange_point layout in typed fields: a LinearLayout root with a search
 * field, a RecyclerView, a ShimmerFrameLayout, a checkbox, an avatar image, many text views, two
 * dividers, three LinearLayout panels, a constraint Group and an included toolbar. Both inflate
 * overloads end in bind. bind resolves the children in a fixed order and builds the toolbar
 * binding before the final footer lookup; it throws naming the first missing id. Several fields
 * are filled from ids whose names differ from the field names, so bind is where to trace which
 * view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ShimmerListBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final EditText searchEdit;

  /**
   * Looked up after the toolbar binding has been built.
   */
  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Filled from the view with id stateView.
   */
  @NonNull
  public final TextView descView;

  /**
   * Filled from the view with id emailView.
   */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView countView;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final View bottomDivider;

  /**
   * A ConstraintLayout Group looked up under groupContainer; it changes the visibility of the
   * views it references together.
   */
  @NonNull
  public final Group contentGroup;

  @NonNull
  public final TextView dateView;

  /**
   * Filled from the view with id websiteView.
   */
  @NonNull
  public final TextView captionView;

  /**
   * Filled from the view with id actionsLayout.
   */
  @NonNull
  public final LinearLayout leftPanel;

  /**
   * Filled from the view with id noteView.
   */
  @NonNull
  public final TextView subcaptionView;

  /**
   * Filled from the view with id selectBox.
   */
  @NonNull
  public final CheckBox checkBox;

  /**
   * Filled from the view with id phoneView.
   */
  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final ImageView avatarView;

  @NonNull
  public final TextView statusView;

  /**
   * Filled from the view with id separatorView.
   */
  @NonNull
  public final View topDivider;

  /**
   * Filled from the view with id addressView.
   */
  @NonNull
  public final TextView ratingView;

  @NonNull
  public final ShimmerFrameLayout shimmerLayout;

  @NonNull
  public final IncludedBinding includedBinding;

  /**
   * Parameters follow the lookup order in bind, ending with includedBinding and then footerLayout.
   * Many share the TextView or LinearLayout type, so a changed order would compile and put views
   * in the wrong fields.
   */
  private ShimmerListBinding2(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull CheckBox checkBox, @NonNull EditText searchEdit, @NonNull Group contentGroup,
      @NonNull ImageView avatarView, @NonNull RecyclerView listView,
      @NonNull ShimmerFrameLayout shimmerLayout, @NonNull TextView timeView,
      @NonNull TextView priceView, @NonNull TextView ratingView, @NonNull TextView descView,
      @NonNull TextView countView, @NonNull TextView dateView, @NonNull TextView statusView,
      @NonNull TextView captionView, @NonNull TextView subcaptionView, @NonNull View topDivider,
      @NonNull View bottomDivider, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull IncludedBinding includedBinding,
      @NonNull LinearLayout footerLayout) {
    this.rootView = rootView;
    this.listView = listView;
    this.searchEdit = searchEdit;
    this.footerLayout = footerLayout;
    this.descView = descView;
    this.titleView = titleView;
    this.countView = countView;
    this.rightPanel = rightPanel;
    this.bottomDivider = bottomDivider;
    this.contentGroup = contentGroup;
    this.dateView = dateView;
    this.captionView = captionView;
    this.leftPanel = leftPanel;
    this.subcaptionView = subcaptionView;
    this.checkBox = checkBox;
    this.priceView = priceView;
    this.timeView = timeView;
    this.avatarView = avatarView;
    this.statusView = statusView;
    this.topDivider = topDivider;
    this.ratingView = ratingView;
    this.shimmerLayout = shimmerLayout;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only when asked; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_exchange_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerListBinding2 bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is reassigned before each lookup. If the emailView and selectBox views exist but
    // searchEdit does not, the block is left with id equal to R.id.searchEdit, and the message
    // names searchEdit.
    missingId: {
      id = R.id.emailView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.selectBox;
      CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.groupContainer;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      id = R.id.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.resultsList;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      ShimmerFrameLayout shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.timeView;
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.phoneView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.addressView;
      TextView ratingView = ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = R.id.stateView;
      TextView descView = ViewBindings.findChildViewById(rootView, id);
      if (descView == null) {
        break missingId;
      }

      id = R.id.count_view;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      id = R.id.date_view;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.statusView;
      TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.websiteView;
      TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.noteView;
      TextView subcaptionView = ViewBindings.findChildViewById(rootView, id);
      if (subcaptionView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // The toolbar binding is built before the footer lookup. If shimmer_list2_footer_layout is
      // then missing, this binding is dropped and the exception names the footer id.
      IncludedBinding includedBinding = IncludedBinding.bind(includedView);

      id = R.id.shimmer_list2_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ShimmerListBinding2((LinearLayout) rootView, titleView, checkBox, searchEdit,
          contentGroup, avatarView, listView, shimmerLayout, timeView, priceView, ratingView,
          descView, countView, dateView, statusView, captionView, subcaptionView, topDivider,
          bottomDivider, leftPanel, rightPanel, includedBinding, footerLayout);
    }
    // The resource name of the missing child's id is appended to the ErrorMessages text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.message("")
            .concat(missingId));
  }
}
