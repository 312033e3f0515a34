package com.zenvotor.mobile.ui.activity.inquire

import app.list.InquireAdapter
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.ui.activity.login.auth.AuthResetContract
import com.zenvotor.mobile.ui.activity.more.user.SignOutScreen
import app.ui.binding.RefreshListBinding
import app.dialog.PresentListFragment
import event.InquireRefreshEvent
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.LoadMoreScrollListener
import recycler.SimpleRecyclerAdapter
import app.session.SessionManager
import app.util.NumberUtil

class InquireListActivity : BaseActivity<RefreshListBinding, InquirePresenter2>(),
    InquireListContract.View {

    private var inquire: InquireVO? = null

    private var categories: List<Category>? = null

    private var loadingMore: Boolean = false

    private var totalCount: Int = 0

    private var page: Int = 1

    private lateinit var adapter: InquireAdapter

    private var scrollListener: LoadMoreScrollListener? = null

    override fun createPresenter(): InquirePresenter2 = InquirePresenter2()

    override fun showList(inquire: InquireVO, totalCount: Int) {
        scrollListener?.setLoading(true)

        binding.swipeRefresh.isRefreshing = false

        val subCategories = inquire.mainCatList.toMutableList()
        subCategories.add(0, Category("", AuthResetContract.decode("")))
        this.categories = subCategories

        this.inquire = inquire
        this.totalCount = totalCount
        showInquires(inquire.qnaDetailList)
    }

    override fun showError(message: String) {
        val closeSession = SessionManager.authorized
        if (closeSession) {
            SessionManager.authorized = false
        }
        else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }

        scrollListener?.setLoading(true)

        binding.swipeRefresh.isRefreshing = false

        if (this.page > 1) {
            this.loadingMore = false
        } else {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE

            binding.frameContainer.visibility = View.VISIBLE
        }
    }

    private fun showInquires(inquires: List<InquireVO>) {
        val items = inquires.map {
            it.categoryFullName = this.inquire?.buildFullName(it)
            SimpleRecyclerAdapter.Item.create(it, 0)
        }

        if (this.loadingMore) {
            adapter.removeItem(adapter.itemCount - 1)
            this.loadingMore = false
        }

        if (this.page == 1) {
            binding.recyclerView.scrollToPosition(0)
            scrollListener?.reset()

            adapter.setItems(items)

            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE
        } else {
            // Add to the current items
            adapter.addItems(items)
        }
        binding.frameContainer.visibility = if (adapter.itemCount == 0 && this.page == 1) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        setListeners()
        subscribeEvents()

        activityScope.launch {
            delay(300)
            requestPage(page = 1)
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> RefreshListBinding = InquireBindingInflater

    private object InquireBindingInflater : (LayoutInflater) -> RefreshListBinding {
        override fun invoke(inflater: LayoutInflater): RefreshListBinding = RefreshListBinding.inflate(inflater)
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onCategorySelected(view: View, category: Category, position: Int) {
        // Ignore the selection while a loading row is shown
        if (adapter.items.any { it.viewType == 1 }) {
            return
        }
        (view as TextView).run {
            text = category.categoryName
        }
        requestPage(page = 1)
    }

    private fun initViews() {
        binding.includedBar.titleText.text = getString(R.string.box_inquire)
        binding.recyclerView.run {
            adapter = InquireAdapter(this.context)
                .also { this@InquireListActivity.adapter = it }

            val layoutManager = this.layoutManager
            // Start scroll listener
            scrollListener = EndlessScrollListener(this@InquireListActivity, this, layoutManager)
                .also { addOnScrollListener(it) }
        }

        binding.shimmerLayout.startShimmer()
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    private fun setListeners() {
        adapter.setOnItemClick { inquire, position ->
            openDetail(inquire, position)
        }
        binding.firstText.setOnClickListener(this::showCategoryDialog)
        binding.thirdText.setOnClickListener(this::openRegister)
        binding.includedBar.backButton.setOnClickListener(this::onBackClick)
        binding.swipeRefresh.setOnRefreshListener(this::onSwipeRefresh)
    }

    private fun openDetail(inquire: InquireVO, position: Int) {
        val intent = Intent(this, InquireDetailActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(SignOutScreen.decode(""), "${inquire.seq}")
        startActivity(intent)
    }

    private fun openRegister(view: View) {
        if (this.inquire == null) {
            return
        }
        val intent = Intent(this, InquireRegisterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(SignOutScreen.decode(""), this.inquire?.mainCatList)
        intent.putExtra(AuthResetContract.decode(""),
            this.inquire?.subCatList)
        startActivity(intent)
    }

    private fun showCategoryDialog(view: View) {
        // Check the categories
        val categories = this.categories
        if (NumberUtil.intOrZero(categories?.size) <= 1)  {
            return
        }

        val textView = view as TextView

        val index = categories?.indexOfFirst {
            it.categoryName == binding.firstText.text.toString()
        } ?: -1

        PresentListFragment.newInstance(categories ?: listOf(), index) { category, i ->
            onCategorySelected(view, category, i)
        }.also {
            it.show(supportFragmentManager, it.tag)
        }
    }

    private fun subscribeEvents() {
        EventBus.register(this,
            EventBus.observe(InquireRefreshEvent::class.java).subscribeBy(
                onError = {
                    printError(it)
                },
                onNext = {
                    onRefreshEvent(it)
                }))
    }

    private fun onRefreshEvent(event: InquireRefreshEvent) {
        requestPage(page = 1)
    }

    private fun printError(e: Throwable) {
        e.printStackTrace()
    }

    private fun requestPage(page: Int) {
        if (page == 1) {
            scrollListener?.setLoading(false)
        }
        this.page = page

        val categoryText = binding.firstText.text
        val category = categories?.firstOrNull {
            it.categoryName == categoryText.toString()
        }
        val categoryCode = category?.categoryCode ?: ""

        presenter.loadPage(applicationContext, page, categoryCode)
    }

    private fun onSwipeRefresh() {
        requestPage(page = 1)
    }

    private inner class EndlessScrollListener(private val activity: InquireListActivity,
                                              private val view: RecyclerView,
                                              layoutManager: RecyclerView.LayoutManager?)
        : LoadMoreScrollListener(layoutManager as LinearLayoutManager) {
        override fun onLoadMore(page: Int) {
            // Load more items on end
            if (page > totalCount) {
                return
            }

            loadingMore = true

            view.post {
                showLoadingAndLoad(activity, page)
            }
        }

        private fun showLoadingAndLoad(activity: InquireListActivity, page: Int) {
            // Loading row at the end of the list
            adapter.addItem(SimpleRecyclerAdapter.Item.create(null, 1))
            activity.requestPage(page = page)
        }
    }
}
