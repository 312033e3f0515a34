/*
 * Shows a three-column grid of use places and refetches it whenever the search text, the two
 * filter checkboxes or the picked category change. Each of those paths ends in requestList, which
 * builds a string parameter map from the current view state and hands it to ChargeListPresenter.
 * The presenter reports back through showUsePlaces or showErrorMessage, which update the list, the
 * empty-state layouts and the category list used by the picker dialog. selectedCode is written
 * only by the category picker and read by every later request. The page type and the starting
 * keyword come from the arguments that newInstance writes.
 */
package app.charge.list

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.PresentSaleListVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.analytics.ParametersBuilder
import com.jakewharton.rxbinding4.widget.textChanges
import constants.ChargeSource.ItemModel
import app.dialog.PresentListFragment
import decoration.SpacingDecoration
import app.list.UsePlaceAdapter
import app.session.SessionManager
import app.support.EventTracker
import app.ui.base.BasePresenterFragment
import app.ui.base.BindingInflater
import app.ui.binding.BookSelectBinding
import app.util.NumberUtil

class ChargeListFragment : BasePresenterFragment<ChargeListView, ChargeListPresenter, BookSelectBinding>(),
    ChargeListView, SearchFilterView {

    /**
     * Category code sent with each request; it starts empty and changes only when a category is
     * picked in the dialog.
     */
    private var selectedCode: String = ""
    /**
     * Assigned in setupRecycler, so showUsePlaces must not run before onViewCreated has reached
     * that call.
     */
    private lateinit var adapter: UsePlaceAdapter
    /**
     * Replaced on every showUsePlaces and null when the response had no value object;
     * showCategoryDialog reads it.
     */
    private var categories: ArrayList<Category>? = null

    /**
     * Read from the arguments on every access rather than cached; it relies on newInstance having
     * stored the source.
     */
    private val pageType: ItemModel
        get() = arguments?.getSerializable("") as ItemModel
    private val initialKeyword: String
        get() = arguments?.getString("") ?: ""

    /**
     * Routes the keyboard search action through backButton, whose click listener is
     * onSearchClicked. It returns true for every action, so the editor never handles any action
     * itself.
     */
    private fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            requireBinding().backButton.performClick()
        }
        return true
    }

    /**
     * The filter defaults to the current checkbox state, and the search text and selectedCode are
     * read at call time. If the fragment has no context, nothing is requested. The page type
     * decides which values go into the page-dependent entries.
     */
    private fun requestList(filter: String = selectedFilter()) {
        context?.let { context ->
            presenter.fetchUsePlaces(context, hashMapOf<String, String>().apply {
                put(ChargeRootTypeVO.decode(""), requireBinding().searchInput.text.toString())
                put(PresentSaleListVO.decodeText(""), filter)
                put(ChargeRootTypeVO.decode(""), if (pageType == ItemModel.ONLINE) PresentSaleListVO.decodeText("") else "")
                put(ChargeRootTypeVO.decode(""), "")
                put(PresentSaleListVO.decodeText(""), if (pageType == ItemModel.OFFLINE) ChargeRootTypeVO.decode("") else "")
                put(PresentSaleListVO.decodeText(""), selectedCode)
            })
        }
    }

    /**
     * Fetches first and then logs an event that carries the current search text as a parameter.
     */
    private fun onSearchClicked(v: View) {
        requestList()
        EventTracker.logEvent(ChargeRootTypeVO.decode("")) {
            addKeywordParam(it)
        }
    }

    /**
     * Maps the two checkboxes to one filter value: both checked, only filterCheckBox, only
     * selectAllCheckBox, or neither, which gives an empty string.
     */
    private fun selectedFilter(): String {
        return when {
            requireBinding().filterCheckBox.isChecked && requireBinding().selectAllCheckBox.isChecked -> PresentSaleListVO.decodeText("")
            requireBinding().filterCheckBox.isChecked -> ChargeRootTypeVO.decode("")
            requireBinding().selectAllCheckBox.isChecked -> PresentSaleListVO.decodeText("")
            else -> ""
        }
    }

    /**
     * By the time this runs, the click has already toggled the box. If that left both boxes
     * unchecked, this one is checked again and no request is made, so at least one filter stays
     * on. For example, unchecking the only checked box just re-checks it.
     */
    private fun onFirstFilterClicked(v: View) {
        if (!requireBinding().filterCheckBox.isChecked && !requireBinding().selectAllCheckBox.isChecked) {
            requireBinding().filterCheckBox.isChecked = true
        } else {
            requestList()
        }
    }

    /**
     * Same rule as onFirstFilterClicked, applied to selectAllCheckBox.
     */
    private fun onSecondFilterClicked(v: View) {
        if (!requireBinding().filterCheckBox.isChecked && !requireBinding().selectAllCheckBox.isChecked) {
            requireBinding().selectAllCheckBox.isChecked = true
        } else {
            requestList()
        }
    }

    /**
     * Clearing the text also fires textChanges, so updateClearButton hides this button before the
     * refetch.
     */
    private fun onClearClicked(v: View) {
        requireBinding().searchInput.setText("")
        requestList()
    }

    private fun addKeywordParam(extras: ParametersBuilder) {
        extras.param(PresentSaleListVO.decodeText(""), requireBinding().searchInput.text.toString())
    }

    private fun onError(error: Throwable) {
        error.printStackTrace()
    }

    /**
     * Posted from setupRecycler so the coordinator measures again after the current layout pass.
     */
    private fun relayoutView() {
        requireBinding().coordinator.requestLayout()
    }

    private fun setupRecycler() {
        requireBinding().coordinator.post { relayoutView() }
        requireBinding().resultList.run {
            // Three columns; SpacingDecoration below gets the same count, so the spacing matches
            // the grid.
            layoutManager = GridLayoutManager(context, 3)
            this@ChargeListFragment.adapter = UsePlaceAdapter(context)
            adapter = this@ChargeListFragment.adapter
            setHasFixedSize(true)
            addItemDecoration(
                SpacingDecoration(
                    3, dpToPx(1), true
                )
            )
        }
        // The sort icon depends on the page type; onOffsetChanged later fades it as the app bar
        // collapses.
        requireBinding().sortButton.setImageResource(pageType.iconResId())
    }

    private fun setupListeners() {
        requireBinding().appBar.addOnOffsetChangedListener(this::onOffsetChanged)
        requireBinding().filterCheckBox.setOnClickListener(this::onFirstFilterClicked)
        requireBinding().selectAllCheckBox.setOnClickListener(this::onSecondFilterClicked)
        requireBinding().menuButton.setOnClickListener(this::onClearClicked)
        requireBinding().backButton.setOnClickListener(this::onSearchClicked)
        requireBinding().searchInput.setOnEditorActionListener(this::onEditorAction)
        requireBinding().titleView.setOnClickListener(this::showCategoryDialog)
        // Pull-to-refresh repeats the request with the current state. showUsePlaces and
        // showErrorMessage both clear the spinner.
        requireBinding().refreshLayout.setOnRefreshListener { requestList() }
    }

    private fun updateClearButton(keyword: CharSequence?) {
        // Null values are ignored; any non-empty keyword shows the clear button.
        keyword ?: return
        requireBinding().menuButton.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun observeQuery() {
        val keywordChanges = requireBinding().searchInput.textChanges()

        // RxBinding's textChanges emits the current text on subscribe, so the clear button starts
        // in the right state. The subscription is kept in disposables.
        disposables.addAll(keywordChanges.subscribe(this::updateClearButton, this::onError))
    }

    private fun showCategoryDialog(v: View) {
        // The dialog opens only with at least two entries, and showUsePlaces always prepends one.
        // So at least one category from the server is needed.
        if (categories?.size.intOrZero() > 1) {
            v as TextView
            // Gives -1 when no name matches the title or when categories is null.
            val currentSelectionIndex = categories?.indexOfFirst { it.categoryName2 == requireBinding().titleView.text.toString() } ?: -1
            val fragment = PresentListFragment.newInstance(categories.orEmpty(), currentSelectionIndex) { category, position ->
                this.onCategoryPicked(v, category, position)
            }
            activity?.supportFragmentManager?.let { fragmentManager ->
                fragment.show(fragmentManager, fragment.tag)
            }
        }
    }

    private fun onCategoryPicked(v: View, category: Category, position: Int) {
        (v as TextView).text = category.categoryName2
        selectedCode = category.categoryCode2
        requestList()
    }

    /**
     * verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed, so the ratio
     * goes from 0 to 1. With a range of 200 and an offset of -100, the ratio is 0.5 and the alpha
     * is 127.
     */
    private fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val offsetPercentage = verticalOffset.toFloat() / -appBarLayout.totalScrollRange
        requireBinding().sortButton.imageAlpha = ((1 - offsetPercentage) * 255).toInt()
    }

    override val bindingInflater: BindingInflater<BookSelectBinding> get() {
        return BookSelectBinding::inflate
    }

    override fun createPresenter(): ChargeListPresenter {
        return ChargeListPresenter()
    }

    /**
     * Screen logging always happens. When a starting keyword was given, no list is fetched here.
     * That keyword is not written into the search field in this method.
     */
    private fun initialize() {
        onAnalyzeScreenChanges()
        if (initialKeyword.isNotEmpty()) return
        requestList()
    }

    private fun onAnalyzeScreenChanges() {
        val source = if (pageType == ItemModel.ONLINE) PresentSaleListVO.decodeText("") else
            ChargeRootTypeVO.decode("")
        EventTracker.logScreen(source, javaClass.simpleName)
    }

    /**
     * requestList runs before setupRecycler, but the result arrives through the main-thread
     * scheduler after this method returns, by which time the adapter has been set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initialize()
        setupRecycler()
        setupListeners()
        observeQuery()
    }

    /**
     * Shows the empty-state layout instead of the list. contentLayout follows filterCheckBox, just
     * as it does in showUsePlaces.
     */
    override fun showErrorMessage(message: String) {
        requireBinding().refreshLayout.isRefreshing = false
        requireBinding().contentLayout.visibility =
            if (requireBinding().filterCheckBox.isChecked) View.VISIBLE else View.GONE
        requireBinding().bottomLayout.visibility = View.VISIBLE
        requireBinding().resultList.visibility = View.GONE
        context?.let {
            // When the session flag is set, it is cleared and the toast is skipped this one time.
            if (SessionManager.isAuthorized) {
                SessionManager.isAuthorized = false
                return
            }
            Toast.makeText(it, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showUsePlaces(vo: UsePlaceVO?) {
        requireBinding().refreshLayout.isRefreshing = false
        requireBinding().contentLayout.visibility =
            if (requireBinding().filterCheckBox.isChecked) View.VISIBLE else View.GONE
        // A null response gives an empty list, which shows the empty state.
        val items = vo?.placeList ?: emptyList()
        if (items.isNotEmpty()) {
            requireBinding().bottomLayout.visibility = View.GONE
            requireBinding().footerLayout.visibility = View.VISIBLE
            requireBinding().resultList.run {
                visibility = View.VISIBLE
                layoutAnimation = AnimationUtils.loadLayoutAnimation(
                    context,
                    R.anim.layout_animation_fall_down
                )
            }
        } else {
            requireBinding().bottomLayout.visibility = View.VISIBLE
            requireBinding().resultList.visibility = View.GONE
        }
        // A fresh list arrives with each response, so the blank-code entry is prepended once per
        // response and does not pile up across refreshes.
        categories = vo?.categoryList
        categories?.add(0, Category("", ChargeRootTypeVO.decode("")))
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun getKeyword(): String {
        return requireBinding().searchInput.text.toString()
    }

    /**
     * Refetches only when the text actually changes, so setting the same keyword again costs no
     * request.
     */
    override fun setKeyword(keyword: String) {
        val previous = requireBinding().searchInput.text.toString()
        requireBinding().searchInput.setText(keyword)
        if (previous != keyword) {
            requestList()
        }
    }

    companion object {
        /**
         * Stores the values that initialKeyword and pageType read back later.
         */
        fun newInstance(initialKeyword: String, source: ItemModel): ChargeListFragment {
            return ChargeListFragment().apply {
                arguments = Bundle().apply {
                    putString("", initialKeyword)
                    putSerializable("", source)
                }
            }
        }
    }
}

/**
 * Thin aliases over NumberUtil, Category, UsePlaceVO, EventTracker and SessionManager members,
 * used by the fragment above.
 */
private fun dpToPx(dp: Int) = NumberUtil.dpToPx(dp)
private fun Int?.intOrZero() = NumberUtil.intOrZero(this)
private val Category.categoryName2 get() = categoryName
private val Category.categoryCode2 get() = categoryCode
private val UsePlaceVO.placeList get() = usePlaceList
private fun EventTracker.logScreen(screenName: String, className: String) = trackScreen(screenName, className)
private var SessionManager.isAuthorized: Boolean
    get() = authorized
    set(value) { authorized = value }
