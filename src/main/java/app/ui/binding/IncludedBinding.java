/*
 * Binds a ConstraintLayout-rooted toolbar layout with back, close, menu, option and icon images, a
 * title text and a progress bar. The screen bindings call bind on the view they find for their
 * include, so this class serves both standalone through inflate and nested inside another binding.
 * bind checks the seven ids in a fixed order and constructs the binding only when all are present.
 * The first absent id throws a NullPointerException, which also aborts the enclosing screen's
 * bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenvotor.mobile.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/** The shared toolbar {@code <include>} ({@code R.layout.include_toolbar}) of the screens' layouts. */
public final class IncludedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final ImageView menuButton;

  @NonNull
  public final ImageView optionButton;

  @NonNull
  public final ImageView headerIcon;

  private IncludedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull ImageView closeButton, @NonNull TextView titleText,
      @NonNull ProgressBar loadingView, @NonNull ImageView menuButton,
      @NonNull ImageView optionButton, @NonNull ImageView headerIcon) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.menuButton = menuButton;
    this.optionButton = optionButton;
    this.headerIcon = headerIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone use: inflated detached and with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; a given parent only supplies layout params, and addView
    // below needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.include_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Order is back, close, title, loading, menu, option, icon; a layout lacking both toolbar_menu
    // and toolbar_option reports toolbar_menu.
    missingId: {
      id = R.id.toolbar_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.toolbar_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar_loading;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.toolbar_menu;
      ImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.toolbar_option;
      ImageView optionButton = ViewBindings.findChildViewById(rootView, id);
      if (optionButton == null) {
        break missingId;
      }

      id = R.id.toolbar_icon;
      ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
      if (headerIcon == null) {
        break missingId;
      }

      return new IncludedBinding((ConstraintLayout) rootView, backButton, closeButton, titleText,
          loadingView, menuButton, optionButton, headerIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // When called from an outer bind, this exception propagates unchanged, so the reported name is
    // the toolbar child's id, not the outer include's.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
