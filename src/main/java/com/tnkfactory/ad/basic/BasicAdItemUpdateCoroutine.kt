/*
 * Walks the ads in order, has the list build one basic item per ad, and gives the adapter the
 * whole new list in one update. An exception from any step is printed instead of thrown.
 */
package com.tnkfactory.ad.basic

import com.tnkfactory.ad.off.data.AdListVo

// Converts the loaded ads into list items and passes them to the adapter.
class BasicAdItemUpdateCoroutine(
    private val items: ArrayList<AdListVo>,
    private val lst: TnkEmbedNewList
) {

    suspend fun invoke() {

        try {
            val iterable = items as Iterable<AdListVo?>
            val arrayList = ArrayList<TnkAdBasicListItem>(items.size)
            val iterator = iterable.iterator()
            while (iterator.hasNext()) {
                val adpiiItem = lst.getBasicAdItem(
                    iterator.next() as AdListVo
                )
                arrayList.add(adpiiItem)
            }
            lst.adapter.update(arrayList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

}
