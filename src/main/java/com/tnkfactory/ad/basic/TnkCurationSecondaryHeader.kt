/*
 * A Groupie list row that inflates the secondary curation header layout and shows the title passed
 * to its constructor.
 */
package com.tnkfactory.ad.basic

import android.view.View
import android.widget.TextView
import com.zenvotor.mobile.R as AppResources
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkCurationSecondaryHeader(val title: String) : Item<GroupieViewHolder>() {
    override fun getLayout(): Int {
        return AppResources.layout.com_tnk_offerwall_curation_header_secondary
    }

    /**
     * If the layout has no tv_title view, or it is not a TextView, binding does nothing.
     */
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        (viewHolder.itemView.findViewById<View>(AppResources.id.tv_title) as? TextView)?.let {
            it.text = title
        }
    }
}
