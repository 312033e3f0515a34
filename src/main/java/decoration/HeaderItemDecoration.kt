/*
 * Draws a copy of the current section's header over the top of the list. The copy is a view holder
 * the decoration builds itself from the adapter, for the nearest header at or above the first
 * visible row. It is bound, measured, laid out and cached by position, and any adapter change
 * clears the cache. Each frame, when the next header's row rises into the drawn header's area, the
 * copy is shifted up by the overlap.
 */
package decoration

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps the header row of the section shown at the top of [recyclerView] pinned there while its items scroll,
 * pushed up by the next header. A position is a header when [isHeader] says so.
 */
class HeaderItemDecoration(
    recyclerView: RecyclerView,
    private val isHeader: (Int) -> Boolean,
) : RecyclerView.ItemDecoration() {

    private var header: Pair<Int, RecyclerView.ViewHolder>? = null

    init {
        // Only the adapter attached when the decoration is built is watched. Each change drops the
        // cached holder, so the header is created and bound again.
        recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                header = null
            }
            override fun onItemRangeChanged(positionStart: Int, itemCount: Int) { header = null }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { header = null }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { header = null }
            override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) { header = null }
        })
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val top = parent.getChildAt(0) ?: return
        val position = parent.getChildAdapterPosition(top)
        if (position == RecyclerView.NO_POSITION) return
        // Walks back from the top row to 0 and draws nothing when no header is found. With the top
        // row at 7 and headers at 0 and 5, it picks 5.
        val headerPosition = (position downTo 0).firstOrNull(isHeader) ?: return
        val view = headerView(parent, headerPosition)

        // Checks the row under the middle of the header's bottom edge. If it is another header,
        // the offset is its top minus the header height: top 30 and height 50 give -20, lifting
        // the drawn header 20 px.
        val next = parent.findChildViewUnder(parent.width / 2f, view.bottom.toFloat())
        val nextPosition = next?.let { parent.getChildAdapterPosition(it) } ?: RecyclerView.NO_POSITION
        val offset = if (next != null && nextPosition != headerPosition && nextPosition != RecyclerView.NO_POSITION &&
            isHeader(nextPosition)) next.top - view.height else 0

        canvas.save()
        // Positive offsets are clamped to 0, so the header is never drawn below the top.
        canvas.translate(0f, offset.coerceAtMost(0).toFloat())
        view.draw(canvas)
        canvas.restore()
    }

    private fun headerView(parent: RecyclerView, position: Int): View {
        val adapter = parent.adapter!!
        val cached = header
        // The cached holder is reused only for the same position; otherwise a new one is created
        // and bound, and it is never attached to the list.
        val holder = if (cached != null && cached.first == position) cached.second else {
            adapter.createViewHolder(parent, adapter.getItemViewType(position)).also {
                adapter.bindViewHolder(it, position)
                header = position to it
            }
        }
        val view = holder.itemView
        val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val params = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.measure(
            ViewGroup.getChildMeasureSpec(width, parent.paddingLeft + parent.paddingRight, params.width),
            ViewGroup.getChildMeasureSpec(height, parent.paddingTop + parent.paddingBottom, params.height),
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }
}
