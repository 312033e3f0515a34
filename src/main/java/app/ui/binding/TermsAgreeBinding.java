/*
 * Gives typed access to the terms agreement view: an ImageView with its title and guide texts,
 * four terms texts and ten check boxes. The inflate overloads create the layout and send its root
 * to bind. bind checks each id in declaration order and builds the binding only when all seventeen
 * views exist. Otherwise it throws a NullPointerException with the resource name of the first
 * missing view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zenvotor.mobile.R;

/** The sign-up terms sheet ({@code R.layout.view_terms_agree}): the terms, their agreement boxes and the expand control. */
public final class TermsAgreeBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout; getRoot returns this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView expandView;

  @NonNull
  public final TextView expandTitle;

  @NonNull
  public final TextView expandGuide;

  @NonNull
  public final TextView termsTitle;

  @NonNull
  public final TextView termsGuide;

  @NonNull
  public final TextView termsIps;

  @NonNull
  public final TextView termsPleges;

  @NonNull
  public final CheckBox chk1;

  @NonNull
  public final CheckBox chk2;

  @NonNull
  public final CheckBox chk3;

  @NonNull
  public final CheckBox chk4;

  @NonNull
  public final CheckBox chk5;

  /**
   * chk5c1, chk5c2 and chk5c3 are separate required check boxes looked up right after chk5; the
   * binding only exposes them and sets up no link between their checked states.
   */
  @NonNull
  public final CheckBox chk5c1;

  @NonNull
  public final CheckBox chk5c2;

  @NonNull
  public final CheckBox chk5c3;

  @NonNull
  public final CheckBox chk6;

  @NonNull
  public final CheckBox chk8;

  private TermsAgreeBinding(@NonNull LinearLayout rootView, @NonNull ImageView expandView, @NonNull TextView expandTitle, @NonNull TextView expandGuide, @NonNull TextView termsTitle, @NonNull TextView termsGuide, @NonNull TextView termsIps, @NonNull TextView termsPleges, @NonNull CheckBox chk1, @NonNull CheckBox chk2, @NonNull CheckBox chk3, @NonNull CheckBox chk4, @NonNull CheckBox chk5, @NonNull CheckBox chk5c1, @NonNull CheckBox chk5c2, @NonNull CheckBox chk5c3, @NonNull CheckBox chk6, @NonNull CheckBox chk8) {
    this.rootView = rootView;
    this.expandView = expandView;
    this.expandTitle = expandTitle;
    this.expandGuide = expandGuide;
    this.termsTitle = termsTitle;
    this.termsGuide = termsGuide;
    this.termsIps = termsIps;
    this.termsPleges = termsPleges;
    this.chk1 = chk1;
    this.chk2 = chk2;
    this.chk3 = chk3;
    this.chk4 = chk4;
    this.chk5 = chk5;
    this.chk5c1 = chk5c1;
    this.chk5c2 = chk5c2;
    this.chk5c3 = chk5c3;
    this.chk6 = chk6;
    this.chk8 = chk8;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsAgreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsAgreeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater only borrows layout params from parent; the
    // explicit addView below means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_terms_agree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsAgreeBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so the value at a break is the id of the view just found
    // missing, and the compiler sees it assigned on every path out of the block.
    int id;
    missingId: {
      id = R.id.expandView;
      // Each found view is cast to the declared type on assignment, so a view of the wrong class
      // under an expected id throws ClassCastException, not the missing-view error.
      ImageView expandView = ViewBindings.findChildViewById(rootView, id);
      if (expandView == null) {
        break missingId;
      }

      id = R.id.expandTitle;
      TextView expandTitle = ViewBindings.findChildViewById(rootView, id);
      if (expandTitle == null) {
        break missingId;
      }

      id = R.id.expandGuide;
      TextView expandGuide = ViewBindings.findChildViewById(rootView, id);
      if (expandGuide == null) {
        break missingId;
      }

      id = R.id.termsTitle;
      TextView termsTitle = ViewBindings.findChildViewById(rootView, id);
      if (termsTitle == null) {
        break missingId;
      }

      id = R.id.termsGuide;
      TextView termsGuide = ViewBindings.findChildViewById(rootView, id);
      if (termsGuide == null) {
        break missingId;
      }

      id = R.id.termsIps;
      TextView termsIps = ViewBindings.findChildViewById(rootView, id);
      if (termsIps == null) {
        break missingId;
      }

      id = R.id.termsPleges;
      TextView termsPleges = ViewBindings.findChildViewById(rootView, id);
      if (termsPleges == null) {
        break missingId;
      }

      id = R.id.chk1;
      // Check boxes are searched in the order chk1, chk2, chk3, chk4, chk5, chk5c1, chk5c2,
      // chk5c3, chk6, chk8; if chk3 and chk6 were both missing, the error would name chk3.
      CheckBox chk1 = ViewBindings.findChildViewById(rootView, id);
      if (chk1 == null) {
        break missingId;
      }

      id = R.id.chk2;
      CheckBox chk2 = ViewBindings.findChildViewById(rootView, id);
      if (chk2 == null) {
        break missingId;
      }

      id = R.id.chk3;
      CheckBox chk3 = ViewBindings.findChildViewById(rootView, id);
      if (chk3 == null) {
        break missingId;
      }

      id = R.id.chk4;
      CheckBox chk4 = ViewBindings.findChildViewById(rootView, id);
      if (chk4 == null) {
        break missingId;
      }

      id = R.id.chk5;
      CheckBox chk5 = ViewBindings.findChildViewById(rootView, id);
      if (chk5 == null) {
        break missingId;
      }

      id = R.id.chk5c1;
      CheckBox chk5c1 = ViewBindings.findChildViewById(rootView, id);
      if (chk5c1 == null) {
        break missingId;
      }

      id = R.id.chk5c2;
      CheckBox chk5c2 = ViewBindings.findChildViewById(rootView, id);
      if (chk5c2 == null) {
        break missingId;
      }

      id = R.id.chk5c3;
      CheckBox chk5c3 = ViewBindings.findChildViewById(rootView, id);
      if (chk5c3 == null) {
        break missingId;
      }

      id = R.id.chk6;
      CheckBox chk6 = ViewBindings.findChildViewById(rootView, id);
      if (chk6 == null) {
        break missingId;
      }

      id = R.id.chk8;
      CheckBox chk8 = ViewBindings.findChildViewById(rootView, id);
      if (chk8 == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeeded, so every field is non-null; arguments
      // follow the constructor order, where same-typed neighbours such as the check boxes could be
      // swapped without a compile error.
      return new TermsAgreeBinding((LinearLayout) rootView, expandView, expandTitle, expandGuide, termsTitle, termsGuide, termsIps, termsPleges, chk1, chk2, chk3, chk4, chk5, chk5c1, chk5c2, chk5c3, chk6, chk8);
    }
    // getResourceName turns the saved id into its full resource name, which becomes the end of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
