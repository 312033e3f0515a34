package util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Calls [action] with the list and the scroll distances each time the list scrolls. */
fun RecyclerView.doOnScrolled(action: (RecyclerView, Int, Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            action(recyclerView, dx, dy)
        }
    })
}

/** Scrolls so that the item at [position] is the first one shown. */
fun RecyclerView.scrollToItem(position: Int) {
    val manager = layoutManager
    if (manager is LinearLayoutManager) {
        manager.scrollToPositionWithOffset(position, 0)
    } else {
        scrollToPosition(position)
    }
}
