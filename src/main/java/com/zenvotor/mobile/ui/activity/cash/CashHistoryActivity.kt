/*
 * Shows a paged list of cash history records, or charge history when the boolean intent extra is
 * set, filtered by a period radio group and a category picker. onCreate sets up the views, a
 * debounced RefreshEvent subscription and the listeners, then asks for page 1 after 300 ms.
 * loadHistory passes the period start, the category code and the page to the presenter, which
 * answers through showList or showError. The activity and its PagingScrollListener share
 * currentPage, totalPage, lastPageIsLoading and the adapter. A viewType 1 footer item marks a page
 * load in progress, and while it is in the list, period and category changes are refused.
 */
package com.zenvotor.mobile.ui.activity.cash

import cash.history.adapter.CashHistoryAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.Category
import common.RefreshEvent
import strings.StringDecoder
import codec.TextDecoder
import constants.CashConstants
import app.ui.binding.RadioListBinding as ActivityCashHistoryBinding
import app.dialog.PresentListFragment as CategoryPickerDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.CategoryItem
import io.reactivex.rxkotlin.subscribeBy
import listener.LoadMoreScrollListener as EndlessScrollListener
import recycler.SimpleRecyclerAdapter
import app.session.SessionManager as ToastSuppressor
import app.util.DateUtil as DateHelper
import app.ui.binding.IncludedBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class CashHistoryActivity : BaseActivity<ActivityCashHistoryBinding, CashHistoryPresenter>(), CashContract.View,
    RadioGroup.OnCheckedChangeListener {

    /**
     * Lazy, so the intent extra is only read on first use. The picker, loadHistory and the label
     * all match categories by name, so names must be unique within each list.
     */
    private val categories: List<CategoryItem> by lazy {
        if (fromCharge) CashConstants.CategoryType.CHARGE.items() else CashConstants.CategoryType.HISTORY.items()
    }
    /**
     * Falls back to false when the intent is null or the extra is absent.
     */
    private val fromCharge: Boolean by lazy {
        intent?.getBooleanExtra(StringDecoder.decode(""), false) ?: false
    }

    private fun showCategoryPicker(view: View) {
        // Becomes -1 when the label matches no category, and is passed to the dialog unchanged.
        val currentIndex = categories.indexOfFirst {
            it.name == binding.tvCategory.text.toString()
        }
        val dialog = CategoryPickerDialog.newInstance(categories.map { Category(it.code, it.name) }, currentIndex) { category, _ ->
            onCategorySelected(category)
        }
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun onCategorySelected(category: Category) {
        // Ignore the selection while a next page is still loading
        if (listAdapter.items.any { it.viewType == 1 }) return
        // The label must be set before loadHistory, because loadHistory looks up the category code
        // from this text.
        binding.tvCategory.text = category.name
        loadHistory(1)
    }

    /**
     * The page most recently requested. showList and showError read it to choose between replacing
     * the list (page 1) and appending to it.
     */
    private var currentPage = 1
    private lateinit var listAdapter: CashHistoryAdapter
    /**
     * Set from each showList response. onLoadMore ignores pages above it.
     */
    private var totalPage: Int = 0
    private var scrollListener: EndlessScrollListener? = null
    /**
     * True from the moment the footer is queued until a response removes it again.
     */
    private var lastPageIsLoading: Boolean = false
    /**
     * The last accepted radio selection, restored when a change is refused during loading.
     */
    private var checkedId: Int = R.id.radioOne

    override fun getBindingInflater(): (LayoutInflater) -> ActivityCashHistoryBinding = ActivityCashHistoryBinding::inflate

    override fun createPresenter() = CashHistoryPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeEvents()
        setListeners()
        // Load the first page shortly after the screen is set up
        uiScope.launch {
            // Runs in uiScope, so it is tied to whatever lifetime that scope has in BaseActivity.
            delay(300L)
            loadHistory(1)
        }
    }

    private fun initViews() {
        binding.header.tvTitle.text = getString(if (fromCharge) R.string.header_menu_charge else R.string.header_my_cash)

        // History list setup
        val listView = binding.rvHistory
        listView.layoutManager = LinearLayoutManager(listView.context)
        listAdapter = CashHistoryAdapter(this)
        listView.adapter = listAdapter
        scrollListener = PagingScrollListener(this, listView, listView.layoutManager)
        listView.addOnScrollListener(scrollListener!!)

        // Initial period selection
        binding.rgPeriod.check(checkedId)

        // Loading placeholder
        binding.shimmerLayout.startShimmer()
        // The shimmer stays visible until the first showList or showError for page 1.
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.layoutContent.visibility = View.GONE
    }

    private fun observeEvents() {
        // With the debounce, a burst of RefreshEvents less than 300 ms apart causes one page-1
        // reload, delivered on the main thread.
        val events = EventBus.listen(RefreshEvent::class.java)
            .debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        EventBus.register(this,
            events.subscribeBy(onError = { it.printStackTrace() }, onNext = { loadHistory(1) }))
    }

    private fun setListeners() {
        binding.rgPeriod.setOnCheckedChangeListener(this)
        binding.tvCategory.setOnClickListener(::showCategoryPicker)
        binding.swipeRefresh.setOnRefreshListener { loadHistory(1) }
        binding.header.btnBack.setOnClickListener { finish() }
    }

    // Start date of the selected period
    private fun buildPeriodParam(): String {
        if (binding.rbWeek.isChecked) {
            return DateHelper.shiftDateBack(DateHelper.today(StringDecoder.decode("")), days = 7, pattern = TextDecoder.decode(""))
        }
        if (binding.rbMonth.isChecked) {
            return DateHelper.shiftDateBack(DateHelper.today(StringDecoder.decode("")), months = 1, pattern = TextDecoder.decode(""))
        }
        return DateHelper.shiftDateBack(DateHelper.today(StringDecoder.decode("")), months = 3, pattern = TextDecoder.decode(""))
    }

    private fun loadHistory(page: Int) {
        // Every page-1 request comes from a reset: start, refresh, event, period change or
        // category change.
        if (page == 1) {
            // New search: disable auto-loading until first page arrives
            scrollListener?.setLoadEnabled(false)
        }

        currentPage = page

        // Maps the visible label back to its category code, falling back to an empty code when
        // nothing matches.
        val selectedCode = categories
            .find { it.name == binding.tvCategory.text.toString() }
            ?.code ?: ""

        // Both presenter calls take the same arguments. Only the endpoint changes with fromCharge.
        if (fromCharge) {
            presenter.loadChargeHistory(applicationContext, buildPeriodParam(), selectedCode, currentPage)
        } else {
            presenter.loadHistory(applicationContext, buildPeriodParam(), selectedCode, currentPage)
        }
    }

    // Radio change

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (listAdapter.items.any { it.viewType == 1 }) {
            // The listener is detached so that restoring the old selection does not call this
            // method again.
            binding.rgPeriod.setOnCheckedChangeListener(null)
            // A page is still loading: restore the previous selection
            binding.rgPeriod.check(this.checkedId)
            binding.rgPeriod.setOnCheckedChangeListener(this)
            return
        }

        group?.children?.forEach {
            val rb = it as RadioButton
            rb.setTextColor(Color.parseColor(
                if (rb.id == checkedId) StringDecoder.decode("") else TextDecoder.decode("")
            ))
        }
        loadHistory(1)

        // Stored only after the change has been accepted, so a refused change rolls back to the
        // previous value.
        this.checkedId = checkedId
    }

    // CashHistoryContract.View

    override fun showList(list: List<CashHistoryVO>?, totalPage: Int, isLastPage: Boolean) {
        // Sets loading back to true and stops the swipe spinner on every response, whether it is
        // page 1 or a later page.
        scrollListener?.setLoadEnabled(true)
        binding.swipeRefresh.isRefreshing = false
        this.totalPage = totalPage

        // Empty state
        val isEmpty = currentPage == 1 && (list.isNullOrEmpty())
        binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            binding.tvEmpty.text = if (fromCharge) TextDecoder.decode("") else StringDecoder.decode("")
        }

        val items = (list ?: emptyList()).map {
            // Each record gets viewType 0 when the response is the last page, and 2 otherwise.
            SimpleRecyclerAdapter.ListItem.create(it, if (isLastPage) 0 else 2)
        }
        if (lastPageIsLoading) {
            // Remove the paging footer
            val lastPosition = listAdapter.itemCount - 1
            // The footer was appended last by onLoadMore, so it is removed from the final position
            // before the new page is added.
            listAdapter.removeItem(lastPosition)
            lastPageIsLoading = false
        }

        if (currentPage == 1) {
            binding.rvHistory.scrollToPosition(0)
            // A fresh page 1 scrolls to the top and resets the paging listener's state before the
            // list is replaced.
            scrollListener?.resetState()
            listAdapter.setItems(items)

            val shimmer = binding.shimmerLayout
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
            binding.layoutContent.visibility = View.VISIBLE
        } else {
            listAdapter.addItems(items)
        }
    }

    override fun showError(error: String) {
        // When the flag is set, this one toast is skipped and the flag is cleared, so the next
        // error shows normally.
        if (ToastSuppressor.isEnabled()) {
            ToastSuppressor.setEnabled(false)
        } else {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }

        scrollListener?.setLoadEnabled(true)
        binding.swipeRefresh.isRefreshing = false

        // A failed later page keeps the rows already shown and only drops the footer.
        if (currentPage > 1) {
            if (lastPageIsLoading) listAdapter.removeItem(listAdapter.itemCount - 1)
            lastPageIsLoading = false
            return
        }

        val shimmer = binding.shimmerLayout
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
        binding.layoutContent.visibility = View.VISIBLE

        // A failed first page reveals the content area but shows the empty layout with an error
        // text.
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.tvEmpty.text = if (fromCharge) StringDecoder.decode("") else TextDecoder.decode("")
    }

    class PagingScrollListener(
        private val activity: CashHistoryActivity,
        private val listView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager?
    ) : EndlessScrollListener(layoutManager as LinearLayoutManager) {

        override fun onLoadMore(currentPage: Int) {
            // For example, with totalPage = 3, a call for page 4 returns without adding a footer.
            if (currentPage > activity.totalPage) return

            activity.lastPageIsLoading = true

            // Show footer, then load the next page
            listView.post {
                activity.listAdapter.addItem(
                    SimpleRecyclerAdapter.ListItem.create(null, 1)
                )
                activity.loadHistory(currentPage)
            }
        }
    }
}

// The views of the shared radio-list layout, under the names this screen reads
private val ActivityCashHistoryBinding.header get() = includedBar
private val IncludedBinding.tvTitle get() = titleText
private val IncludedBinding.btnBack get() = backButton
private val ActivityCashHistoryBinding.tvCategory get() = titleText
private val ActivityCashHistoryBinding.rvHistory get() = recyclerView
private val ActivityCashHistoryBinding.rgPeriod get() = radioGroup
private val ActivityCashHistoryBinding.rbWeek get() = radioOne
private val ActivityCashHistoryBinding.rbMonth get() = radioTwo
private val ActivityCashHistoryBinding.layoutContent get() = frameContainer
private val ActivityCashHistoryBinding.layoutEmpty get() = footerLayout
private val ActivityCashHistoryBinding.tvEmpty get() = subtitleText

// The spellings this screen uses for the paging listener, the toast flag, the date helper and the category
private fun EndlessScrollListener.setLoadEnabled(enabled: Boolean) = setLoading(enabled)
private fun EndlessScrollListener.resetState() = reset()
/**
 * Reads and writes the session manager's authorized flag, which showError uses as a one-shot toast
 * suppressor.
 */
private fun ToastSuppressor.isEnabled() = authorized
private fun ToastSuppressor.setEnabled(enabled: Boolean) { authorized = enabled }
private fun DateHelper.Companion.today(pattern: String) = formatNow(pattern)
private val Category.name get() = categoryName
private fun <T : Any> EventBus.listen(eventClass: Class<T>) = observe(eventClass)
