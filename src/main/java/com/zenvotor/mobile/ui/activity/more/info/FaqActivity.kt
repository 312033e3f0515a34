/*
 * Shows a searchable FAQ list grouped under category header rows, with a two-level category picker
 * that narrows the search. onCreate wires the list, the listeners and the search-text watcher,
 * then runs a first search. Each search sends the selected category codes and the current text to
 * the presenter, which answers through showFaq or showEmptyMessage. showFaq also stores the
 * top-level and sub-category lists that the picker dialogs read. The picker moves between a
 * top-level dialog and a sub-category sheet, and a chosen sub-category, kept in selectedCategory,
 * filters later searches and labels the headers.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.FaqVO
import com.google.firebase.analytics.ParametersBuilder
import app.ui.binding.FaqBinding
import decoration.HeaderItemDecoration
import app.dialog.PresentSelectDialog
import app.data.holder.CodeLabel
import app.list.FaqAdapter
import recycler.SimpleRecyclerAdapter
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.session.SessionManager
import app.support.EventTracker
import app.util.NumberUtil

class FaqActivity : BaseActivity<FaqBinding, FaqPresenter>(), FaqScreen.FaqView {

    /**
     * Assigned in setupRecycler, so any use of it before that call fails as an uninitialized
     * lateinit.
     */
    private lateinit var adapter: FaqAdapter
    /**
     * Top-level categories from the latest result, with one extra entry inserted at index 0 by
     * showFaq; null until the first result arrives.
     */
    private var categoryList: List<Category>? = null
    /**
     * All sub-categories from the latest result; showCategorySheet filters them by parent
     * categoryCode2.
     */
    private var categories: List<Category>? = null
    /**
     * The chosen sub-category, or null for no filter; its categoryCode2 and subCategoryCode become
     * the two category arguments of every search.
     */
    private var selectedCategory: Category? = null

    override fun getBindingInflater(): (LayoutInflater) -> FaqBinding = FaqBinding::inflate

    override fun createPresenter(): FaqPresenter = FaqPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setupRecycler must run before setupListeners, because setupListeners registers the
        // item-click handler on the adapter that setupRecycler creates.
        setupRecycler()
        setupListeners()
        bindSearchText()

        search()
    }

    private fun setupRecycler() = with(binding.recyclerView) {
        binding.header.titleText.text = getString(R.string.faq)

        // 커스텀 Adapter 연결
        this@FaqActivity.adapter = FaqAdapter(context)
        // Inside with(recyclerView) a bare adapter means RecyclerView.adapter, so this line hands
        // the activity's field to the view.
        adapter = this@FaqActivity.adapter

        // Rows whose view type is 1, the category rows built in showFaq, are treated as headers by
        // the decoration.
        addItemDecoration(HeaderItemDecoration(this) { isHeaderItem(this, it) })
    }

    private fun setupListeners() = with(binding) {
        // 1. 아이템 클릭 (특정 위치로 스크롤)
        adapter.setOnItemClick { scrollToPositionAction(it) }

        // 2. 카테고리 선택 버튼
        categoryText.setOnClickListener { onCategoryClick(it) }

        // 3. 검색어 삭제 버튼
        clearButton.setOnClickListener { clearSearch(it) }

        // 4. 검색 버튼 클릭
        searchButton.setOnClickListener { onSearchClick(it) }

        // 5. 키보드 검색 액션
        searchEdit.setOnEditorActionListener { _, actionId, _ -> onEditorAction(actionId) }

        // 6. 커스텀 Header 뒤로가기 버튼
        header.backButton.setOnClickListener { finishScreen(it) }
    }

    private fun bindSearchText() = binding.searchEdit.run {
        // textChanges emits the current text as soon as it is subscribed, so the clear button's
        // visibility is correct from the start.
        disposables += textChanges()
            .subscribeBy(
                onError = { it.printStackTrace() },
                onNext = { updateClearButton(it) })
    }

    private fun updateClearButton(text: CharSequence?) {
        text ?: return

        // For example, "" hides the button and "a" shows it.
        binding.clearButton.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun search() {
        // With nothing selected, both codes are empty strings and the search is unfiltered.
        val category1 = selectedCategory?.categoryCode2.orEmpty()
        val category2 = selectedCategory?.subCategoryCode.orEmpty()
        val text = binding.searchEdit.text.toString()

        presenter.search(applicationContext, category1, category2, text)
    }

    /**
     * 카테고리 선택 버튼 클릭
     *
     * @param view
     */
    private fun onCategoryClick(view: View) {
        // showFaq always adds one entry at index 0, so the picker opens only when a result has
        // brought at least one real category.
        if (NumberUtil.intOrZero(categoryList?.size) <= 1) return

        (view as TextView).run {
            // With a sub-category already chosen, the sheet for its parent opens directly;
            // otherwise the top-level dialog opens with no preselected row (-1).
            selectedCategory?.run {
                showCategorySheet(categoryCode2.orEmpty(), subCategoryName.orEmpty())
            } ?: run {
                showCategoryDialog(categoryList.orEmpty(), -1)
            }
        }
    }

    /**
     * 검색 문자 지우기
     *
     * @param view
     */
    private fun clearSearch(view: View) {
        // Emptying the field also hides the clear button through the textChanges subscription,
        // then the list reloads with no search text.
        binding.searchEdit.setText("")
        search()
    }

    /**
     * 검색
     *
     * @param view
     */
    private fun onSearchClick(view: View) {
        search()

        // The analytics event is logged after the search starts, with the search text added by
        // addSearchParam.
        EventTracker.logEvent(CompanyVO.unscramble("")) {
            addSearchParam(it)
        }
    }

    /**
     * 키보드 검색 액션
     */
    private fun onEditorAction(actionId: Int): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard action goes through the button, so it also logs the analytics event.
            binding.searchButton.performClick()
            return true
        }

        return true
    }

    /**
     * 뒤로 가기 클릭
     *
     * @param view
     */
    private fun finishScreen(view: View) =
        finish()

    override fun showEmptyMessage(message: String) {
        // When the authorized flag is set, it is cleared and this one message is not shown; the
        // next empty result shows the toast.
        if(SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * 특정 위치로 스크롤
     *
     * @param position
     */
    private fun scrollToPositionAction(position: Int) {
        scrollToPosition(position)
    }

    private fun scrollToPosition(position: Int) {
        val layoutManager = binding.recyclerView.layoutManager as? LinearLayoutManager

        // Places the target row 62dp below the list's top edge instead of flush against it.
        layoutManager?.scrollToPositionWithOffset(position, NumberUtil.dpToPx(62))
    }

    /**
     * FAQ 검색 완료
     */
    override fun showFaq(result: FaqVO) {
        // Only the first FAQ gets the flag; an empty list is left untouched.
        result.faqList.firstOrNull()?.run { flag = true }

        // apply changes categoryListAlias in place by inserting an entry at index 0;
        // selectCategory recognises that entry by comparing categoryName2 with the same
        // CodeLabel.decode("") call.
        categoryList = result.categoryListAlias
            .apply {
                Category("", CodeLabel.decode("")).also {
                    add(0, it)
                }
            }

        categories = result.subCategoryList

        // 카테고리별로 그룹화
        val groupedById = result.faqList
            .groupBy { it.categoryNameAlias }

        // Each group becomes one header row (type 1) followed by its FAQ rows (type 0), so the
        // example gives A, 1, 3, B, 2.
        val newList = buildList {
            for ((key, value) in groupedById) {
                val category = listOf(
                    SimpleRecyclerAdapter.Item.create(selectedCategory?.subCategoryName?.let {
                        StringBuilder()
                            .insert(0, key)
                            .append(CompanyVO.unscramble(""))
                            .append(it)
                            .toString()
                    } ?: key, 1))

                val items = value.map { SimpleRecyclerAdapter.Item.create(it, 0) }
                addAll(category + items)
            }
        }

        adapter.setItems(newList)
        // The whole list is replaced, so a full refresh is sent instead of per-item changes.
        adapter.notifyDataSetChanged()

        // UI 상태 변경
        binding.emptyView.visibility = if (newList.isNotEmpty()) View.GONE else View.VISIBLE
    }

    private fun addSearchParam(parametersBuilder: ParametersBuilder) {
        binding.searchEdit.text.toString().let {
            parametersBuilder.param(CodeLabel.decode(""), it)
        }
    }

    /**
     * 헤더 항목 여부
     *
     * @param parent
     * @param itemPosition
     * @return
     */
    private fun isHeaderItem(parent: RecyclerView, itemPosition: Int): Boolean =
        parent.adapter?.getItemViewType(itemPosition) == 1

    /**
     * 카테고리 선택
     *
     * @param selectedCategory
     * @param selectedPosition
     */
    private fun selectCategory(selectedCategory: Category, selectedPosition: Int) {
        // The entry inserted at index 0 clears the filter and searches at once; any other
        // top-level entry opens its sub-category sheet.
        if (selectedCategory.categoryName2 == CodeLabel.decode("")) {
            binding.categoryText.text = selectedCategory.categoryName2
            this.selectedCategory = null

            search()
        } else {
            showCategorySheet(
                selectedCategory.categoryCode2,
                selectedCategory.categoryName2
            )
        }
    }

    /**
     * A choice made in this dialog is handled by selectCategory.
     */
    private fun showCategoryDialog(categories: List<Category>, selectedPosition: Int) {
        PresentSelectDialog.newInstance(
            categories,
            selectedPosition,
            CompanyVO.unscramble(""),
            { category, position -> selectCategory(category, position) })
            .run {
                show(supportFragmentManager, tag)
            }
    }

    /**
     * 하위 카테고리 선택
     */
    private fun showCategory(selectedCategory: Category, selectedPosition: Int) {
        // The label pairs the parent name, looked up in categoryList by categoryCode2, with the
        // sub-category name.
        binding.categoryText.text =
            String.format(CodeLabel.decode(""),
                categoryList?.firstOrNull {
                    it.categoryCode2 == selectedCategory.categoryCode2
                }?.categoryName2, selectedCategory.subCategoryName)
        // Stored before search() runs, because search() reads its codes from selectedCategory.
        this.selectedCategory = selectedCategory

        search()
    }

    /**
     * 항목명 클릭
     *
     * @param categoryCode2
     * @param categoryName2
     */
    private fun showCategorySheet(categoryCode2: String?, categoryName2: String?) {
        // Holds only the children of the tapped parent; empty when no sub-categories are loaded.
        val subCategories = this.categories?.filter {
            it.categoryCode2 == categoryCode2
        }.orEmpty()

        // Preselects the current sub-category when it belongs to this parent; -1 when nothing
        // matches.
        val selectedPosition = subCategories.indexOfFirst {
            it.subCategoryCode == selectedCategory?.subCategoryCode
        }

        // Closing the sheet without a choice calls restoreSelection, which goes back to the
        // top-level dialog.
        PresentSelectDialog.newInstance(
            subCategories,
            selectedPosition,
            categoryName2.orEmpty(),
            { category, position -> showCategory(category, position) },
            // 항목명 닫기
            { restoreSelection() })
            .run {
                show(supportFragmentManager, tag)
            }
    }

    /**
     * 항목명 닫기 (카테고리 목록 다시 표시)
     */
    private fun restoreSelection() {
        // Preselects the parent of the current selection; -1 when categoryList is null or no entry
        // matches.
        val position = categoryList?.indexOfFirst {
            it.categoryCode2 == selectedCategory?.categoryCode2
        } ?: -1

        showCategoryDialog(
            categoryList.orEmpty(),
            position
        )
    }
}
