/*
 * Shows disclosures in a paged list with pull-to-refresh, a skeleton shimmer while the first page
 * loads, and an empty-state message. Every request goes through loadPage, which records
 * currentPage before asking the view model. handleListState then reads currentPage to decide
 * whether to replace the list (page 1) or append to it. A footer item of view type 1 is appended
 * while more pages remain; tapping it removes the footer and requests the next page. Tapping an
 * item opens DartDetailActivity with the item's serial number.
 */
package com.zenvotor.mobile.ui.activity.more.info

import recycler.SimpleRecyclerAdapter
import decoration.DartItemDecoration
import base.BaseActivity2
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import keys.ExtraKeys
import app.list.DartAdapter
import app.session.SessionManager
import app.ui.binding.RecyclerRefreshBinding
import app.util.NumberUtil
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.DartVO
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 항목 목록을 페이지 단위로 보여주는 화면
 */
class DartListActivity : BaseActivity2<RecyclerRefreshBinding, DartListViewModel>() {

    private lateinit var adapter: DartAdapter

    override val viewModel: DartListViewModel by viewModels()

    /**
     * The page most recently requested. It is set before each request and read back when the
     * result arrives.
     */
    private var currentPage = 1
    /**
     * The page count from the last loaded result, compared with currentPage to decide whether a
     * footer is needed.
     */
    private var currentPageCount = 0

    override fun getBindingInflater(): (LayoutInflater) -> RecyclerRefreshBinding = RecyclerRefreshBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The adapter is lateinit and only assigned in setupRecyclerView. Observation starts here,
        // while the first load is requested 300 ms later from a coroutine.
        observeState()
        startDelayedRefresh()
        setupRecyclerView()
        setupListeners()
    }

    private fun observeState() {
        viewModel.state.observe(this) { handleListState(it) }
    }

    private fun handleListState(state: DartListState) {
        when (state) {

            is DartListState.Loaded -> {
                binding.refreshLayout.isRefreshing = false
                currentPageCount = state.page
                // The empty message shows only when page 1 came back empty. An empty later page
                // hides it and keeps the existing list.
                binding.contentLayout.visibility = if (currentPage == 1 && state.items.isEmpty()) View.VISIBLE else View.GONE

                val items = state.items.map {
                    SimpleRecyclerAdapter.Item.create(it, 0)
                }
                if (currentPage == 1) {
                    binding.recyclerView.scrollToPosition(0)
                    adapter.setItems(items)
                    binding.shimmerLayout.stopShimmer()
                    binding.shimmerLayout.visibility = View.GONE
                    binding.frameLayout.visibility = View.VISIBLE
                } else {
                    adapter.addItems(items)
                }

                // 다음 페이지가 남아 있으면 목록 끝에 더보기 항목을 붙인다
                if (adapter.itemCount > 0 && currentPage < currentPageCount) {
                    adapter.addItem(SimpleRecyclerAdapter.Item.create(null, 1))
                }
            }

            is DartListState.Failed -> {
                val sessionManager = SessionManager
                if (sessionManager.isAuthorized()) {
                    sessionManager.setAuthorized(false)
                } else {
                    Toast.makeText(this, state.message, Toast.LENGTH_LONG).show()
                }
                binding.refreshLayout.isRefreshing = false
                // For later pages only the refresh spinner is stopped. The shimmer-to-content swap
                // and the empty message apply only to the first page.
                if (currentPage > 1) return
                binding.shimmerLayout.stopShimmer()
                binding.shimmerLayout.visibility = View.GONE
                binding.frameLayout.visibility = View.VISIBLE
                binding.contentLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun setupRecyclerView() = with(binding) {
        includedBinding.messageView.text = getString(R.string.dart_empty_message)
        recyclerView.apply {
            adapter = DartAdapter(context).also { this@DartListActivity.adapter = it }
            setHasFixedSize(true)
            val topToTextGap = NumberUtil.dpToPx(20)
            val textToNextGap = NumberUtil.dpToPx(20)
            addItemDecoration(
                DartItemDecoration(
                    context = this@DartListActivity,
                    lineResId = R.drawable.line_light,
                    topToTextPx = topToTextGap,
                    textToNextPx = textToNextGap
                )
            )
        }
        shimmerLayout.startShimmer()
        shimmerLayout.visibility = View.VISIBLE
        frameLayout.visibility = View.GONE
    }

    private fun setupListeners() = binding.apply {
        includedBinding.backButton.setOnClickListener { finish() }
        adapter.setDartAction { dart, _ -> openDartDetail(dart) }
        adapter.setFooterAction { loadNextPage() }
        refreshLayout.setOnRefreshListener { refreshFirstPage() }
    }

    private fun startDelayedRefresh() {
        activityScope.launch {
            delay(300)
            loadPage(1)
        }
    }

    private fun refreshFirstPage() {
        loadPage(1)
    }

    private fun loadNextPage() {
        // The last item is the footer added after the previous page, so it is removed before the
        // next page's items are appended in its place.
        adapter.removeItem(adapter.itemCount - 1)
        // currentPage is incremented first, so both loadPage and the later result see the new page
        // number.
        loadPage(++currentPage)
    }

    private fun loadPage(page: Int) {
        currentPage = page
        viewModel.loadPage(applicationContext, page)
    }

    private fun openDartDetail(dart: DartVO) = with(binding) {
        val intent = Intent(this@DartListActivity, DartDetailActivity::class.java)
        // Single-top stops a second detail screen from being created when one is already on top.
        // The serial number travels as a string extra.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(ExtraKeys.decodeKey(""), dart.dartSnNumber.toString())
        startActivity(intent)
    }

}

// The disclosure list's views in the shared recycler layout, under the names this screen reads
private val RecyclerRefreshBinding.recyclerView get() = list
private val RecyclerRefreshBinding.shimmerLayout get() = skeletonLoading
private val RecyclerRefreshBinding.frameLayout get() = activeContent
private val RecyclerRefreshBinding.contentLayout get() = layoutContent
/**
 * Each read builds a new DartListViews and looks up the empty-text view inside layoutContent with
 * findViewById.
 */
private val RecyclerRefreshBinding.includedBinding
    get() = DartListViews(includedActiveControls.backButton, layoutContent.findViewById(R.id.dart_empty_text))

// The toolbar's back button and the empty list's message
private class DartListViews(val backButton: android.view.View, val messageView: android.widget.TextView)

// The flag SessionManager keeps when it has already answered a result itself: the next message is skipped once.
private fun SessionManager.isAuthorized() = authorized

private fun SessionManager.setAuthorized(authorized: Boolean) {
    this.authorized = authorized
}
