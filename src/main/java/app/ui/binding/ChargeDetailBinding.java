/*
 * Binds one charge-method group row whose root is a ConstraintLayout: name, price and date texts,
 * favorite and arrow images, an inner content layout and a RecyclerView for the group's detail
 * chips. inflate creates the row and forwards its root to bind. bind requires all seven views and
 * throws on the first missing one in declaration order. The only state is these final references,
 * fixed at construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** A group of charge methods that opens onto its detail chips ({@code R.layout.item_charge_group}). */
public final class ChargeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final ImageView favoriteView;

  @NonNull
  public final ImageView arrowView;

  /**
   * A ConstraintLayout nested under the root and distinct from it; callers that need the row's
   * outer view use getRoot().
   */
  @NonNull
  public final ConstraintLayout contentView;

  /**
   * Nested list inside the row. Its adapter and layout manager are not set here, so the caller
   * must supply them before it shows anything.
   */
  @NonNull
  public final RecyclerView detailView;

  private ChargeDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameView, @NonNull TextView priceView, @NonNull TextView dateView, @NonNull ImageView favoriteView, @NonNull ImageView arrowView, @NonNull ConstraintLayout contentView, @NonNull RecyclerView detailView) {
    this.rootView = rootView;
    this.nameView = nameView;
    this.priceView = priceView;
    this.dateView = dateView;
    this.favoriteView = favoriteView;
    this.arrowView = arrowView;
    this.contentView = contentView;
    this.detailView = detailView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChargeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChargeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build the root's layout params
    // from the parent without adding it. For a RecyclerView item, attachToParent must stay false
    // because RecyclerView adds item views itself.
    View root = inflater.inflate(R.layout.item_charge_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChargeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.priceView;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.favoriteView;
      ImageView favoriteView = ViewBindings.findChildViewById(rootView, id);
      if (favoriteView == null) {
        break missingId;
      }

      id = R.id.arrowView;
      ImageView arrowView = ViewBindings.findChildViewById(rootView, id);
      if (arrowView == null) {
        break missingId;
      }

      id = R.id.contentView;
      // Typed as ConstraintLayout; a different widget type under this id fails the assignment with
      // ClassCastException.
      ConstraintLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.detailView;
      RecyclerView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      // The root cast requires the row's root to be a ConstraintLayout.
      return new ChargeDetailBinding((ConstraintLayout) rootView, nameView, priceView, dateView, favoriteView, arrowView, contentView, detailView);
    }
    // For example, if favoriteView is absent, id is R.id.favoriteView, and arrowView, contentView
    // and detailView are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
