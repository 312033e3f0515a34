/*
 * Groupie row that shows one ad. bind loads its icon with Glide, writes the point amount as the
 * description, hides the status icon, and sends a tap on the row to onItemClick together with the
 * ad.
 */
package com.tnkfactory.ad.basic.event

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tnkfactory.ad.R
import com.tnkfactory.ad.off.data.AdListVo
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkEventAdItem(
    val adItemVo: AdListVo,
    val onItemClick: (AdListVo) -> Unit
) :
    Item<GroupieViewHolder>() {

    private fun onAdItemClick(item: TnkEventAdItem, view: View) {
        item.onItemClick.invoke(item.adItemVo)
    }

    val adapter = GroupAdapter<GroupieViewHolder>()
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        val containerView = viewHolder.root

        val tvStatusIcon = containerView.findViewById<TextView>(R.id.tv_ad_status_icon)
        val vIcon = containerView.findViewById<ImageView>(R.id.v_ad_item_icon)
        // 광고 아이콘 영역 Icon 이미지
        Glide.with(viewHolder.itemView.context)
            .load(adItemVo.iconUrl)
            .into(vIcon)

        // 광고 아이콘 영역 설명
        containerView.findViewById<TextView>(R.id.tv_ad_item_desc).text =
            "+${adItemVo.pointAmount}적립"
        // The listener is set again on every bind and replaces the earlier one, so a recycled row
        // reports the ad it now shows.
        containerView.setOnClickListener {
            onAdItemClick(this, it)
        }
        // status_icon 숨김
        tvStatusIcon.visibility = View.GONE

    }

    /**
     * Layout that Groupie inflates for this row; bind expects it to contain every id looked up
     * above.
     */
    override fun getLayout(): Int = R.layout.com_tnk_event_ad_item
}
