package com.zenvotor.mobile.ui.viewpager

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

object ViewPagerUtils {

    /** The holder of the page at [position], if it is laid out: ViewPager2 keeps its pages in a RecyclerView child. */
    fun findViewHolder(pager: ViewPager2, position: Int): RecyclerView.ViewHolder? {
        val recyclerView = pager.getChildAt(0) as? RecyclerView ?: return null
        return recyclerView.findViewHolderForAdapterPosition(position)
    }
}
