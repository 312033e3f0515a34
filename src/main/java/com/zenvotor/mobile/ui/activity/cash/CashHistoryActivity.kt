package com.zenvotor.mobile.ui.activity.cash

import cash.history.adapter.CashHistoryAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialog.PresentListFragment
import app.session.SessionManager
import app.ui.binding.RadioListBinding
import app.util.DateUtil
import base.BaseActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.Category
import common.RefreshEvent
import codec.TextDecoder
import constants.CashConstants
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import model.CategoryItem
import listener.LoadMoreScrollListener
import recycler.SimpleRecyclerAdapter
import strings.StringDecoder
import util.colorOf
import java.util.concurrent.TimeUnit

class CashHistoryActivity : BaseActivity<RadioListBinding, CashHistoryPresenter>(), CashContract.View,
    RadioGroup.OnCheckedChangeListener {

    private val categories: List<CategoryItem> by lazy {
        if (fromCharge) CashConstants.CategoryType.CHARGE.items() else CashConstants.CategoryType.HISTORY.items()
    }
    private val fromCharge: Boolean by lazy {
        intent?.getBooleanExtra(StringDecoder.decode(""), false) ?: false
    }

    private fun showCategoryPicker(view: View) {
        val currentIndex = categories.indexOfFirst {
            it.name == binding.titleText.text.toString()
        }
        val dialog = PresentListFragment.newInstance(categories.map { Category(it.code, it.name) }, currentIndex) { category, _ ->
            onCategorySelected(category)
        }
        dialog.show(supportFragmentManager, dialog.tag)
    }

    private fun onCategorySelected(category: Category) {
        // Ignore the selection while a next page is still loading
        if (listAdapter.items.any { it.viewType == 1 }) return
        binding.titleText.text = category.categoryName
        loadHistory(1)
    }

    private var currentPage = 1
    private lateinit var listAdapter: CashHistoryAdapter
    private var totalPage: Int = 0
    private var scrollListener: LoadMoreScrollListener? = null
    private var lastPageIsLoading: Boolean = false
    private var checkedId: Int = R.id.radioOne

    override fun getBindingInflater(): (LayoutInflater) -> RadioListBinding = RadioListBinding::inflate

    override fun createPresenter() = CashHistoryPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        observeEvents()
        setListeners()
        // Load the first page shortly after the screen is set up
        activityScope.launch {
            delay(300L)
            loadHistory(1)
        }
    }

    private fun initViews() {
        binding.includedBar.titleText.text = getString(if (fromCharge) R.string.header_menu_charge else R.string.header_my_cash)

        // History list setup
        val listView = binding.recyclerView
        listView.layoutManager = LinearLayoutManager(listView.context)
        listAdapter = CashHistoryAdapter(this)
        listView.adapter = listAdapter
        scrollListener = PagingScrollListener(this, listView, listView.layoutManager)
        listView.addOnScrollListener(scrollListener!!)

        // Initial period selection
        binding.radioGroup.check(checkedId)

        // Loading placeholder
        binding.shimmerLayout.startShimmer()
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.frameContainer.visibility = View.GONE
    }

    private fun observeEvents() {
        val events = EventBus.observe(RefreshEvent::class.java)
            .debounce(300L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
        EventBus.register(this,
            events.subscribeBy(onError = { it.printStackTrace() }, onNext = { loadHistory(1) }))
    }

    private fun setListeners() {
        binding.radioGroup.setOnCheckedChangeListener(this)
        binding.titleText.setOnClickListener(::showCategoryPicker)
        binding.swipeRefresh.setOnRefreshListener { loadHistory(1) }
        binding.includedBar.backButton.setOnClickListener { finish() }
    }

    // Start date of the selected period
    private fun buildPeriodParam(): String {
        if (binding.radioOne.isChecked) {
            return DateUtil.shiftDateBack(DateUtil.formatNow(StringDecoder.decode("")), days = 7, pattern = TextDecoder.decode(""))
        }
        if (binding.radioTwo.isChecked) {
            return DateUtil.shiftDateBack(DateUtil.formatNow(StringDecoder.decode("")), months = 1, pattern = TextDecoder.decode(""))
        }
        return DateUtil.shiftDateBack(DateUtil.formatNow(StringDecoder.decode("")), months = 3, pattern = TextDecoder.decode(""))
    }

    private fun loadHistory(page: Int) {
        if (page == 1) {
            // New search: disable auto-loading until first page arrives
            scrollListener?.setLoading(false)
        }

        currentPage = page

        val selectedCode = categories
            .find { it.name == binding.titleText.text.toString() }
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
            binding.radioGroup.setOnCheckedChangeListener(null)
            // A page is still loading: restore the previous selection
            binding.radioGroup.check(this.checkedId)
            binding.radioGroup.setOnCheckedChangeListener(this)
            return
        }

        group?.children?.forEach {
            val rb = it as RadioButton
            rb.setTextColor(colorOf(
                if (rb.id == checkedId) StringDecoder.decode("") else TextDecoder.decode(""), rb.currentTextColor
            ))
        }
        loadHistory(1)

        this.checkedId = checkedId
    }

    // CashHistoryContract.View

    override fun showList(list: List<CashHistoryVO>?, totalPage: Int, isLastPage: Boolean) {
        scrollListener?.setLoading(true)
        binding.swipeRefresh.isRefreshing = false
        this.totalPage = totalPage

        // Empty state
        val isEmpty = currentPage == 1 && (list.isNullOrEmpty())
        binding.footerLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        if (isEmpty) {
            binding.subtitleText.text = if (fromCharge) TextDecoder.decode("") else StringDecoder.decode("")
        }

        val items = (list ?: emptyList()).map {
            SimpleRecyclerAdapter.Item.create(it, if (isLastPage) 0 else 2)
        }
        if (lastPageIsLoading) {
            // Remove the paging footer
            val lastPosition = listAdapter.itemCount - 1
            listAdapter.removeItem(lastPosition)
            lastPageIsLoading = false
        }

        if (currentPage == 1) {
            binding.recyclerView.scrollToPosition(0)
            scrollListener?.reset()
            listAdapter.setItems(items)

            val shimmer = binding.shimmerLayout
            shimmer.stopShimmer()
            shimmer.visibility = View.GONE
            binding.frameContainer.visibility = View.VISIBLE
        } else {
            listAdapter.addItems(items)
        }
    }

    override fun showError(error: String) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, error, Toast.LENGTH_LONG).show()
        }

        scrollListener?.setLoading(true)
        binding.swipeRefresh.isRefreshing = false

        if (currentPage > 1) {
            lastPageIsLoading = false
            return
        }

        val shimmer = binding.shimmerLayout
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
        binding.frameContainer.visibility = View.VISIBLE

        binding.footerLayout.visibility = View.VISIBLE
        binding.subtitleText.text = if (fromCharge) StringDecoder.decode("") else TextDecoder.decode("")
    }

    class PagingScrollListener(
        private val activity: CashHistoryActivity,
        private val listView: RecyclerView,
        layoutManager: RecyclerView.LayoutManager?
    ) : LoadMoreScrollListener(layoutManager as LinearLayoutManager) {

        override fun onLoadMore(currentPage: Int) {
            if (currentPage > activity.totalPage) return

            activity.lastPageIsLoading = true

            // Show footer, then load the next page
            listView.post {
                activity.listAdapter.addItem(
                    SimpleRecyclerAdapter.Item.create(null, 1)
                )
                activity.loadHistory(currentPage)
            }
        }
    }
}
