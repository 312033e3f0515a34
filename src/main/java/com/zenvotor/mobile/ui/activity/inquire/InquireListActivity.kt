/*
 * Shows a paged list of inquiries with a category filter, pull-to-refresh and endless scrolling.
 * Every load goes through requestPage, which records the page, turns the shown category text into
 * a code and asks the presenter. Results come back through showList or showError. Page 1 replaces
 * the adapter items and hides the shimmer placeholder, while later pages append after removing the
 * loading row that EndlessScrollListener adds. The loadingMore flag, the page number and the
 * adapter are shared by these callbacks, and the flag tells them whether a loading row sits at the
 * end of the list.
 */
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
import bus.EventBus as RxBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.ui.activity.login.auth.AuthResetContract
import com.zenvotor.mobile.ui.activity.more.user.SignOutScreen
import app.ui.binding.IncludedBinding
import app.ui.binding.RefreshListBinding as InquireListBinding
import app.dialog.PresentListFragment
import event.InquireRefreshEvent
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.LoadMoreScrollListener
import recycler.SimpleRecyclerAdapter
import app.session.SessionManager
import util.orZero

class InquireListActivity : BaseActivity<InquireListBinding, InquirePresenter2>(),
    InquireListContract.View2 {

    /**
     * Holds the last page response, which supplies the category names for rows and the lists
     * passed to the register screen; it stays null until the first load, so openRegister does
     * nothing before then.
     */
    private var inquire: InquireVO? = null

    /**
     * Holds the category choices for the dialog: the response's main categories plus one entry at
     * index 0. requestPage matches the shown category text against these names.
     */
    private var categories: List<Category>? = null

    /**
     * Is true from the moment the scroll listener asks for another page until that result or error
     * is handled; while it is true, the last adapter row is the loading placeholder.
     */
    private var loadingMore: Boolean = false

    /**
     * Is set by showList; onLoadMore stops requesting once its page number is greater than this
     * value.
     */
    private var totalCount: Int = 0

    /**
     * Holds the page most recently requested; it decides whether results replace or append and
     * which error UI appears.
     */
    private var page: Int = 1

    private lateinit var adapter: InquireAdapter

    private var scrollListener: LoadMoreScrollListener? = null

    override fun createPresenter(): InquirePresenter2 = InquirePresenter2()

    override fun showList(inquire: InquireVO, totalCount: Int) {
        // Pairs with the setLoading(false) call that requestPage makes for page 1.
        scrollListener?.setLoading(true)

        binding.swipeRefreshLayout.isRefreshing = false

        val subCategories = inquire.mainCategoryListValue.toMutableList()
        // Puts one more entry ahead of the response's categories, so showCategoryDialog refuses to
        // open when the response brings none.
        subCategories.add(0, Category("", AuthResetContract.decode("")))
        this.categories = subCategories

        this.inquire = inquire
        this.totalCount = totalCount
        showInquires(inquire.qnaDetailList)
    }

    override fun showError(message: String) {
        // For an authorized session, the flag is cleared instead of showing the message; otherwise
        // the message is toasted.
        val closeSession = SessionManager.authorized
        if (closeSession) {
            SessionManager.authorized = false
        }
        else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }

        scrollListener?.setLoading(true)

        binding.swipeRefreshLayout.isRefreshing = false

        // On a later page only the placeholder row is removed and the loaded rows are kept; on
        // page 1 the shimmer gives way to the content with the empty view.
        if (this.page > 1) {
            if (this.loadingMore) adapter.removeItem(adapter.itemCount - 1)
            this.loadingMore = false
        } else {
            binding.shimmerLayout.stopShimmer()
            binding.shimmerLayout.visibility = View.GONE
            binding.contentLayout.visibility = View.VISIBLE

            binding.emptyView.visibility = View.VISIBLE
        }
    }

    private fun showInquires(inquires: List<InquireVO>) {
        val items = inquires.map {
            // Relies on showList storing the new response before calling this method, so names
            // come from the current response.
            it.categoryFullName = this.inquire?.buildFullName(it)
            SimpleRecyclerAdapter.Item.of(it, 0)
        }

        // Removes the placeholder before new rows are added so that it does not end up in the
        // middle of the list.
        if (this.loadingMore) {
            adapter.removeItem(adapter.itemCount - 1)
            this.loadingMore = false
        }

        // Page 1 scrolls to the top and resets the scroll listener so that paging starts over with
        // the new items.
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
        // The empty view appears only for an empty first page; for example, a page 2 that returns
        // nothing leaves it hidden.
        binding.emptyView.visibility = if (adapter.itemCount == 0 && this.page == 1) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        setListeners()
        subscribeEvents()

        // Requests the first page after a 300 ms delay inside activityScope.
        activityScope.launch {
            delay(300)
            requestPage(page = 1)
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> InquireListBinding = InquireBindingInflater

    private object InquireBindingInflater : (LayoutInflater) -> InquireListBinding {
        override fun invoke(inflater: LayoutInflater): InquireListBinding = InquireListBinding.inflate(inflater)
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
            // requestPage reads this text to find the category code, so it must be set before the
            // request.
            text = category.categoryName2
        }
        requestPage(page = 1)
    }

    private fun initViews() {
        binding.toolbar.titleText.text = getString(R.string.box_inquire)
        binding.recyclerView.run {
            // Assigns the new adapter to both the RecyclerView and the activity's field.
            adapter = InquireAdapter(this.context)
                .also { this@InquireListActivity.adapter = it }

            // EndlessScrollListener casts this to LinearLayoutManager, so the RecyclerView must
            // already have one; otherwise construction throws.
            val layoutManager = this.layoutManager
            // Start scroll listener
            scrollListener = EndlessScrollListener(this@InquireListActivity, this, layoutManager)
                .also { addOnScrollListener(it) }
        }

        // Shows the shimmer and hides the content until the first page arrives.
        binding.shimmerLayout.startShimmer()
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.contentLayout.visibility = View.GONE
    }

    private fun setListeners() {
        adapter.setOnItemClick { inquire, position ->
            openDetail(inquire, position)
        }
        binding.categoryText.setOnClickListener(this::showCategoryDialog)
        binding.registerButton.setOnClickListener(this::openRegister)
        binding.toolbar.backButton.setOnClickListener(this::onBackClick)
        binding.swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh)
    }

    private fun openDetail(inquire: InquireVO, position: Int) {
        val intent = Intent(this, InquireDetailActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Passes the inquiry's seqValue as a String extra.
        intent.putExtra(SignOutScreen.decode(""), "${inquire.seqValue}")
        startActivity(intent)
    }

    private fun openRegister(view: View) {
        // Registering needs the category lists from a loaded response.
        if (this.inquire == null) {
            return
        }
        val intent = Intent(this, InquireRegisterActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(SignOutScreen.decode(""), this.inquire?.mainCategoryListValue)
        intent.putExtra(AuthResetContract.decode(""),
            this.inquire?.subCategoryList)
        startActivity(intent)
    }

    private fun showCategoryDialog(view: View) {
        // Check the categories
        val categories = this.categories
        // orZero turns a null list into 0, so the dialog stays closed when there is no list or
        // only the leading entry.
        if (categories?.size.orZero() <= 1)  {
            return
        }

        val textView = view as TextView

        // Holds -1 when no name matches the shown text or when categories is null.
        val index = categories?.indexOfFirst {
            it.categoryName2 == binding.categoryText.text.toString()
        } ?: -1

        PresentListFragment.newInstance(categories ?: listOf(), index) { category, i ->
            onCategorySelected(view, category, i)
        }.also {
            it.show(supportFragmentManager, it.tag)
        }
    }

    private fun subscribeEvents() {
        RxBus.register(this,
            RxBus.observe(InquireRefreshEvent::class.java).subscribeBy(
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
        // A fresh first page clears the scroll listener's loading state.
        if (page == 1) {
            scrollListener?.setLoading(false)
        }
        this.page = page

        val categoryText = binding.categoryText.text
        // Finds the category by its display name; when none matches, an empty code is sent.
        val category = categories?.firstOrNull {
            it.categoryName2 == categoryText.toString()
        }
        val categoryCode = category?.categoryCode2 ?: ""

        presenter.loadPage(applicationContext, page, categoryCode)
    }

    private fun onSwipeRefresh() {
        requestPage(page = 1)
    }

    private inner class EndlessScrollListener(private val activity: InquireListActivity,
                                              private val view: RecyclerView,
                                              layoutManager: RecyclerView.LayoutManager?)
        : LoadMoreScrollListener(layoutManager as LinearLayoutManager) {
        /**
         * Receives the page number from LoadMoreScrollListener and compares it with totalCount.
         */
        override fun onLoadMore(page: Int) {
            // Load more items on end
            if (page > totalCount) {
                return
            }

            // Is set before the row is posted, so showInquires and showError will remove the
            // placeholder that is about to be added.
            loadingMore = true

            // Defers the adapter change until after the current scroll callback.
            view.post {
                showLoadingAndLoad(activity, page)
            }
        }

        private fun showLoadingAndLoad(activity: InquireListActivity, page: Int) {
            // Loading row at the end of the list
            adapter.addItem(SimpleRecyclerAdapter.Item.of(null, 1))
            // Starts the request only after the placeholder is in place, so a response removes the
            // right last row.
            activity.requestPage(page = page)
        }
    }
}

// The inquiry list's views in the shared refresh-list layout, under the names this screen reads
private val InquireListBinding.toolbar: IncludedBinding get() = includedBar
private val InquireListBinding.swipeRefreshLayout get() = swipeRefresh
private val InquireListBinding.categoryText get() = firstText
private val InquireListBinding.emptyView get() = frameContainer
private val InquireListBinding.registerButton get() = thirdText
