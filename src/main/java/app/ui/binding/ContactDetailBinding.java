/*
 * Wraps the activity_exchange_confirm layout, a LinearLayout root holding contact text fields, a
 * constraint Group, a separator and an included toolbar, in typed fields. Both inflate overloads
 * end in bind. bind looks up each child by id in a fixed order, stops at the first absent one and
 * throws with that id's resource name. Otherwise it builds the toolbar binding through
 * IncludedBinding and passes every view to the private constructor, so each looked-up view in an
 * instance is non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ErrorMessages;
import com.zenvotor.mobile.R;

public final class ContactDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A ConstraintLayout Group, which changes the visibility of the views it references together
   * rather than holding them as children.
   */
  @NonNull
  public final Group groupContainer;

  /**
   * Built by IncludedBinding.bind from the view with id included_toolbar.
   */
  @NonNull
  public final IncludedBinding includedBinding;

  @NonNull
  public final TextView stateView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView cityView;

  @NonNull
  public final TextView noteView;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final TextView extraView;

  @NonNull
  public final TextView zipView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView faxView;

  @NonNull
  public final TextView websiteView;

  @NonNull
  public final TextView phoneView;

  /**
   * Typed as a plain View, so any view class under separatorView passes the lookup.
   */
  @NonNull
  public final View separatorView;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Most parameters share
   * the TextView type, so passing them in a different order would still compile and would put
   * views in the wrong fields.
   */
  private ContactDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView nameView,
      @NonNull TextView emailView, @NonNull Group groupContainer, @NonNull TextView phoneView,
      @NonNull TextView addressView, @NonNull TextView cityView, @NonNull TextView stateView,
      @NonNull TextView zipView, @NonNull TextView websiteView, @NonNull TextView faxView,
      @NonNull TextView noteView, @NonNull TextView extraView, @NonNull View separatorView,
      @NonNull IncludedBinding includedBinding) {
    this.rootView = rootView;
    this.groupContainer = groupContainer;
    this.includedBinding = includedBinding;
    this.stateView = stateView;
    this.addressView = addressView;
    this.cityView = cityView;
    this.noteView = noteView;
    this.emailView = emailView;
    this.extraView = extraView;
    this.zipView = zipView;
    this.nameView = nameView;
    this.faxView = faxView;
    this.websiteView = websiteView;
    this.phoneView = phoneView;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is neither attached nor given layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that attaching is decided only by attachToParent; when that flag is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_exchange_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing.
    int id;
    // id is reassigned before each lookup so that on a break it names the child that was missing.
    // For example, if nameView and emailView exist but groupContainer does not, id equals
    // R.id.groupContainer at the throw and the later lookups are skipped.
    missingId: {
      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.emailView;
      TextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = R.id.groupContainer;
      Group groupContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupContainer == null) {
        break missingId;
      }

      id = R.id.phoneView;
      TextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.addressView;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.cityView;
      TextView cityView = ViewBindings.findChildViewById(rootView, id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.stateView;
      TextView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.zipView;
      TextView zipView = ViewBindings.findChildViewById(rootView, id);
      if (zipView == null) {
        break missingId;
      }

      id = R.id.websiteView;
      TextView websiteView = ViewBindings.findChildViewById(rootView, id);
      if (websiteView == null) {
        break missingId;
      }

      id = R.id.faxView;
      TextView faxView = ViewBindings.findChildViewById(rootView, id);
      if (faxView == null) {
        break missingId;
      }

      id = R.id.noteView;
      TextView noteView = ViewBindings.findChildViewById(rootView, id);
      if (noteView == null) {
        break missingId;
      }

      id = R.id.extraView;
      TextView extraView = ViewBindings.findChildViewById(rootView, id);
      if (extraView == null) {
        break missingId;
      }

      id = R.id.separatorView;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The toolbar is checked last; only once its view is found is it handed to
      // IncludedBinding.bind, so every earlier child has already been confirmed.
      id = R.id.included_toolbar;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      IncludedBinding includedBinding = IncludedBinding.bind(includedView);

      // Throws ClassCastException when the root is not a LinearLayout; the arguments must stay in
      // the constructor's parameter order.
      return new ContactDetailBinding((LinearLayout) rootView, nameView, emailView, groupContainer,
          phoneView, addressView, cityView, stateView, zipView, websiteView, faxView, noteView,
          extraView, separatorView, includedBinding);
    }
    // getResourceName turns the id of the missing child into a package:type/entry string, which is
    // appended to the ErrorMessages text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.message("")
            .concat(missingId));
  }
}
