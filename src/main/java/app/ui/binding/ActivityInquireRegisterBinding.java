/*
 * Gives typed access to the inquiry form in R.layout.activity_inquire_register, covering an
 * included toolbar, the category pickers, the content editor with its counter, the attachment
 * controls and the submit button. inflate creates the layout and passes its root to bind. bind
 * resolves nine ids one after another and returns a binding only when each one is present. If an
 * id is absent, it throws a NullPointerException that carries that id's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

/** Writing an inquiry: categories, content and an attached file ({@code R.layout.activity_inquire_register}). */
public final class ActivityInquireRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludedBinding toolbar;

  @NonNull
  public final TextView majorCategory;

  @NonNull
  public final TextView subCategory;

  /**
   * The only editable field here; the category, counter, attachment and submit views are
   * TextViews, and deleteAttachment is an ImageView.
   */
  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentCount;

  @NonNull
  public final TextView attachFile;

  @NonNull
  public final TextView attachmentGuide;

  @NonNull
  public final ImageView deleteAttachment;

  @NonNull
  public final TextView submit;

  private ActivityInquireRegisterBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding toolbar, @NonNull TextView majorCategory, @NonNull TextView subCategory, @NonNull EditText content, @NonNull TextView contentCount, @NonNull TextView attachFile, @NonNull TextView attachmentGuide, @NonNull ImageView deleteAttachment, @NonNull TextView submit) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.majorCategory = majorCategory;
    this.subCategory = subCategory;
    this.content = content;
    this.contentCount = contentCount;
    this.attachFile = attachFile;
    this.attachmentGuide = attachmentGuide;
    this.deleteAttachment = deleteAttachment;
    this.submit = submit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquireRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInquireRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout root rather than the parent; attaching is
    // then done manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_inquire_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInquireRegisterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbarView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarView == null) {
        break missingId;
      }
      // The toolbar binding is built right after its view is found, ahead of the remaining
      // lookups.
      IncludedBinding toolbar = IncludedBinding.bind(toolbarView);

      id = R.id.majorCategory;
      TextView majorCategory = ViewBindings.findChildViewById(rootView, id);
      if (majorCategory == null) {
        break missingId;
      }

      id = R.id.subCategory;
      TextView subCategory = ViewBindings.findChildViewById(rootView, id);
      if (subCategory == null) {
        break missingId;
      }

      id = R.id.content;
      // The generic lookup casts to EditText, so a plain TextView carrying this id throws
      // ClassCastException here even though it was found.
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentCount;
      TextView contentCount = ViewBindings.findChildViewById(rootView, id);
      if (contentCount == null) {
        break missingId;
      }

      id = R.id.attachFile;
      TextView attachFile = ViewBindings.findChildViewById(rootView, id);
      if (attachFile == null) {
        break missingId;
      }

      id = R.id.attachmentGuide;
      TextView attachmentGuide = ViewBindings.findChildViewById(rootView, id);
      if (attachmentGuide == null) {
        break missingId;
      }

      id = R.id.deleteAttachment;
      ImageView deleteAttachment = ViewBindings.findChildViewById(rootView, id);
      if (deleteAttachment == null) {
        break missingId;
      }

      id = R.id.submit;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Reached only after all nine ids were found; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityInquireRegisterBinding((LinearLayout) rootView, toolbar, majorCategory, subCategory, content, contentCount, attachFile, attachmentGuide, deleteAttachment, submit);
    }
    // getResourceName turns the int id into its package:type/entry name, so a layout with no
    // submit view yields a message ending in id/submit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
