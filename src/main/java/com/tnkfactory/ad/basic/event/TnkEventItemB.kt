/*
 * Groupie row for one event. bind makes sure the item_b layout is inside the row, loads the icon,
 * shows the app name, and picks a status badge by comparing join_cnt with evt_cnt. A tap sets the
 * badge's visibility from join_cnt and then passes the event to onItemClick.
 */
package com.tnkfactory.ad.basic.event

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tnkfactory.ad.R
import com.tnkfactory.ad.off.data.EventListVo
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkEventItemB(
    val eventVo: EventListVo,
    val onItemClick: (EventListVo) -> Unit
) :
    Item<GroupieViewHolder>() {

    private fun onEventItemBClick(item: TnkEventItemB, statusIcon: TextView, view: View) {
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
            item.onItemClick.invoke(item.eventVo)
        }

    val adapter = GroupAdapter<GroupieViewHolder>()
    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Inflate the layout and add it to the parent container
        val inflater = LayoutInflater.from(viewHolder.itemView.context)
        val parentContainer = viewHolder.root as ViewGroup
        // Inflates into the root only when the status icon id is not found yet, so a reused view
        // holder does not get a second copy attached.
        val containerView = if (parentContainer.findViewById<View>(R.id.tv_ad_status_icon) == null)
            inflater.inflate(R.layout.com_tnk_event_item_b, parentContainer, true) as ViewGroup
        else parentContainer
        val statusIcon = containerView.findViewById<TextView>(R.id.tv_ad_status_icon)
        val vIcon: ImageView = containerView.findViewById<ImageView>(R.id.v_ad_item_icon)
        Glide.with(viewHolder.itemView.context)
            .load(eventVo.icon_url)
            .into(vIcon)
        containerView.findViewById<TextView>(R.id.tv_ad_item_desc).text = eventVo.app_nm
        containerView.setOnClickListener {
            onEventItemBClick(this,statusIcon,it)
        }

        // With evt_cnt 3: join_cnt 3 gives the complete icon with no text, join_cnt 1 gives the
        // in-progress icon showing 2 left, and join_cnt 0 gives the dot icon. When evt_cnt and
        // join_cnt are both 0, the first branch wins and shows complete.
        if(eventVo.join_cnt == eventVo.evt_cnt)
        {
            // 완료
            statusIcon.setBackgroundResource(R.drawable.com_tnk_event_a_complete_icon)
            statusIcon.setText("")
        }
        else if(eventVo.join_cnt > 0)
        {
            // 진행중
            statusIcon.setBackgroundResource(R.drawable.com_tnk_event_a_ing_icon)
            statusIcon.setText((eventVo.evt_cnt - eventVo.join_cnt).toString())
        }
        else {
            statusIcon.setBackgroundResource(R.drawable.com_tnk_event_a_dot_icon)
            statusIcon.setText("")
        }
    }

    /**
     * Outer layout of the row; bind adds the item_b content inside it.
     */
    override fun getLayout(): Int = R.layout.com_tnk_event_layout_a
}
