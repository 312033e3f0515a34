/*
 * Shows a paged list of present history records, filtered by a date window picked from a radio
 * group. onCreate builds the list and its listeners, then after a short delay asks the presenter
 * for page 1, and the presenter answers through showPresents or showPresentError. Page 1 replaces
 * the list and swaps the shimmer placeholder for the content. Later pages are requested by the
 * scroll listener, which first appends a loading row of item type 1; that row is removed before
 * the new items are appended. The shared fields page, loadingMore, totalCount and checkedRadioId
 * link these callbacks.
 */
package com.zenvotor.mobile.ui.activity.present

import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import base.BaseActivity
import constants.ChargeSource
import app.data.holder.XorStringDecoderH
import listener.LoadMoreScrollListener as PagingListener
import app.list.PresentAdapter
import recycler.SimpleRecyclerAdapter
import app.session.SessionManager
import app.ui.binding.ShimmerListBinding
import app.util.DateUtil
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BankListVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope

class PresentHistoryActivity : BaseActivity<ShimmerListBinding, PresentHistoryPresenter>(),
    PresentScreen.PresentView, RadioGroup.OnCheckedChangeListener {

    override fun createPresenter() = PresentHistoryPresenter()

    override fun getBindingInflater(): (LayoutInflater) -> ShimmerListBinding = ShimmerListBinding::inflate

    private val kinds = ChargeSource.Kind.values().toList()
    /**
     * Page of the most recent request; the result callbacks use it to decide between replacing and
     * appending.
     */
    private var page = 1
    private var loadingMore = false
    /**
     * Count from the latest response, which the scroll listener checks each requested page number
     * against.
     */
    private var totalCount = 0
    /**
     * Last accepted filter, restored when a filter change is rejected.
     */
    private var checkedRadioId = R.id.filter_new
    private var scrollListener: PagingListener? = null
    private lateinit var adapter: PresentAdapter

    override fun showPresentError(msg: String) {
        val session = SessionManager.instance
        if (session.authorized) session.authorized = false
        else Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
        scrollListener?.setLoading(true)
        binding.refreshLayout.isRefreshing = false
        // On a later page only the trailing loading row is undone; on page 1 the placeholder is
        // swapped for the content and header row so the screen is not left on the shimmer.
        if (page > 1) {
            if (loadingMore) adapter.removeItem(adapter.itemCount - 1)
            loadingMore = false
        } else {
            binding.shimmerView.stopShimmer()
            binding.shimmerView.isGone = true
            binding.contentFrame.isVisible = true
            binding.headerRow.isVisible = true
        }
    }

    override fun showPresents(list: List<PresentHistoryVO>?, count: Int) {
        scrollListener?.setLoading(true)
        binding.refreshLayout.isRefreshing = false
        totalCount = count
        // The header row shows only when the first page is empty, so it is not shown above
        // appended pages.
        binding.headerRow.visibility = if (page == 1 && list.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A null list counts as empty, and each record becomes an item of type 0.
        val items = list.orEmpty().map { SimpleRecyclerAdapter.Item.create(it, 0) }
        // The loading row is dropped before appending, so new records follow the last real record.
        if (loadingMore) {
            adapter.removeItem(adapter.itemCount - 1)
            loadingMore = false
        }
        if (page == 1) {
            binding.itemList.scrollToPosition(0)
            scrollListener?.resetPaging()
            adapter.setItems(items)
            binding.shimmerView.run { stopShimmer(); isGone = true }
            binding.contentFrame.isVisible = true
            return
        }
        adapter.addItems(items)
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // While a loading row is shown, the previous filter stays selected
        if (adapter.items.any { it.type == 1 }) {
            binding.filterGroup.run {
                setOnCheckedChangeListener(null)
                check(checkedRadioId)
                setOnCheckedChangeListener(this@PresentHistoryActivity)
            }
            return
        }
        group?.children?.forEach {
            // Every child of the group must be a RadioButton, or this cast throws.
            it as RadioButton
            it.setTextColor(
                Color.parseColor(
                    if (it.id == checkedId) XorStringDecoderH.decode("")
                    else BankListVO.decode("")
                )
            )
        }

        // currentDateRange reads the buttons' checked state, which already reflects checkedId when
        // this callback runs.
        loadPage(page = 1)
        // Stored only after the change is accepted, so a later rejection restores this filter.
        checkedRadioId = checkedId
    }

    /**
     * Storing the page before the request lets showPresents tell a fresh load from an appended
     * one.
     */
    private fun loadPage(page: Int) {
        if (page == 1) scrollListener?.setLoading(false)
        this.page = page
        presenter.loadPresentHistory(applicationContext, currentDateRange(), page)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupViews must run first because setupListeners uses the adapter it creates, and
        // adapter is lateinit.
        setupViews()
        setupListeners()
        // Tied to lifecycleScope, so the delayed first load is cancelled if the activity is
        // destroyed.
        lifecycleScope.launch {
            delay(300)
            loadPage(page = 1)
        }
    }

    private fun setupListeners() {
        adapter.setOnItemClick { vo, _ -> openResend(vo) }
        binding.filterGroup.setOnCheckedChangeListener(this)
        binding.refreshLayout.setOnRefreshListener { loadPage(page = 1) }
        binding.actionsBinding.backButton.setOnClickListener { finish() }
    }

    private fun setupViews() {

        binding.actionsBinding.titleText.text = this@PresentHistoryActivity.getString(R.string.sent_present_summary)

        binding.itemList.run {
            layoutManager = LinearLayoutManager(context)
            adapter = PresentAdapter(this@PresentHistoryActivity).also {
                this@PresentHistoryActivity.adapter = it
            }
            scrollListener = object : PagingListener(layoutManager as LinearLayoutManager) {
                override fun onLoadMore(page: Int) {
                    // When page is above totalCount, no loading row is added and no request is
                    // made.
                    if (page > totalCount) { return }
                    loadingMore = true
                    // Posting defers the adapter change until the scroll callback has returned.
                    this@run.post {
                        // Loading row at the end until the next page arrives
                        this@PresentHistoryActivity.adapter.addItem(SimpleRecyclerAdapter.Item.create(null, 1))
                        loadPage(page)
                    }
                }
            }
            addOnScrollListener(scrollListener!!)
        }
        // Checked before setupListeners attaches the listener, so this call starts no load of its
        // own.
        binding.filterGroup.check(checkedRadioId)
        // The shimmer stays visible and the content hidden until the first result or error
        // arrives.
        binding.shimmerView.run { startShimmer(); isVisible = true }
        binding.contentFrame.isGone = true
    }

    private fun currentDateRange(): String {
        val now = DateUtil.formatNow(BankListVO.decode(""))
        // New covers the last 7 days, popular the last month, and any other choice the last 3
        // months, each counted back from now.
        return when {
            binding.radioNew.isChecked -> DateUtil.shiftDateBack(now, days = 7, pattern = XorStringDecoderH.decode(""))
            binding.radioPopular.isChecked -> DateUtil.shiftDateBack(now, months = 1, pattern = XorStringDecoderH.decode(""))
            else -> DateUtil.shiftDateBack(now, months = 3, pattern = XorStringDecoderH.decode(""))
        }
    }

    private fun openResend(vo: PresentHistoryVO) =
        Intent(this, ResendPresentActivity::class.java).run {
            // With SINGLE_TOP, an open ResendPresentActivity at the top of the stack is reused
            // rather than stacked again.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(BankListVO.decode(""), vo.orderNo)
            putExtra(XorStringDecoderH.decode(""), vo.reqSeq)
            startActivity(this)
        }
}

// The paging listener's reset, the order's request number and the hidden-string decoder under the names used here
private fun PagingListener.resetPaging() = reset()
private val PresentHistoryVO.reqSeq get() = saleReqSeq
private fun BankListVO.Companion.decode(value: Any) = xorDecode(value)
