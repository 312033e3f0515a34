/*
 * Groupie row that shows a list of events as one horizontal strip. bind makes sure the item_a
 * layout with its RecyclerView is in the row, connects the item's own GroupAdapter to it, and
 * fills it with one TnkEventItemA per event, all sharing onItemClick.
 */
package com.tnkfactory.ad.basic.event

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tnkfactory.ad.R
import com.tnkfactory.ad.off.data.EventListVo
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkEventLayoutA(
    val eventVo: List<EventListVo>,
    val onItemClick: (EventListVo) -> Unit
) :
    Item<GroupieViewHolder>() {
    val adapter = GroupAdapter<GroupieViewHolder>()

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // Inflate the layout and add it to the parent container, unless the row already holds it
        val inflater = LayoutInflater.from(viewHolder.itemView.context)
        val parentContainer = viewHolder.root as ViewGroup
        // Reuses the root when it already holds the RecyclerView and otherwise inflates and
        // attaches the inner layout, so rebinding does not stack copies.
        val containerView = parentContainer.takeIf { it.findViewById<RecyclerView>(R.id.com_tnk_off_vp_event_list) != null }
            ?: inflater.inflate(R.layout.com_tnk_event_item_a, parentContainer, true) as ViewGroup

        var vpEventList: RecyclerView = containerView.findViewById<RecyclerView>(R.id.com_tnk_off_vp_event_list)
        // A single span with horizontal orientation lays the events out in one scrolling row.
        val layoutManager = GridLayoutManager(containerView.context, 1, RecyclerView.HORIZONTAL, false)
        vpEventList.layoutManager = layoutManager
        vpEventList.adapter = adapter

        adapter.update(
            eventVo.map { eventLayoutAItem ->
                TnkEventItemA(eventLayoutAItem, onItemClick)
            }
        )
    }

    override fun getLayout(): Int = R.layout.com_tnk_event_layout_a
}
