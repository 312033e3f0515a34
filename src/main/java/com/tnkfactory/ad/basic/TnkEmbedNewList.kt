/*
 * Builds an embeddable horizontal strip of news ads from the shared repository's newsList, and
 * drives its own lifecycle from its window attach state. If newsList already has entries at
 * construction, addItems maps them straight into the adapter. If not, the view launches
 * requestNews and observes dataChanged, filling the adapter from newsList on each true emission.
 * Attaching with an empty adapter registers that observer again, and detaching removes every
 * dataChanged observer this view owns.
 */
package com.tnkfactory.ad.basic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.AppResources
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.isCorrectItem
import com.tnkfactory.ad.off.data.isInstallComplete
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.layout.TnkLayoutType
import com.tnkfactory.ad.style.ITnkOffAdItem
import com.xwray.groupie.h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TnkEmbedNewList(private val tnkContext: TnkContext) : LinearLayout(tnkContext.activity), LifecycleOwner {
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }
    override val lifecycle: Lifecycle = lifecycleRegistry
    val mContext = tnkContext.activity
    val adapter = h_2()
    val adList by lazy { getPopular() }
    lateinit var root: ViewGroup
    lateinit var recyclerview: RecyclerView
    init {
        root = LayoutInflater.from(mContext)
            .inflate(AppResources.layout.com_tnk_offerwall_ad_popular_list, this, false) as ViewGroup
        addView(root)
        recyclerview = root.findViewById(AppResources.id.com_tnk_off_rv_popular_list)
        // The view is its own lifecycle owner: resumed once attached, back to created once detached
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        // A view built while already attached goes straight to RESUMED; otherwise a one-shot
        // listener does so on the first attach and then removes itself.
        if (this.isAttachedToWindow) {
            lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    removeOnAttachStateChangeListener(this)
                    lifecycleRegistry.currentState = Lifecycle.State.RESUMED
                }

                override fun onViewDetachedFromWindow(v: View) { }

            })
        }

        // A view that is not yet attached moves to CREATED here; an attached one gets a one-shot
        // listener that drops it to CREATED on its first detach.
        if (!isAttachedToWindow) {
            lifecycleRegistry.currentState = Lifecycle.State.CREATED
        } else {
            addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {}
                override fun onViewDetachedFromWindow(p0: View) {
                    removeOnAttachStateChangeListener(this)
                    lifecycleRegistry.currentState = Lifecycle.State.CREATED
                }
            })
        }
        // A plain linear manager is used, so there is no span count or five-item cap, and addItems
        // shows every news entry.
        recyclerview.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        recyclerview.adapter = adapter
        val repository = TnkCore.offRepository
        // An empty newsList means there is nothing to show yet, so the request is launched in this
        // view's lifecycleScope and its result arrives through dataChanged.
        if (repository.newsList.isEmpty()) {
            lifecycleScope.launch(Dispatchers.b()) {
                repository.requestNews()
            }
            // This is observed only in the empty case. A completed change loads newsList into
            // the adapter.
            observeNews()
        } else {
            // Data that is already loaded is shown at once, and no observer is registered at this
            // point.
            addItems(repository.newsList)
        }
    }

    /**
     * Drops entries that fail isCorrectItem and orders the rest so that installed entries come
     * first; the stable sort keeps newsList order within each group.
     */
    fun getPopular(): List<AdListVo> {
        val repository = TnkCore.offRepository
        val list = repository.newsList
        // Items with a completed install come first
        return list.asSequence()
            .filter { it.isCorrectItem(mContext) }
            .sortedWith(Comparator { o1, o2 ->
                compareValues(o2.isInstallComplete(mContext), o1.isInstallComplete(mContext))
            }).toList()
    }

    /**
     * Builds one AD_LIST_NEWS item per entry, in the list's order and without filtering, inside a
     * coroutine in this view's lifecycleScope, then hands the whole list to adapter.update in a
     * single call.
     */
    public fun addItems(arrListVo: ArrayList<AdListVo>) {
        lifecycleScope.launch(Dispatchers.c()) {
            val items = mutableListOf<ITnkOffAdItem>()
            for (it in arrListVo) {
                val viewInfo = TnkAdConfig.getLayoutInfo(TnkLayoutType.AD_LIST_NEWS)
                val offerItem = ITnkOffAdItem.newInstance(tnkContext, viewInfo.viewClass, it)
                items.add(offerItem)
            }
            adapter.update(items)
        }
    }
    /**
     * Single-item form of the mapping in addItems, using the same AD_LIST_NEWS layout.
     */
    fun getBasicAdItem(adItem: AdListVo): ITnkOffAdItem {
        val viewInfo = TnkAdConfig.getLayoutInfo(TnkLayoutType.AD_LIST_NEWS)
        return ITnkOffAdItem.newInstance(tnkContext, viewInfo.viewClass, adItem)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
    }

    private fun observeNews() {
        val repository = TnkCore.offRepository
        // This view is the owner here, so removeObservers(this) in the attach and detach hooks
        // takes this observer away.
        repository.dataChanged.observe(this) { completed ->
            if (completed) {
                addItems(repository.newsList)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An empty adapter means the news has not been shown yet; the old registration is dropped
        // first, so only one dataChanged observer from this view remains.
        if (adapter.itemCount == 0) {
            TnkCore.offRepository.dataChanged.removeObservers(this)
            observeNews()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every dataChanged observer owned by this view, including the one from init, so a
        // detached strip gets no updates until it is reattached with an empty adapter.
        TnkCore.offRepository.dataChanged.removeObservers(this)
    }


}
