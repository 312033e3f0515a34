/*
 * Groupie row for one recommended event. bind loads the icon, sets the app name, and chooses a
 * status badge by comparing join_cnt with evt_cnt. A tap first shows or hides that badge by
 * join_cnt, logs an analytics event with the app id and name, and then hands the event to
 * onItemClick.
 */
package com.tnkfactory.ad.basic.event

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tnkfactory.ad.R
import com.tnkfactory.ad.TnkAdAnalytics
import com.tnkfactory.ad.off.data.EventListVo
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkEventItemC(
    val eventVo: EventListVo,
    val onItemClick: (EventListVo) -> Unit
) :
    Item<GroupieViewHolder>() {

    private fun onEventItemCClick(item: TnkEventItemC, statusIcon: TextView, view: View) {
        if(item.eventVo.join_cnt == 0)
        {
            // 선행이벤트가 미참여시 GONE 처리
            statusIcon.visibility = View.GONE
        }
        else
        {
            // 선행이벤트가 참여 했다면 다시 VISIBLE
            statusIcon.visibility = View.VISIBLE
        }

        // Logged before the callback runs, with app_id turned into a string for the map.
        TnkAdAnalytics.logEvent("tnk_ev_recommend_evnet", mapOf("item_id" to item.eventVo.app_id.toString(), "item_name" to item.eventVo.app_nm))
        item.onItemClick.invoke(item.eventVo)
    }

    val adapter = GroupAdapter<GroupieViewHolder>()
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Use the viewHolder's root view directly
        val containerView = viewHolder.root

        // Find the views within this layout if necessary
        val statusIcon = containerView.findViewById<TextView>(R.id.tv_ad_status_icon)
        val vIcon = containerView.findViewById<ImageView>(R.id.v_ad_item_icon)
        Glide.with(viewHolder.itemView.context)
            .load(eventVo.icon_url)
            .into(vIcon)
        containerView.findViewById<TextView>(R.id.tv_ad_item_desc).text = eventVo.app_nm

        // Set again on every bind so a click uses this item's data and badge view.
        containerView.setOnClickListener {
            onEventItemCClick(this, statusIcon, it)
        }

        // For example, evt_cnt 4 with join_cnt 1 gives the in-progress icon with text 3, join_cnt
        // 4 gives complete, and join_cnt 0 gives the dot, unless evt_cnt is also 0.
        if(eventVo.join_cnt == eventVo.evt_cnt) {
            // 완료
            statusIcon.setBackgroundResource(R.drawable.com_tnk_event_a_complete_icon)
            statusIcon.setText("")
        } else if(eventVo.join_cnt > 0) {
            // 진행중
            statusIcon.setBackgroundResource(R.drawable.com_tnk_event_a_ing_icon)
            statusIcon.setText((eventVo.evt_cnt - eventVo.join_cnt).toString())
        } else {
            statusIcon.setBackgroundResource(R.drawable.com_tnk_event_a_dot_icon)
            statusIcon.setText("")
        }
    }

    override fun getLayout(): Int = R.layout.com_tnk_event_item_c
}
