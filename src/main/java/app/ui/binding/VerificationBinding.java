/*
 * Holds typed references to the views of the activity_user_verification layout: an included state
 * panel, header and footer containers, a title, three buttons and a divider. inflate creates the
 * view tree and hands its root to bind. bind resolves each view by id in declaration order and
 * throws NullPointerException naming the first id absent from the tree. Once a binding is built,
 * every field is final and non-null, so callers can use the fields without checks.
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

/** The identity verification hub ({@code R.layout.activity_user_verification}). */
public final class VerificationBinding implements ViewBinding {
  /**
   * The layout's root; bind casts the given view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built by IncludedBinding.bind from the view found under the statePanel id.
   */
  @NonNull
  public final IncludedBinding statePanel;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final TextView verifyButton;

  @NonNull
  public final TextView kakaoButton;

  /**
   * Typed as a plain View, so any view class in the layout satisfies the lookup.
   */
  @NonNull
  public final View skipDivider;

  @NonNull
  public final TextView skipButton;

  private VerificationBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding statePanel, @NonNull LinearLayout header, @NonNull TextView titleText, @NonNull LinearLayout footer, @NonNull TextView verifyButton, @NonNull TextView kakaoButton, @NonNull View skipDivider, @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.statePanel = statePanel;
    this.header = header;
    this.titleText = titleText;
    this.footer = footer;
    this.verifyButton = verifyButton;
    this.kakaoButton = kakaoButton;
    this.skipDivider = skipDivider;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent. The root
    // is added to parent afterwards when asked, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_user_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerificationBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the code below the block can name
    // the missing view.
    int id;
    missingId: {
      id = R.id.statePanel;
      View statePanelView = ViewBindings.findChildViewById(rootView, id);
      if (statePanelView == null) {
        break missingId;
      }
      IncludedBinding statePanel = IncludedBinding.bind(statePanelView);

      id = R.id.header;
      // The generic lookup's result is cast on assignment, so a view with this id of another class
      // fails here with ClassCastException rather than returning null.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.verifyButton;
      TextView verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.kakaoButton;
      TextView kakaoButton = ViewBindings.findChildViewById(rootView, id);
      if (kakaoButton == null) {
        break missingId;
      }

      id = R.id.skipDivider;
      View skipDivider = ViewBindings.findChildViewById(rootView, id);
      if (skipDivider == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view.
      return new VerificationBinding((LinearLayout) rootView, statePanel, header, titleText, footer, verifyButton, kakaoButton, skipDivider, skipButton);
    }
    // For example, if the layout lacks kakaoButton, the lookups stop there with id set to
    // R.id.kakaoButton and the message ends with <package>:id/kakaoButton; the later views,
    // skipDivider and skipButton, are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
