/*
 * Shows or hides the soft keyboard for a view through the system input method service.
 */
package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Brings up the soft keyboard for an input, or puts it away. */
object ViewUtil {
    @JvmStatic
    fun showKeyboard(view: View) {
        // Focus comes first, because the input method shows the keyboard only for the view that
        // has focus.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun View.showKeyboard() = ViewUtil.showKeyboard(this)
