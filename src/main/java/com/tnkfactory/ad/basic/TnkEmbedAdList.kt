/*
 * Builds an embeddable horizontal strip of offerwall ads from the shared repository's adList and
 * keeps it in step with that repository. The constructor inflates the layout and drives the view's
 * own lifecycle from its window attach state. It then fills the list once and refills it whenever
 * dataChanged emits true. Each refill runs getPopular to filter and order the ads, trims the
 * result to five, maps each ad to an item view through getBasicAdItem and hands the result to the
 * adapter.
 */
package com.tnkfactory.ad.basic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.AppResources
import com.tnkfactory.ad.TnkAdConfig
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.TnkDirection
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.isCorrectItem
import com.tnkfactory.ad.off.data.isInstallComplete
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.style.ITnkOffAdItem
import com.xwray.groupie.h_2

/**
 * Acts both as the LinearLayout that holds the inflated list and as the LifecycleOwner for its own
 * observers, so those observers are bound to this view rather than to the hosting activity.
 */
class TnkEmbedAdList(private val tnkContext: TnkContext) : LinearLayout(tnkContext.activity), LifecycleOwner {
    private val lifecycleRegistry by lazy { LifecycleRegistry(this) }
    override val lifecycle: Lifecycle = lifecycleRegistry
    /**
     * Set on the RecyclerView in init; updateItem replaces its whole contents on every refresh.
     */
    val adapter = h_2()
    lateinit var root: ViewGroup
    lateinit var recyclerview: RecyclerView

    init {
        // Inflated with attachToRoot false and then added by hand, so root is the layout's own top
        // view and the findViewById call below searches inside it.
        root = LayoutInflater.from(tnkContext.activity)
            .inflate(AppResources.layout.com_tnk_offerwall_ad_popular_list, this, false) as ViewGroup
        addView(root)

        recyclerview = root.findViewById(AppResources.id.com_tnk_off_rv_popular_list)

        // The view is its own lifecycle owner: resumed once attached, back to created once detached
        lifecycleRegistry.currentState = Lifecycle.State.INITIALIZED
        // A view built while already attached goes straight to RESUMED; otherwise a one-shot
        // listener does so on the first attach and then removes itself.
        if (isAttachedToWindow) {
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

        // A view that is not yet attached moves to CREATED here, before any attach happens; an
        // attached one gets a one-shot listener that drops it to CREATED on its first detach.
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
        // This one-span manager only lasts until updateItem, called next, installs one sized to
        // the list.
        recyclerview.layoutManager = GridLayoutManager(tnkContext.activity, 1, GridLayoutManager.HORIZONTAL, false)
        recyclerview.adapter = adapter

        // Fills the strip at once from whatever adList already holds, without waiting for a change
        // event.
        updateItem()

        val repository = TnkCore.offRepository
        // Only a true emission triggers a refill; false values are ignored.
        val observer = Observer<Boolean> { completed ->
            if (completed) {
                updateItem()
            }
        }
        repository.dataChanged.observe(this, observer)
        // The observer is dropped while detached and registered again on each attach.
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                repository.dataChanged.observe(this@TnkEmbedAdList, observer)
            }

            override fun onViewDetachedFromWindow(v: View) {
                repository.dataChanged.removeObserver(observer)
            }
        })
    }

    /**
     * Drops ads that fail isCorrectItem and puts installed ones first. sortedWith is stable, so
     * the repository order holds within each group: [A not installed, B installed, C not
     * installed] becomes [B, A, C].
     */
    fun getPopular(): List<AdListVo> {
        val repository = TnkCore.offRepository
        val list = repository.adList
        // Items with a completed install come first
        return list.asSequence()
            .filter {
                it.isCorrectItem(tnkContext.activity)
            }.sortedWith(Comparator { o1, o2 ->
                compareValues(o2.isInstallComplete(tnkContext.activity), o1.isInstallComplete(tnkContext.activity))
            }).toList()
    }

    fun getBasicAdItem(adItem: AdListVo): ITnkOffAdItem {
        // An ad with adType 4 gets layout type 10 and every other ad gets type 0; the view class
        // the config returns for that type is instantiated for the ad.
        val layoutType = if(adItem.adType == 4) 10 else 0
        val viewInfo = TnkAdConfig.getLayoutInfo(layoutType)
        return ITnkOffAdItem.newInstance(tnkContext, viewInfo.viewClass, adItem)
    }

    fun updateItem() {
        try {
            var list = getPopular()
            var layoutManager: GridLayoutManager
            // Span count follows the item count, capped at five. For example, 8 items give 5 spans
            // and the first 5 sorted items, while 3 items give 3 spans. An empty list gets 1 span,
            // since GridLayoutManager rejects 0, and clears the adapter.
            if (list.size > 5) {
                layoutManager = GridLayoutManager(tnkContext.activity, 5, GridLayoutManager.HORIZONTAL, false)
                list = list.subList(0, 5)
            } else {
                layoutManager = GridLayoutManager(
                    tnkContext.activity,
                    list.size.coerceAtLeast(1),
                    GridLayoutManager.HORIZONTAL,
                    false
                )
            }
            recyclerview.layoutManager = layoutManager

            val offerList: MutableList<ITnkOffAdItem> = mutableListOf()
            for (item in list) {
                val offItem = getBasicAdItem(item)
                offerList.add(offItem)
            }
            if (offerList.isNotEmpty()) {
                // Only the final item is marked BOTTOM: a single-item list marks that one item,
                // and an empty list marks none.
                offerList.last().direction = TnkDirection.BOTTOM
            }
            adapter.update(offerList)

        } catch (e: Exception) {

        }
    }
}
