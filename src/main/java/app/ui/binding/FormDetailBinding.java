/*
 * Wraps the form_detail layout, a LinearLayout root holding sixteen required children, in a
 * ViewBinding whose public final fields give typed access to each child. inflate builds the view
 * tree from R.layout.form_detail, optionally attaches it, then hands the root to bind. bind
 * resolves every child by id and constructs the object only once all of them have been found. A
 * caller may also call bind directly on a tree inflated elsewhere, as long as its root is a
 * LinearLayout and it contains every id checked in bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.resources.ErrorMessages;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FormDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the same LinearLayout that bind
   * received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout actions;

  @NonNull
  public final CheckBox boxCheck;

  @NonNull
  public final EditText edit1;

  @NonNull
  public final EditText edit2;

  @NonNull
  public final ImageView empty;

  @NonNull
  public final RecyclerView holder;

  @NonNull
  public final TextView holderLabel1;

  @NonNull
  public final TextView holderLabel2;

  @NonNull
  public final ImageView holderUri;

  @NonNull
  public final ConstraintLayout holderView1;

  @NonNull
  public final ConstraintLayout holderView2;

  /**
   * Bound from R.id.divider, so the field name and the layout id differ; renaming either side
   * means keeping that pairing in bind.
   */
  @NonNull
  public final View separator;

  /**
   * text1 through text4 come from the ids detail_text1 through detail_text4, not from ids named
   * text1 to text4.
   */
  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  /**
   * Private, so instances come only from bind, which passes an argument here only after checking
   * that it is non-null.
   */
  private FormDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actions,
      @NonNull CheckBox boxCheck, @NonNull EditText edit1, @NonNull EditText edit2,
      @NonNull ImageView empty, @NonNull RecyclerView holder,
      @NonNull TextView holderLabel1, @NonNull TextView holderLabel2,
      @NonNull ImageView holderUri, @NonNull ConstraintLayout holderView1,
      @NonNull ConstraintLayout holderView2, @NonNull View separator, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4) {
    this.rootView = rootView;
    this.actions = actions;
    this.boxCheck = boxCheck;
    this.edit1 = edit1;
    this.edit2 = edit2;
    this.empty = empty;
    this.holder = holder;
    this.holderLabel1 = holderLabel1;
    this.holderLabel2 = holderLabel2;
    this.holderUri = holderUri;
    this.holderView1 = holderView1;
    this.holderView2 = holderView2;
    this.separator = separator;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while still giving false lets the inflater build layout parameters from
    // parent without adding the view; adding happens below, and only on request.
    View root = inflater.inflate(R.layout.form_detail, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly and a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing child still throws even though the view
    // has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FormDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    // Each failed check breaks out of this labeled block with id still holding the id just
    // searched for; the success path returns from inside the block, so the code after it runs only
    // on failure.
    missingId: {
      id = R.id.detail_text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The order of these lookups, not the field order, decides which id is reported when several
      // are missing; with both boxCheck and holder absent, boxCheck is checked first, so its name
      // is the one in the exception.
      id = R.id.boxCheck;
      CheckBox boxCheck = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (boxCheck == null) {
        break missingId;
      }

      id = R.id.edit_1;
      EditText edit1 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edit1 == null) {
        break missingId;
      }

      id = R.id.edit_2;
      EditText edit2 = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edit2 == null) {
        break missingId;
      }

      id = R.id.empty;
      ImageView empty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = R.id.holder;
      RecyclerView holder = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (holder == null) {
        break missingId;
      }

      id = R.id.holderLabel1;
      TextView holderLabel1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holderLabel1 == null) {
        break missingId;
      }

      id = R.id.holderLabel2;
      TextView holderLabel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (holderLabel2 == null) {
        break missingId;
      }

      id = R.id.holderUri;
      ImageView holderUri = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (holderUri == null) {
        break missingId;
      }

      id = R.id.detail_text2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.detail_text3;
      TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.detail_text4;
      TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is applied, so a view of any type satisfies this slot.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.actions;
      LinearLayout actions = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.holderView1;
      ConstraintLayout holderView1 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (holderView1 == null) {
        break missingId;
      }

      id = R.id.holderView2;
      ConstraintLayout holderView2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (holderView2 == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout throws ClassCastException if bind was given a root of
      // another type, even after every child was found.
      return new FormDetailBinding((LinearLayout) rootView, actions, boxCheck, edit1, edit2, empty,
          holder, holderLabel1, holderLabel2, holderUri, holderView1, holderView2, separator, text1,
          text2, text3, text4);
    }
    // getResourceName turns the numeric id into its full package:type/entry form, so the message
    // names the missing view as it appears in the resources rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no binding with a null field is ever returned to a caller.
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
