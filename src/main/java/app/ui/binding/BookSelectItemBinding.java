/*
 * Binds one row of the book selection list: a subtitle, a check box, a title under
 * R.id.selectTitleView, and the included footer, which is wrapped in its own nested binding. The
 * root LinearLayout doubles as itemLayout. inflate builds the tree and hands it to bind. A missing
 * id ends the lookups and throws with that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenvotor.mobile.R;

import strings.StringDecoder;

public final class BookSelectItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final IncludedBinding footerBinding;

    /**
     * The same object as rootView; bind takes it from the root, not from an id.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final CheckBox selectCheckBox;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView titleView;

    private BookSelectItemBinding(@NonNull LinearLayout rootView, @NonNull IncludedBinding footerBinding,
                                  @NonNull LinearLayout itemLayout, @NonNull CheckBox selectCheckBox,
                                  @NonNull TextView subtitleView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.footerBinding = footerBinding;
        this.itemLayout = itemLayout;
        this.selectCheckBox = selectCheckBox;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BookSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BookSelectItemBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation; attachToParent true adds the root to the parent, which must then be
        // non-null.
        View root = inflater.inflate(R.layout.book_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BookSelectItemBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        // Lookups stop at the first null, and id then names the missing view.
        missingId: {
            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.selectCheckBox;
            CheckBox selectCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (selectCheckBox == null) {
                break missingId;
            }

            id = R.id.selectTitleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The root is cast after the three text and check box lookups, so a non-LinearLayout
            // root fails here with ClassCastException before the footer is checked.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = R.id.footerBinding;
            View footerBinding = ViewBindings.findChildViewById(rootView, id);
            if (footerBinding == null) {
                break missingId;
            }
            // The footer's children are bound by its own binding, and only that binding is kept.
            IncludedBinding binding_footerBinding = IncludedBinding.bind(footerBinding);

            // The same root appears both as rootView and as itemLayout.
            return new BookSelectItemBinding((LinearLayout) rootView, binding_footerBinding, itemLayout,
                    selectCheckBox, subtitleView, titleView);
        }
        // Only reached after a break, so this resolves the name of the id that failed and appends
        // it to the decoded prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException(StringDecoder.decode("")
                .concat(missingId));
    }
}
