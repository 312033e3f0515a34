/*
 * Binds a LinearLayout-rooted layout holding a shared header include and five text-view buttons,
 * kept as final public fields. Both inflate overloads pass the new root to bind. bind binds the
 * header through IncludedBinding first, then finds the five buttons in order. Only a complete set
 * produces an instance; the first missing id ends bind with a NullPointerException naming that
 * resource, and later ids are not looked up.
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

/** The gift guide buttons ({@code R.layout.activity_gift_guide}). */
public final class GiftGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding whose root is the included header view; its ConstraintLayout root and toolbar
   * children are checked by IncludedBinding.bind.
   */
  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final TextView firstGuideButton;

  @NonNull
  public final TextView secondGuideButton;

  @NonNull
  public final TextView thirdGuideButton;

  @NonNull
  public final TextView fourthGuideButton;

  @NonNull
  public final TextView fifthGuideButton;

  /**
   * Private; reached only from bind after all seven references have been found non-null.
   */
  private GiftGuideBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding header, @NonNull TextView firstGuideButton, @NonNull TextView secondGuideButton, @NonNull TextView thirdGuideButton, @NonNull TextView fourthGuideButton, @NonNull TextView fifthGuideButton) {
    this.rootView = rootView;
    this.header = header;
    this.firstGuideButton = firstGuideButton;
    this.secondGuideButton = secondGuideButton;
    this.thirdGuideButton = thirdGuideButton;
    this.fourthGuideButton = fourthGuideButton;
    this.fifthGuideButton = fifthGuideButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GiftGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GiftGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so a given parent only shapes layout params; when
    // attachToParent is true the view is added here, and a null parent then throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_gift_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GiftGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // A failure inside the header throws IncludedBinding's own NullPointerException, naming a
      // toolbar child id rather than header, and stops bind before any button is searched.
      IncludedBinding header = IncludedBinding.bind(headerView);

      id = R.id.firstGuideButton;
      TextView firstGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideButton == null) {
        break missingId;
      }

      id = R.id.secondGuideButton;
      TextView secondGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideButton == null) {
        break missingId;
      }

      id = R.id.thirdGuideButton;
      TextView thirdGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideButton == null) {
        break missingId;
      }

      id = R.id.fourthGuideButton;
      TextView fourthGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthGuideButton == null) {
        break missingId;
      }

      id = R.id.fifthGuideButton;
      TextView fifthGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthGuideButton == null) {
        break missingId;
      }

      return new GiftGuideBinding((LinearLayout) rootView, header, firstGuideButton, secondGuideButton, thirdGuideButton, fourthGuideButton, fifthGuideButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with fourthGuideButton missing, id is R.id.fourthGuideButton at the break, the
    // message ends in package:id/fourthGuideButton, and fifthGuideButton is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
