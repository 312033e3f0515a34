// Stand-in for Groupie's Item (com.xwray.groupie, not served here): one RecyclerView row that names
// its layout and binds itself to a view holder. Only the members the project's files use.
package com.xwray.groupie

abstract class Item<VH : GroupieViewHolder> {
    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)
}
