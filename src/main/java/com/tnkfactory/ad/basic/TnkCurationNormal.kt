/*
 * Builds one curation section of a Groupie list. onCreateCuration turns each ad record into a view
 * item, makes a header from the curation title, and then calls onUpdate. onUpdate drops removed
 * ads and rebuilds the section as header, ads, divider, or clears the whole section once no ads
 * are left.
 */
package com.tnkfactory.ad.basic

import com.tnkfactory.ad.TnkContext
import com.tnkfactory.ad.off.data.AdListVo
import com.tnkfactory.ad.off.data.isRemoved
import com.tnkfactory.ad.rwd.data.view.AdListCuration
import com.tnkfactory.ad.style.ITnkOffAdCuration
import com.tnkfactory.ad.style.ITnkOffAdItem

class TnkCurationNormal : ITnkOffAdCuration() {
    var header: TnkCurationHeader? = null
    var arrCurationItem = arrayListOf<ITnkOffAdItem>()
    var divider = TnkAdCurationSecondaryDividerItem()

    @Throws(IllegalAccessException::class, InstantiationException::class)
    override fun onCreateCuration(tnkContext: TnkContext, curation: AdListCuration, arrAdItem: List<AdListVo>) {
        super.onCreateCuration(tnkContext, curation, arrAdItem)
        // Items are appended, so a second call on the same object keeps the earlier items as well.
        for (vo in arrAdItem) {
            arrCurationItem.add(makeViewItem(tnkContext, vo))
        }

        // The header is created only once, so a later call keeps the first title.
        if (header == null) {
            header = TnkCurationHeader(curation.crt_title)
        }

        onUpdate()
    }


    override fun onUpdate(): Boolean {
        val line = arrayListOf<Any>()

        // Removed items are collected first and deleted after the loop, because removing from a
        // list while iterating it throws.
        val removed = arrayListOf<ITnkOffAdItem>()
        for (vo in arrCurationItem) {
            if (isRemoved(vo.adItem)) {
                removed.add(vo)
            }
        }
        arrCurationItem.removeAll(removed)
        if (arrCurationItem.size < 1) {
            // 모두 리워드를 받았다면 하위 큐레이션 전체를 없앤다.
            clear()
            return true
        }
        header?.let {
            line.add(header!!)
        }
        line.addAll(arrCurationItem)
        line.add(divider)
        update(line)
        // The result is always true at this point, since the empty case has already returned.
        return arrCurationItem.size > 0
    }

}
