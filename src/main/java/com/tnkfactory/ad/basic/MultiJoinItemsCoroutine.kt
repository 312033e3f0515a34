/*
 * Hides the loading indicator and keeps only the campaigns that isCorrectItem accepts for the
 * view's context. Each kept campaign is wrapped in a TnkAdMultiJoinListItem2 bound to the menu's
 * activity and click handler. The new items are appended to the menu's existing list, and then the
 * menu is asked to refresh.
 */
package com.tnkfactory.ad.basic

import android.view.View
import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.rwd.data.MultiCampaignJoinListItem
import com.tnkfactory.ad.rwd.data.isCorrectItem

// Keeps the valid multi-join campaigns and shows them in the menu.
class MultiJoinItemsCoroutine(
    private val menu:TnkAdMyMenu,
    private val items: ArrayList<MultiCampaignJoinListItem>,
    private val view:View) {
    suspend fun invoke() {

        menu.tnkNavi!!.showLoading(false)


        val context = view.getContext()


        val from = items

        val collectionDestination = ArrayList<MultiCampaignJoinListItem>()

        val iterator: Iterator<*> = from.iterator()

        while (iterator.hasNext()) {
            val next = iterator.next() as MultiCampaignJoinListItem

            if (isCorrectItem(next, context)) {
                collectionDestination.add(next)
            }
        }


        val itemToSet: Iterable<MultiCampaignJoinListItem> = collectionDestination
        val joinItems = ArrayList<TnkAdMultiJoinListItem2>(collectionDestination.size)

        for (s in itemToSet) {
            // If the menu has no activity, this assertion throws, but only when at least one
            // campaign passed the filter.
            val appCompatActivity = menu.appCompatActivity!!
            joinItems.add( TnkAdMultiJoinListItem2(
                s,
                TnkContext(appCompatActivity),
                menu.onEventItemClick))
        }

        menu.mMultiJoinItems.addAll(joinItems)

        menu.updateMultiJoinItems()
    }

}
