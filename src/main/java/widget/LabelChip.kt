/*
 * Draws the text in 12sp white on a rounded background of the given colour, and sizes the corner
 * radius and the padding in dp from the screen density.
 */
package widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView

/**
 * A small rounded label in [color] with white text (the account check's steps).
 */
class LabelChip(context: Context, text: String, color: Int) : AppCompatTextView(context) {

    init {
        this.text = text
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        val density = resources.displayMetrics.density
        background = GradientDrawable().apply {
            // 12 dp corners. On a density-3 screen the radius is 36 px.
            cornerRadius = 12 * density
            setColor(color)
        }
        // 10 dp left and right, 4 dp top and bottom. At density 2.5 that is 25 px and 10 px.
        setPadding((10 * density).toInt(), (4 * density).toInt(), (10 * density).toInt(), (4 * density).toInt())
    }
}
