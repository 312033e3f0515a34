/*
 * Turns the layout R.layout.activity_result_action, whose root is a LinearLayout, into an object
 * with typed fields for label, value, caption and footer texts, three LinearLayout sections and a
 * nested toolbar binding. inflate builds the tree and calls bind. bind resolves eight ids in a
 * fixed order and wraps the toolbar view through IncludedBinding.bind. It throws a
 * NullPointerException naming the first id it cannot find. Some fields are named differently from
 * their ids, so an id and its field are tied only through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.resources.ErrorMessages;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

public final class LinearInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Filled from R.id.linear_info_label_text.
   */
  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  /**
   * Filled from the view with id R.id.innerLayout.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView captionText;

  /**
   * footerText and footerLayout come from the ids R.id.linear_info_footer_text and
   * R.id.linear_info_footer_layout.
   */
  @NonNull
  public final TextView footerText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Nested binding over the R.id.included_toolbar view, created only after that view is found.
   */
  @NonNull
  public final IncludedBinding includedLayout;

  private LinearInfoBinding(@NonNull final LinearLayout root, @NonNull final TextView labelText,
      @NonNull final TextView valueText, @NonNull final LinearLayout rowLayout,
      @NonNull final LinearLayout detailLayout, @NonNull final TextView captionText,
      @NonNull final TextView footerText, @NonNull final LinearLayout footerLayout,
      @NonNull final IncludedBinding includedLayout) {
    this.root = root;
    this.labelText = labelText;
    this.valueText = valueText;
    this.rowLayout = rowLayout;
    this.detailLayout = detailLayout;
    this.captionText = captionText;
    this.footerText = footerText;
    this.footerLayout = footerLayout;
    this.includedLayout = includedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes are not turned into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so its return value is the LinearLayout root and not
    // parent; attaching is done below only when attachToParent is set.
    View root = inflater.inflate(R.layout.activity_result_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearInfoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.linear_info_label_text;
      // If a view has this id but is not a TextView, the cast throws ClassCastException before the
      // null check runs.
      TextView labelText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.innerLayout;
      // LinearLayout casts here and below require those ids to name LinearLayouts or subclasses of
      // it; any other ViewGroup fails the cast.
      LinearLayout rowLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.detailLayout;
      LinearLayout detailLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.caption_text;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.linear_info_footer_text;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.linear_info_footer_layout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.included_toolbar;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // The toolbar is wrapped last, so a missing earlier child throws before IncludedBinding.bind
      // is ever called.
      IncludedBinding binding_includedLayout = IncludedBinding.bind(includedLayout);

      // The root cast requires a LinearLayout root; the eight arguments must stay in the
      // constructor's declared order.
      return new LinearInfoBinding((LinearLayout) rootView, labelText, valueText, rowLayout,
          detailLayout, captionText, footerText, footerLayout, binding_includedLayout);
    }
    // id holds the failing lookup. For instance, with every view present except the footer layout,
    // id is R.id.linear_info_footer_layout and that name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.prefix("")
        .concat(missingId));
  }
}
