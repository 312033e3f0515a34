package util

import android.graphics.Typeface
import android.widget.TextView

/** Shows the text as chosen (selected and bold) when [isOn], plain otherwise. */
fun TextView.setTextByIsOn(isOn: Boolean) {
    isSelected = isOn
    setTypeface(null, if (isOn) Typeface.BOLD else Typeface.NORMAL)
}

/** Keeps the text shown, or hides it (keeping its room) when [hidden]. */
fun TextView.setTextOrHide(hidden: Boolean) {
    visibility = if (hidden) android.view.View.INVISIBLE else android.view.View.VISIBLE
}
