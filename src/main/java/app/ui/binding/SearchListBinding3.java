/*
 * Binds the search_list3 layout into a ViewBinding. Its LinearLayout root holds an edit field, a
 * RecyclerView, a panel, five text views and a content container. inflate builds the tree from
 * R.layout.search_list3 and passes it to bind, which resolves nine children in order and throws on
 * the first missing id. Several fields are filled from ids whose names differ from the field
 * names, some of them ids that FormDetailBinding also uses. Each lookup is confined to the given
 * root, so the same id in another layout does not collide.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.resources.ErrorMessages;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchListBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edit;

  /**
   * availablePanel is taken from the id actions.
   */
  @NonNull
  public final LinearLayout availablePanel;

  /**
   * availableText1 comes from holderLabel1 and availableText4 from detail_text2, while
   * availableText2, 3 and 5 come from ids with their own names.
   */
  @NonNull
  public final TextView availableText1;

  @NonNull
  public final TextView availableText2;

  @NonNull
  public final TextView availableText3;

  @NonNull
  public final TextView availableText4;

  @NonNull
  public final TextView availableText5;

  @NonNull
  public final LinearLayout content;

  /**
   * list is taken from the id holder.
   */
  @NonNull
  public final RecyclerView list;

  private SearchListBinding3(@NonNull LinearLayout rootView, @NonNull EditText edit,
      @NonNull LinearLayout availablePanel, @NonNull TextView availableText1,
      @NonNull TextView availableText2, @NonNull TextView availableText3,
      @NonNull TextView availableText4, @NonNull TextView availableText5,
      @NonNull LinearLayout content, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.edit = edit;
    this.availablePanel = availablePanel;
    this.availableText1 = availableText1;
    this.availableText2 = availableText2;
    this.availableText3 = availableText3;
    this.availableText4 = availableText4;
    this.availableText5 = availableText5;
    this.content = content;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout parameters here; the view is attached below, and only when
    // requested.
    View root = inflater.inflate(R.layout.search_list3, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding3 bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.edit;
      EditText edit = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The field is named list but the id is holder; renaming the id in the layout means changing
      // this line, not the field.
      id = R.id.holder;
      RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.holderLabel1;
      TextView availableText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableText1 == null) {
        break missingId;
      }

      id = R.id.availableText2;
      TextView availableText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableText2 == null) {
        break missingId;
      }

      id = R.id.availableText3;
      TextView availableText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableText3 == null) {
        break missingId;
      }

      // A layout that has a view named availableText4 but lacks detail_text2 fails here, and the
      // exception names detail_text2.
      id = R.id.detail_text2;
      TextView availableText4 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableText4 == null) {
        break missingId;
      }

      id = R.id.availableText5;
      TextView availableText5 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (availableText5 == null) {
        break missingId;
      }

      id = R.id.actions;
      LinearLayout availablePanel = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (availablePanel == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SearchListBinding3((LinearLayout) rootView, edit, availablePanel, availableText1,
          availableText2, availableText3, availableText4, availableText5, content, list);
    }
    // Reached only by a break; id is the first of the nine whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(ErrorMessages.decode("").concat(missingId));
  }
}
