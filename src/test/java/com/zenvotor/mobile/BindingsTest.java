/*
 * Inflates generated view bindings under Robolectric with the app theme and checks that their
 * fields point at the right views of their layouts. One test pins numeric resource ids used
 * elsewhere to resources of the expected type. Another shows that a layout named through app.R and
 * through the app's R is the same. The third checks the message a binding gives when a required
 * view is absent.
 */
package com.zenvotor.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.test.core.app.ApplicationProvider;

import app.ui.binding.BookListBinding;
import app.ui.binding.ConstraintCardBinding;
import app.ui.binding.ItemDetailBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The view bindings inflate and bind their layouts, also where the code names layouts and ids by number. */
@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
  /**
   * Wrapping the application context in AppTheme gives inflation the app theme, so layouts that
   * read theme attributes can inflate.
   */
  private final Context context =
      new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
  /**
   * Shared by the tests. It inflates with the themed context above.
   */
  private final LayoutInflater inflater = LayoutInflater.from(context);

  @Test
  public void numericLayoutAndIdsKeepTheirValues() {
    // ConstraintCardBinding inflates layout 2131492892 and looks up ids 2131296398 and 2131297648 (the toolbar include)
    ConstraintCardBinding binding = ConstraintCardBinding.inflate(inflater);
    // The title field must be the view with this exact id, so a renumbered or renamed id in the
    // layout fails here.
    assertEquals(2131296398, binding.titleText.getId());
    // The included toolbar's root sits directly under the card's root view.
    assertSame(binding.getRoot(), binding.includedLayout.getRoot().getParent());
    // The include is reachable from the root by its numeric id and is the same object the binding
    // holds.
    assertSame(binding.includedLayout.getRoot(), binding.getRoot().findViewById(2131297648));
    assertSame(binding.includedLayout.closeButton,
        binding.includedLayout.getRoot().findViewById(R.id.toolbar_close));

    // numbers the rest of the code uses, each of its own type
    Resources res = context.getResources();
    // Each number must still resolve to a resource of the named type. If the resource table
    // shifts, these fail before any screen does.
    assertEquals("layout", res.getResourceTypeName(2131493199));
    assertEquals("style", res.getResourceTypeName(2131952194));
    assertEquals("drawable", res.getResourceTypeName(2131231260));
    // The string and the string array must exist and be non-empty, not just have the right type.
    assertTrue(res.getString(2131886337).length() > 0);
    assertTrue(res.getStringArray(2130903048).length > 0);
  }

  @Test
  public void namedLayoutsBindThroughEitherRClass() {
    // Inflating without a parent must still bind the footer's own binding, which the next lines
    // use.
    BookListBinding list = BookListBinding.inflate(inflater);
    assertSame(list.recyclerView, list.getRoot().findViewById(R.id.recyclerView));
    list.footerBinding.titleText.setText("title");

    // ItemDetailBinding names its layout and ids through app.R
    ItemDetailBinding item = ItemDetailBinding.inflate(inflater, new LinearLayout(context), false);
    // Both R classes give the same layout number, so code using either one inflates the same
    // layout.
    assertEquals(app.R.layout.item_detail, R.layout.item_detail);
    // With a LinearLayout parent and attachToParent false, the root still gets that parent's
    // layout params.
    assertTrue(item.getRoot().getLayoutParams() instanceof LinearLayout.LayoutParams);
  }

  @Test
  public void missingViewIsReportedByItsResourceName() {
    // An empty LinearLayout has none of the card's children.
    View empty = new LinearLayout(context);
    try {
      // bind on a view that lacks the card's children must throw, not return a half-filled
      // binding.
      ConstraintCardBinding.bind(empty);
      fail();
    } catch (NullPointerException e) {
      // The exception names the missing view by its full resource name, package and type included.
      assertEquals("com.zenvotor.mobile:id/constraint_card_title_text", e.getMessage());
    }
  }
}
