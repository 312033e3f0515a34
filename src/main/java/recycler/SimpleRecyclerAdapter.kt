/*
 * Keeps the rows as Items in one private list that every accessor, mutator and RecyclerView
 * callback reads by position. Each mutator changes the list and then sends the matching notify
 * call. Binding casts every holder to SimpleViewHolder, so subclasses must create only holders of
 * that type.
 */
package recycler

import androidx.recyclerview.widget.RecyclerView

/** A list of [Item]s, each a data object and a view type; subclasses create the holders. */
abstract class SimpleRecyclerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * type and viewType are the same value, and create, of and ListItem.create all build the same
     * Item.
     */
    class Item(val data: Any?, val viewType: Int) {
        val type: Int get() = viewType

        companion object {
            fun create(data: Any?, viewType: Int) = Item(data, viewType)
            fun of(data: Any?, viewType: Int) = Item(data, viewType)
        }
    }

    object ListItem {
        fun create(data: Any?, viewType: Int) = Item(data, viewType)
    }

    private val itemList = mutableListOf<Item>()

    val items: List<Item> get() = itemList

    fun getItem(position: Int): Any? = itemList[position].data

    /** The data objects of the items. */
    fun items(): List<Any?> = itemList.map { it.data }

    /**
     * Replaces the whole list. Pass notify as false only when the caller notifies RecyclerView
     * itself, or the shown rows go stale.
     */
    fun setItems(list: List<Item>, notify: Boolean = true) {
        itemList.clear()
        itemList.addAll(list)
        if (notify) notifyDataSetChanged()
    }

    fun syncItemList(list: List<Item>) = setItems(list)

    fun addItem(item: Item) {
        itemList.add(item)
        notifyItemInserted(itemList.size - 1)
    }

    fun addItems(list: List<Item>) {
        // start is the old size, so appending 3 items to a list of 5 notifies positions 5 to 7.
        val start = itemList.size
        itemList.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    fun removeItem(position: Int) {
        itemList.removeAt(position)
        notifyItemRemoved(position)
    }

    fun removeItemAt(position: Int) = removeItem(position)

    override fun getItemCount() = itemList.size

    override fun getItemViewType(position: Int) = itemList[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as SimpleViewHolder).bind(itemList[position].data, position)
    }
}
