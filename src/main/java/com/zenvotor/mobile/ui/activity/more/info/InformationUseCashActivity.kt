/*
 * Shows a two-section scrolling list with tab labels whose tags hold section indexes, and keeps
 * the highlighted tab in step with the list. onCreate sets up the header and list, jumps to a
 * section named in the launching intent, wires the back button, and then subscribes to tab clicks.
 * Tabs and list meet only through indexes: scrolling maps the first visible position to a tab, and
 * a click maps a tab's tag to a scroll target.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseSimpleActivity
import codec.StringCodec
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.KakaoAuthVO
import com.jakewharton.rxbinding4.view.clicks
import app.ui.binding.ListSectionBinding
import recycler.SimpleRecyclerAdapter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.list.PresentHistoryAdapter
import util.doOnScrolled
import util.scrollToItem
import util.toIntOrZero

class InformationUseCashActivity : BaseSimpleActivity<ListSectionBinding>() {
    /**
     * Kept as a field so the scroll callback can ask the same instance that is installed on the
     * RecyclerView for its first visible position.
     */
    private val layoutManager = LinearLayoutManager(this)
    override fun getBindingInflater(): (LayoutInflater) -> ListSectionBinding {
        return ListSectionBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // initViews has to run before handleIntentTab, because scrolling to the intent's section
        // needs the adapter and layout manager already attached.
        initViews()
        handleIntentTab()
        setupCloseButton()
        bindTabStream()
    }

    private fun initViews() {
        binding.includedBinding.closeButton.visibility = View.GONE
        binding.includedBinding.backButton.visibility = View.VISIBLE
        binding.includedBinding.titleText.text = this@InformationUseCashActivity.getString(R.string.page_title_use_exercise)

        // Two items sit at positions 0 and 1. These positions are the indexes that tab tags, the
        // intent extra and the highlight logic compare against.
        val items = arrayListOf<SimpleRecyclerAdapter.Item>().apply {
            add(SimpleRecyclerAdapter.Item.create("", 0))
            add(SimpleRecyclerAdapter.Item.create("", 1))
        }

        binding.recyclerView.apply {
            layoutManager = this@InformationUseCashActivity.layoutManager
            adapter = PresentHistoryAdapter(this.context).apply {
                setItems(items, false)
            }
            // On every scroll, the first visible position picks the highlighted tab. For example,
            // once position 1 reaches the top, the tab tagged 1 is selected.
            doOnScrolled({ _, _, _ ->
                updateTabHighlight(this@InformationUseCashActivity.layoutManager.findFirstVisibleItemPosition())
            })
        }

        // No scroll event has fired yet, so the tab for position 0 is highlighted here by hand.
        updateTabHighlight(0)
    }

    private fun handleIntentTab() {
        // The extra is one-based: a value of 2 gives index 1 and scrolls to the second section. A
        // value that toIntOrZero turns into 0 gives -1 and is ignored, and a missing extra leaves
        // the list at the top.
        intent?.getStringExtra(StringCodec.decode(""))?.let { tabIndex ->
            val index = tabIndex.toIntOrZero() - 1
            if (index >= 0) {
                binding.recyclerView.scrollToItem(index)
            }
        }
    }

    private fun setupCloseButton() {
        binding.includedBinding.backButton.setOnClickListener { finish() }
    }

    // A tab click scrolls the list to the section index stored in that tab's tag.
    private fun bindTabStream() {
        val disposable = Observable.merge(
            binding.firstText.clicks().map { binding.firstText.tag },
            binding.secondText.clicks().map { binding.secondText.tag },
            binding.thirdText.clicks().map { binding.thirdText.tag }
        )
            .map { it.toString().toInt() }
            .subscribeBy(
                onError = { err -> err.printStackTrace() },
                onNext = { index -> index?.let { binding.recyclerView.scrollToItem(it) } }
            )

        // Stored in the inherited disposables collection, so the click subscription has an owner
        // instead of being dropped.
        disposables += disposable
    }

    /**
     * Walks every child of bottomLayout and casts each one to TextView, so that layout may hold
     * only TextViews. A child is selected when its tag parses to selectedIndex, and a child with
     * no tag is never selected. Selected and unselected children then get two different colours,
     * parsed from decoded strings.
     */
    private fun updateTabHighlight(selectedIndex: Int) {
        binding.bottomLayout.children.forEach { child ->
            val tag = child.tag
            val index = tag?.toString()?.toInt()
            (child as TextView).isSelected = selectedIndex == index
            child.setTextColor(
                Color.parseColor(
                    if (child.isSelected) {
                        KakaoAuthVO.decryptString("")
                    } else {
                        StringCodec.decode("")
                    }
                )
            )
        }
    }
}
