package listener

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the list is scrolled near its end. After each request it waits until the screen calls
 * [setLoading] (true: a page has arrived, more may be loaded; false: hold, e.g. while a first page loads);
 * [reset] counts pages from the first again.
 */
abstract class LoadMoreScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    private var ready = false
    private var currentPage = 1

    /** Called with the number of the page to load next. */
    abstract fun onLoadMore(page: Int)

    fun setLoading(ready: Boolean) {
        this.ready = ready
    }

    fun reset() {
        currentPage = 1
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (!ready || dy <= 0) return
        if (layoutManager.findLastVisibleItemPosition() + VISIBLE_THRESHOLD >= layoutManager.itemCount) {
            ready = false
            currentPage++
            onLoadMore(currentPage)
        }
    }

    private companion object {
        const val VISIBLE_THRESHOLD = 2
    }
}
