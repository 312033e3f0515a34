/*
 * Maps R.layout.activity_inquire_detail onto typed fields for an included toolbar, the question's
 * texts and an answer block. inflate builds the layout and hands its root to bind. bind checks
 * nine ids in a fixed order and returns the binding only if each one is found. Otherwise its
 * NullPointerException names the first absent id, so the order of the checks decides which id a
 * broken layout reports.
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

/** One inquiry with its question and answer ({@code R.layout.activity_inquire_detail}). */
public final class ActivityInquireDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding toolbar;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView questionDateText;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView fileNameText;

  /**
   * Container of the answer block; answerDateText and answerText are looked up from the root, not
   * from inside this layout.
   */
  @NonNull
  public final LinearLayout answerLayout;

  @NonNull
  public final TextView answerDateText;

  @NonNull
  public final TextView answerText;

  private ActivityInquireDetailBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding toolbar, @NonNull TextView categoryText, @NonNull TextView statusText, @NonNull TextView questionDateText, @NonNull TextView questionText, @NonNull TextView fileNameText, @NonNull LinearLayout answerLayout, @NonNull TextView answerDateText, @NonNull TextView answerText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.categoryText = categoryText;
    this.statusText = statusText;
    this.questionDateText = questionDateText;
    this.questionText = questionText;
    this.fileNameText = fileNameText;
    this.answerLayout = answerLayout;
    this.answerDateText = answerDateText;
    this.answerText = answerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquireDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent, so its layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquireDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, not the parent; a
    // true attachToParent then adds it by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inquire_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquireDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar is bound as soon as it is found, before any of the text views are checked.
      IncludedBinding toolbar = IncludedBinding.bind(toolbarView);

      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.questionDateText;
      TextView questionDateText = ViewBindings.findChildViewById(rootView, id);
      if (questionDateText == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.fileNameText;
      TextView fileNameText = ViewBindings.findChildViewById(rootView, id);
      if (fileNameText == null) {
        break missingId;
      }

      id = R.id.answerLayout;
      // The generic lookup casts to LinearLayout, so a view of another type under this id throws
      // ClassCastException here rather than leaving the block.
      LinearLayout answerLayout = ViewBindings.findChildViewById(rootView, id);
      if (answerLayout == null) {
        break missingId;
      }

      id = R.id.answerDateText;
      TextView answerDateText = ViewBindings.findChildViewById(rootView, id);
      if (answerDateText == null) {
        break missingId;
      }

      id = R.id.answerText;
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityInquireDetailBinding((LinearLayout) rootView, toolbar, categoryText, statusText, questionDateText, questionText, fileNameText, answerLayout, answerDateText, answerText);
    }
    // getResourceName gives the full package:type/entry name, so a layout without the answer text
    // yields a message ending in id/answerText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
