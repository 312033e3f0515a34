/*
 * Gives each item of a horizontal list half the gap on both sides, so two neighbours add up to one
 * full gap. The first item's left and the last item's right get a full gap, and every item gets
 * [vertical] above and below.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * 가로 목록의 항목 간격 ([horizontal]: 항목 사이, [vertical]: 위아래)
 */
class ItemSpacingDecoration(
    private val horizontal: Int,
    private val vertical: Int = 0,
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) horizontal else horizontal / 2
        outRect.right = if (position == (parent.adapter?.itemCount ?: 0) - 1) horizontal else horizontal / 2
        outRect.top = vertical
        outRect.bottom = vertical
    }
}
