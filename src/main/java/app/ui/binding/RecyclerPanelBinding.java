/*
 * Binds the activity_recycler_panel layout: inflate builds the tree, and bind finds each id below
 * its root in a fixed order, throwing with the resource name of the first one not found. The
 * included_panel entry is not kept as a raw view. It is wrapped by IncludedBinding.bind, so
 * callers reach the included layout's views through a nested binding. getRoot returns the
 * ConstraintLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecyclerPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bottomCard;

  @NonNull
  public final ConstraintLayout contentCard;

  @NonNull
  public final IncludedBinding includedPanel;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final LinearLayout headerRow;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order matches the lookup order in bind, and the call there passes arguments by
   * position. leftImage and rightImage, or the three TextViews, could be swapped without a compile
   * error.
   */
  private RecyclerPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull RecyclerView recyclerView, @NonNull TextView footerText, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull LinearLayout headerRow, @NonNull ConstraintLayout bottomCard,
      @NonNull ConstraintLayout contentCard, @NonNull IncludedBinding includedPanel,
      @NonNull LinearLayout footerRow) {
    this.rootView = rootView;
    this.bottomCard = bottomCard;
    this.contentCard = contentCard;
    this.headerRow = headerRow;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.recyclerView = recyclerView;
    this.footerText = footerText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.includedPanel = includedPanel;
    this.footerRow = footerRow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root gets no parent layout params and is never attached.
   */
  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root for bind; attaching, if
    // asked for, is done by addView just below.
    View root = inflater.inflate(R.layout.activity_recycler_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below rootView and never matches
   * rootView itself. Each typed assignment throws ClassCastException if the found view has another
   * class.
   */
  @NonNull
  public static RecyclerPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The titleText field comes from the panel_title_text id, so field and id names differ here.
      id = R.id.panel_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_row;
      LinearLayout headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }

      id = R.id.bottom_card;
      ConstraintLayout bottomCard = ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = R.id.content_card;
      ConstraintLayout contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.included_panel;
      // The include is found by its own id as a plain View; no narrower type is needed because
      // only IncludedBinding.bind consumes it.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The field keeps this nested binding, not the raw view. Any exception IncludedBinding.bind
      // throws passes straight out of this method, since nothing here catches it.
      IncludedBinding binding_includedPanel = IncludedBinding.bind(includedPanel);

      id = R.id.footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // Reached only when all lookups above succeeded. The root is cast to ConstraintLayout at
      // this point, so a root of another type fails with ClassCastException only here.
      return new RecyclerPanelBinding((ConstraintLayout) rootView, leftImage, rightImage,
          recyclerView, footerText, subtitleText, titleText, headerRow, bottomCard, contentCard,
          binding_includedPanel, footerRow);
    }
    // Only reached through a break. id still holds the id that failed, and getResourceName turns
    // it into the package:type/entry name appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
