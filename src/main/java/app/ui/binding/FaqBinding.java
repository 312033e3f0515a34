/*
 * Binds the FAQ search screen: an included header wrapped in IncludedBinding, a category text, a
 * search EditText with clear and search image buttons, a RecyclerView for results and an
 * empty-state text. inflate creates the tree and bind resolves the seven views in field order.
 * bind throws NullPointerException with the first missing id's resource name, so only a fully
 * resolved binding is returned. The class holds no listeners or adapters, so wiring the search
 * field, buttons and list is left to the caller.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** FAQ search: keyword, category and the grouped results ({@code R.layout.activity_faq}). */
public final class FaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding header;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Kept alongside recyclerView; nothing here toggles visibility, so showing one or the other is
   * up to the caller.
   */
  @NonNull
  public final TextView emptyView;

  private FaqBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding header, @NonNull TextView categoryText, @NonNull EditText searchEdit, @NonNull ImageView clearButton, @NonNull ImageView searchButton, @NonNull RecyclerView recyclerView, @NonNull TextView emptyView) {
    this.rootView = rootView;
    this.header = header;
    this.categoryText = categoryText;
    this.searchEdit = searchEdit;
    this.clearButton = clearButton;
    this.searchButton = searchButton;
    this.recyclerView = recyclerView;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the returned view is this screen's LinearLayout root; the addView
    // call below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.header;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // The header is wrapped before categoryText is checked; if a later view is missing, the
      // wrapper is dropped along with the exception.
      IncludedBinding header = IncludedBinding.bind(headerView);

      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.clearButton;
      ImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.searchButton;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.emptyView;
      TextView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      return new FaqBinding((LinearLayout) rootView, header, categoryText, searchEdit, clearButton, searchButton, recyclerView, emptyView);
    }
    // Example: if searchButton is missing, then header, categoryText, searchEdit and clearButton
    // were already found. id is R.id.searchButton, and recyclerView and emptyView are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
