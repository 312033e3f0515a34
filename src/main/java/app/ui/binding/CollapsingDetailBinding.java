/*
 * Gives typed access to the views of the activity_collapsing_detail layout, so callers read fields
 * instead of calling findViewById. inflate builds the view tree and passes its root to bind. bind
 * looks up each id beneath that root in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name; otherwise it hands every view to the private constructor.
 * The returned object holds references captured at bind time and does not follow later changes to
 * the tree, while getRoot gives the root those views hang from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;
import com.zenvotor.mobile.ui.customviews.LabeledSwitch;
import com.zenvotor.mobile.ui.customviews.NestedCoordinatorLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind or inflate, because the constructor is private, and every field is
 * final, so a binding never changes after it is built.
 */
public final class CollapsingDetailBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. bind obtains it by casting the view it was given,
   * so a root of any other type fails with ClassCastException rather than a missing-id error.
   */
  @NonNull
  private final NestedCoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Same object as rootView: bind fills it from the cast root, not from an id lookup, because the
   * lookup helper only searches below the root.
   */
  @NonNull
  public final NestedCoordinatorLayout coordinatorView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ConstraintLayout cardBottom;

  @NonNull
  public final ConstraintLayout cardFooter;

  @NonNull
  public final ConstraintLayout cardMiddle;

  @NonNull
  public final ConstraintLayout cardRoot;

  @NonNull
  public final ConstraintLayout cardTop;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout eighthRow;

  @NonNull
  public final LinearLayout fifthRow;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final LinearLayout ninthRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout seventhRow;

  @NonNull
  public final LinearLayout sixthRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView headerImage;

  /**
   * Typed as the app's own LabeledSwitch view, so the layout's labeled_switch entry must be that
   * class or a subclass for bind's assignment to succeed.
   */
  @NonNull
  public final LabeledSwitch labeledSwitch;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView detailText1;

  @NonNull
  public final TextView detailText2;

  @NonNull
  public final TextView detailText3;

  @NonNull
  public final TextView detailText4;

  @NonNull
  public final TextView detailText5;

  @NonNull
  public final TextView detailText6;

  @NonNull
  public final TextView detailText7;

  @NonNull
  public final TextView detailText8;

  @NonNull
  public final TextView detailText9;

  @NonNull
  public final TextView firstRowText;

  @NonNull
  public final TextView labelText1;

  @NonNull
  public final TextView labelText2;

  @NonNull
  public final TextView labelText3;

  @NonNull
  public final TextView labelText4;

  @NonNull
  public final TextView labelText5;

  @NonNull
  public final TextView labelText6;

  @NonNull
  public final TextView labelText7;

  @NonNull
  public final TextView labelText8;

  @NonNull
  public final TextView labelText9;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText1;

  @NonNull
  public final TextView valueText2;

  @NonNull
  public final TextView valueText3;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow bind's lookup order, not the field order above, and bind passes arguments by
   * position. Many parameters share a type, so swapping labelText3 and labelText4 at the call
   * would still compile and silently bind the wrong views; keep this list and the call in step.
   */
  private CollapsingDetailBinding(@NonNull NestedCoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ConstraintLayout cardBottom,
      @NonNull TextView titleText, @NonNull LinearLayout firstRow, @NonNull TextView firstRowText,
      @NonNull LinearLayout secondRow, @NonNull ImageView badgeImage, @NonNull RadioButton radioFirst,
      @NonNull RadioButton radioSecond, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull NestedCoordinatorLayout coordinatorView, @NonNull View dividerView,
      @NonNull ImageView headerImage, @NonNull NestedScrollView scrollView,
      @NonNull RadioGroup radioGroup, @NonNull LinearLayout thirdRow,
      @NonNull LabeledSwitch labeledSwitch, @NonNull Toolbar toolbar, @NonNull TextView valueText1,
      @NonNull TextView valueText2, @NonNull TextView valueText3, @NonNull LinearLayout fourthRow,
      @NonNull TextView labelText1, @NonNull TextView labelText2, @NonNull LinearLayout fifthRow,
      @NonNull TextView labelText3, @NonNull TextView labelText4, @NonNull TextView labelText5,
      @NonNull TextView labelText6, @NonNull TextView labelText7, @NonNull TextView labelText8,
      @NonNull TextView labelText9, @NonNull LinearLayout sixthRow, @NonNull LinearLayout seventhRow,
      @NonNull TextView detailText1, @NonNull TextView detailText2, @NonNull TextView detailText3,
      @NonNull TextView detailText4, @NonNull TextView detailText5, @NonNull TextView detailText6,
      @NonNull TextView detailText7, @NonNull TextView detailText8, @NonNull TextView detailText9,
      @NonNull ConstraintLayout cardFooter, @NonNull LinearLayout eighthRow,
      @NonNull ConstraintLayout cardMiddle, @NonNull LinearLayout ninthRow,
      @NonNull ConstraintLayout cardRoot, @NonNull ConstraintLayout cardTop,
      @NonNull ConstraintLayout headerLayout) {
    // Plain stores with no checks: the non-null promise of each field rests on bind, which reaches
    // the constructor only after every lookup returned a view.
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardBottom = cardBottom;
    this.cardFooter = cardFooter;
    this.cardMiddle = cardMiddle;
    this.cardRoot = cardRoot;
    this.cardTop = cardTop;
    this.headerLayout = headerLayout;
    this.eighthRow = eighthRow;
    this.fifthRow = fifthRow;
    this.firstRow = firstRow;
    this.fourthRow = fourthRow;
    this.ninthRow = ninthRow;
    this.secondRow = secondRow;
    this.seventhRow = seventhRow;
    this.sixthRow = sixthRow;
    this.thirdRow = thirdRow;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinatorView = coordinatorView;
    this.badgeImage = badgeImage;
    this.headerImage = headerImage;
    this.labeledSwitch = labeledSwitch;
    this.scrollView = scrollView;
    this.radioFirst = radioFirst;
    this.radioSecond = radioSecond;
    this.radioGroup = radioGroup;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.detailText5 = detailText5;
    this.detailText6 = detailText6;
    this.detailText7 = detailText7;
    this.detailText8 = detailText8;
    this.detailText9 = detailText9;
    this.firstRowText = firstRowText;
    this.labelText1 = labelText1;
    this.labelText2 = labelText2;
    this.labelText3 = labelText3;
    this.labelText4 = labelText4;
    this.labelText5 = labelText5;
    this.labelText6 = labelText6;
    this.labelText7 = labelText7;
    this.labelText8 = labelText8;
    this.labelText9 = labelText9;
    this.titleText = titleText;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.toolbar = toolbar;
    this.dividerView = dividerView;
  }

  /**
   * Narrows the View return type that ViewBinding declares to NestedCoordinatorLayout, a covariant
   * override, so callers can use coordinator methods on the result without a cast.
   */
  @Override
  @NonNull
  public NestedCoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates and binds in one call. When attachToParent is true the root is added to parent before
   * bind runs, so if bind throws, the tree it rejected is already attached to parent.
   */
  @NonNull
  public static CollapsingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not parent, which is
    // what bind needs; a non-null parent still supplies the root's layout params, and attaching is
    // done by hand just below.
    View root = inflater.inflate(R.layout.activity_collapsing_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the root of an activity_collapsing_detail tree, for example from inflate or an already
   * set content view. Each id is searched with ViewBindings.findChildViewById, which walks the
   * root's children and never matches rootView itself. The method either returns a binding with
   * every field set or throws.
   */
  @NonNull
  public static CollapsingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Example: if app_bar is found but card_bottom is not, the second check breaks with id equal
    // to R.id.card_bottom, the return statement is skipped, and the code after the block names
    // card_bottom in the exception.
    missingId: {
      // Lookups run in this fixed order, so when several views are absent only the earliest one in
      // this sequence is reported; reordering these steps changes which id a failure names.
      id = R.id.app_bar;
      // findChildViewById is generic, so the cast to each variable's type happens on assignment; a
      // view with the right id but the wrong class throws ClassCastException here instead of
      // taking the break.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.card_bottom;
      ConstraintLayout cardBottom = ViewBindings.findChildViewById(rootView, id);
      if (cardBottom == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.first_row;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.first_row_text;
      TextView firstRowText = ViewBindings.findChildViewById(rootView, id);
      if (firstRowText == null) {
        break missingId;
      }

      id = R.id.second_row;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.radio_first;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.radio_second;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // The coordinator is the root itself, so it is cast rather than searched for, and id is not
      // changed. If the root has another type, this cast throws ClassCastException once the ten
      // lookups above have passed, while an earlier absent view still ends in the missing-id
      // exception.
      NestedCoordinatorLayout coordinatorView = (NestedCoordinatorLayout) rootView;

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.header_image;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.third_row;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.labeled_switch;
      LabeledSwitch labeledSwitch = ViewBindings.findChildViewById(rootView, id);
      if (labeledSwitch == null) {
        break missingId;
      }

      // Toolbar here is the androidx.appcompat class imported above, so the layout's toolbar entry
      // must be that class or a subclass.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The value, label and detail texts are each looked up by their own numbered id, in rising
      // order, and the number in each field name matches the number in its id.
      id = R.id.value_text_1;
      TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = R.id.value_text_2;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = R.id.value_text_3;
      TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      id = R.id.fourth_row;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.label_text_1;
      TextView labelText1 = ViewBindings.findChildViewById(rootView, id);
      if (labelText1 == null) {
        break missingId;
      }

      id = R.id.label_text_2;
      TextView labelText2 = ViewBindings.findChildViewById(rootView, id);
      if (labelText2 == null) {
        break missingId;
      }

      id = R.id.fifth_row;
      LinearLayout fifthRow = ViewBindings.findChildViewById(rootView, id);
      if (fifthRow == null) {
        break missingId;
      }

      id = R.id.label_text_3;
      TextView labelText3 = ViewBindings.findChildViewById(rootView, id);
      if (labelText3 == null) {
        break missingId;
      }

      id = R.id.label_text_4;
      TextView labelText4 = ViewBindings.findChildViewById(rootView, id);
      if (labelText4 == null) {
        break missingId;
      }

      id = R.id.label_text_5;
      TextView labelText5 = ViewBindings.findChildViewById(rootView, id);
      if (labelText5 == null) {
        break missingId;
      }

      id = R.id.label_text_6;
      TextView labelText6 = ViewBindings.findChildViewById(rootView, id);
      if (labelText6 == null) {
        break missingId;
      }

      id = R.id.label_text_7;
      TextView labelText7 = ViewBindings.findChildViewById(rootView, id);
      if (labelText7 == null) {
        break missingId;
      }

      id = R.id.label_text_8;
      TextView labelText8 = ViewBindings.findChildViewById(rootView, id);
      if (labelText8 == null) {
        break missingId;
      }

      id = R.id.label_text_9;
      TextView labelText9 = ViewBindings.findChildViewById(rootView, id);
      if (labelText9 == null) {
        break missingId;
      }

      id = R.id.sixth_row;
      LinearLayout sixthRow = ViewBindings.findChildViewById(rootView, id);
      if (sixthRow == null) {
        break missingId;
      }

      id = R.id.seventh_row;
      LinearLayout seventhRow = ViewBindings.findChildViewById(rootView, id);
      if (seventhRow == null) {
        break missingId;
      }

      id = R.id.detail_text_1;
      TextView detailText1 = ViewBindings.findChildViewById(rootView, id);
      if (detailText1 == null) {
        break missingId;
      }

      id = R.id.detail_text_2;
      TextView detailText2 = ViewBindings.findChildViewById(rootView, id);
      if (detailText2 == null) {
        break missingId;
      }

      id = R.id.detail_text_3;
      TextView detailText3 = ViewBindings.findChildViewById(rootView, id);
      if (detailText3 == null) {
        break missingId;
      }

      id = R.id.detail_text_4;
      TextView detailText4 = ViewBindings.findChildViewById(rootView, id);
      if (detailText4 == null) {
        break missingId;
      }

      id = R.id.detail_text_5;
      TextView detailText5 = ViewBindings.findChildViewById(rootView, id);
      if (detailText5 == null) {
        break missingId;
      }

      id = R.id.detail_text_6;
      TextView detailText6 = ViewBindings.findChildViewById(rootView, id);
      if (detailText6 == null) {
        break missingId;
      }

      id = R.id.detail_text_7;
      TextView detailText7 = ViewBindings.findChildViewById(rootView, id);
      if (detailText7 == null) {
        break missingId;
      }

      id = R.id.detail_text_8;
      TextView detailText8 = ViewBindings.findChildViewById(rootView, id);
      if (detailText8 == null) {
        break missingId;
      }

      id = R.id.detail_text_9;
      TextView detailText9 = ViewBindings.findChildViewById(rootView, id);
      if (detailText9 == null) {
        break missingId;
      }

      id = R.id.card_footer;
      ConstraintLayout cardFooter = ViewBindings.findChildViewById(rootView, id);
      if (cardFooter == null) {
        break missingId;
      }

      id = R.id.eighth_row;
      LinearLayout eighthRow = ViewBindings.findChildViewById(rootView, id);
      if (eighthRow == null) {
        break missingId;
      }

      id = R.id.card_middle;
      ConstraintLayout cardMiddle = ViewBindings.findChildViewById(rootView, id);
      if (cardMiddle == null) {
        break missingId;
      }

      id = R.id.ninth_row;
      LinearLayout ninthRow = ViewBindings.findChildViewById(rootView, id);
      if (ninthRow == null) {
        break missingId;
      }

      id = R.id.card_root;
      ConstraintLayout cardRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardRoot == null) {
        break missingId;
      }

      id = R.id.card_top;
      ConstraintLayout cardTop = ViewBindings.findChildViewById(rootView, id);
      if (cardTop == null) {
        break missingId;
      }

      // Final lookup; getting past this check means every lookup in the block found its view.
      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Casts the root again, to the same type as coordinatorView, so rootView and coordinatorView
      // end up holding one object; the arguments must keep the constructor's parameter order.
      return new CollapsingDetailBinding((NestedCoordinatorLayout) rootView, appBar, cardBottom,
          titleText, firstRow, firstRowText, secondRow, badgeImage, radioFirst, radioSecond,
          collapsingToolbar, coordinatorView, dividerView, headerImage, scrollView, radioGroup,
          thirdRow, labeledSwitch, toolbar, valueText1, valueText2, valueText3, fourthRow,
          labelText1, labelText2, fifthRow, labelText3, labelText4, labelText5, labelText6,
          labelText7, labelText8, labelText9, sixthRow, seventhRow, detailText1, detailText2,
          detailText3, detailText4, detailText5, detailText6, detailText7, detailText8,
          detailText9, cardFooter, eighthRow, cardMiddle, ninthRow, cardRoot, cardTop,
          headerLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, such as one ending in id/card_bottom; an id unknown to the
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An absent view is reported as NullPointerException, with the resource name appended after
    // the text that ErrorMessages.decode returns.
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
