/*
 * Binds the activity_stats_card layout, whose root is a LinearLayout. inflate builds the tree and
 * passes the root to bind. bind looks up twelve ids below that root in a fixed order and stops at
 * the first one not found, throwing with its resource name; when all are found, it hands them to
 * the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Only the three-argument inflate is declared, so callers always pass parent and attachToParent
 * explicitly.
 */
public final class StatsCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout cardFour;

  @NonNull
  public final ConstraintLayout cardOne;

  @NonNull
  public final ConstraintLayout cardThree;

  @NonNull
  public final ConstraintLayout cardTwo;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final LinearLayout footerRow;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final TextView valueText4;

  /**
   * Parameters follow bind's lookup order. Four TextView and four ConstraintLayout parameters sit
   * next to each other, so a swapped argument at the call compiles and binds the wrong view.
   */
  private StatsCardBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText1,
      @NonNull TextView valueText2, @NonNull TextView valueText3, @NonNull TextView valueText4,
      @NonNull ConstraintLayout cardOne, @NonNull ConstraintLayout cardTwo,
      @NonNull ConstraintLayout cardThree, @NonNull ConstraintLayout cardFour,
      @NonNull LinearLayout footerRow) {
    this.rootView = rootView;
    this.cardFour = cardFour;
    this.cardOne = cardOne;
    this.cardThree = cardThree;
    this.cardTwo = cardTwo;
    this.frame = frame;
    this.footerRow = footerRow;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout's own LinearLayout root comes back. A
    // non-null parent still supplies its layout params, and attaching happens by addView below.
    View root = inflater.inflate(R.layout.activity_stats_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding with all fields set or throws. A view with a matching id but another class
   * causes ClassCastException on assignment rather than taking the missing-id path.
   */
  @NonNull
  public static StatsCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Ids here carry a stats_ prefix that the field names drop, so stats_title_text fills
      // titleText and stats_value_text_1 fills valueText1.
      id = R.id.stats_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.stats_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.stats_value_text_1;
      TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = R.id.stats_value_text_2;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = R.id.stats_value_text_3;
      TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      id = R.id.stats_value_text_4;
      TextView valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (valueText4 == null) {
        break missingId;
      }

      // The four cards are looked up in the order one, two, three, four; if several are absent,
      // the lowest-numbered one is reported.
      id = R.id.card_one;
      ConstraintLayout cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.card_two;
      ConstraintLayout cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.card_three;
      ConstraintLayout cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.card_four;
      ConstraintLayout cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      id = R.id.stats_footer_row;
      LinearLayout footerRow = ViewBindings.findChildViewById(rootView, id);
      if (footerRow == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every lookup has passed, so a root of
      // another type surfaces as ClassCastException at this point.
      return new StatsCardBinding((LinearLayout) rootView, frame, titleText, subtitleText,
          valueText1, valueText2, valueText3, valueText4, cardOne, cardTwo, cardThree, cardFour,
          footerRow);
    }
    // id still holds the failed lookup's id. getResourceName gives its package:type/entry name,
    // which is appended to the ErrorMessages.decode text to form the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
