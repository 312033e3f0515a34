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
import common.StringDecoder
import common.TextDecoder
import constants.CashConstants
import databinding.ActivityCashHistoryBinding
import dialog.CategoryPickerDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.CategoryItem
import n5.f
import paging.EndlessScrollListener
import recycler.SimpleRecyclerAdapter
import state.ToastSuppressor
import util.DateHelper
import java.util.concurrent.TimeUnit

class CashHistoryActivity : BaseActivity<CashHistoryPresenter, ActivityCashHistoryBinding>(), CashHistoryContract.View,
    RadioGroup.OnCheckedChangeListener {

    private val categories: List<CategoryItem> by lazy {
        if (fromCharge) CashConstants.CategoryType.CHARGE.items() else CashConstants.CategoryType.HISTORY.items()
    }
    private val fromCharge: Boolean by lazy {
        intent?.getBooleanExtra(StringDecoder.decode(""), false) ?: false
    }

    private fun showCategoryPicker(view: View) {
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
        binding.tvCategory.text = category.name
        loadHistory(1)
    }

    private var currentPage = 1
    private lateinit var listAdapter: CashHistoryAdapter
    private var totalPage: Int = 0
    private var scrollListener: EndlessScrollListener? = null
    private var lastPageIsLoading: Boolean = false
    private var checkedId: Int = R.id.rbts_7

    override fun getBindingInflater(): (LayoutInflater) -> ActivityCashHistoryBinding = ActivityCashHistoryBinding::inflate

    override fun createPresenter() = CashHistoryPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeEvents()
        setListeners()
        // Load the first page shortly after the screen is set up
        uiScope.launch {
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
        listView.l(scrollListener!!)

        // Initial period selection
        binding.rgPeriod.check(checkedId)

        // Loading placeholder
        binding.shimmerLayout.o()
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.layoutContent.visibility = View.GONE
    }

    private fun observeEvents() {
        val events = EventBus.listen(RefreshEvent::class.java)
            .f(300L, TimeUnit.MILLISECONDS)
            .x(V4.a_2.a())
        EventBus.register(this,
            events.f(onError = { it.printStackTrace() }, onNext = { loadHistory(1) }))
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
            return DateHelper.shiftDate(DateHelper.today(StringDecoder.decode("")), days = 7, pattern = TextDecoder.decode(""))
        }
        if (binding.rbMonth.isChecked) {
            return DateHelper.shiftDate(DateHelper.today(StringDecoder.decode("")), months = 1, pattern = TextDecoder.decode(""))
        }
        return DateHelper.shiftDate(DateHelper.today(StringDecoder.decode("")), months = 3, pattern = TextDecoder.decode(""))
    }

    private fun loadHistory(page: Int) {
        if (page == 1) {
            // New search: disable auto-loading until first page arrives
            scrollListener?.setLoadEnabled(false)
        }

        currentPage = page

        val selectedCode = categories
            .find { it.name == binding.tvCategory.text.toString() }
            ?.code ?: ""

        val presenter = presenter as CashHistoryPresenter
        if (fromCharge) {
            presenter.loadChargeHistory(applicationContext, buildPeriodParam(), selectedCode, currentPage)
        } else {
            presenter.loadHistory(applicationContext, buildPeriodParam(), selectedCode, currentPage)
        }
    }

    // Radio change

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        if (listAdapter.items.any { it.viewType == 1 }) {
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

        this.checkedId = checkedId
    }

    // CashHistoryContract.View

    override fun showList(list: List<CashHistoryVO>?, totalPage: Int, isLastPage: Boolean) {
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
            SimpleRecyclerAdapter.ListItem.create(it, if (isLastPage) 0 else 2)
        }
        if (lastPageIsLoading) {
            // Remove the paging footer
            val lastPosition = listAdapter.itemCount - 1
            listAdapter.removeItem(lastPosition)
            lastPageIsLoading = false
        }

        if (currentPage == 1) {
            binding.rvHistory.k1(0)
            scrollListener?.resetState()
            listAdapter.setItems(items)

            val shimmer = binding.shimmerLayout
            shimmer.p()
            shimmer.visibility = View.GONE
            binding.layoutContent.visibility = View.VISIBLE
        } else {
            listAdapter.addItems(items)
        }
    }

    override fun showError(error: String) {
        if (ToastSuppressor.isEnabled()) {
            ToastSuppressor.setEnabled(false)
        } else {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }

        scrollListener?.setLoadEnabled(true)
        binding.swipeRefresh.isRefreshing = false

        if (currentPage > 1) {
            lastPageIsLoading = false
            return
        }

        val shimmer = binding.shimmerLayout
        shimmer.p()
        shimmer.visibility = View.GONE
        binding.layoutContent.visibility = View.VISIBLE

        binding.layoutEmpty.visibility = View.VISIBLE
        binding.tvEmpty.text = if (fromCharge) StringDecoder.decode("") else TextDecoder.decode("")
    }

    class PagingScrollListener(
        private val activity: CashHistoryActivity,
        private val listView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager?
    ) : EndlessScrollListener(layoutManager as LinearLayoutManager) {

        override fun onLoadMore(currentPage: Int) {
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
