/*
 * Spaces the rows of a vertical list and draws a divider under every row except the adapter's
 * last. getItemOffsets reserves a gap above and below each row, and onDraw paints the line inside
 * the bottom gap of each row on screen.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the disclosure list: [topToTextPx] above each row's text, [textToNextPx] below it, and the line
 * [lineResId] drawn at the bottom of every row but the last.
 */
class DartItemDecoration(
    context: Context,
    @DrawableRes lineResId: Int,
    private val topToTextPx: Int,
    private val textToNextPx: Int,
) : RecyclerView.ItemDecoration() {

    private val line: Drawable? = ContextCompat.getDrawable(context, lineResId)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, topToTextPx, 0, textToNextPx)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val line = line ?: return
        // A drawable with no intrinsic height (0 or -1) is still drawn one pixel tall.
        val height = line.intrinsicHeight.coerceAtLeast(1)
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) == last) continue
            // The line ends at the bottom of the row's lower gap. With textToNextPx 20 and a 2 px
            // line, it fills the last 2 of those 20 pixels.
            val top = child.bottom + textToNextPx
            line.setBounds(parent.paddingLeft, top - height, parent.width - parent.paddingRight, top)
            line.draw(canvas)
        }
    }
}
