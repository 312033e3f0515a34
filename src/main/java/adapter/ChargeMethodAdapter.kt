/*
 * Lists charge methods by coupon type name, with an optional badge, and keeps one of them marked
 * as selected. A tap clears the selected flag on every item, sets it on the tapped item, redraws
 * all rows and then passes that item's method code to the listener. The selection therefore lives
 * in the item objects themselves, not in the adapter. Three extra members expose the same list and
 * listener under other names.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ChargeMethodItemBinding
import com.zenvotor.mobile.net.models.ChargeListDetailVO

/**
 * 결제수단(상품권 종류, 포인트) 선택 목록 어댑터
 */
class ChargeMethodAdapter(private val context: Context) : RecyclerView.Adapter<ChargeMethodAdapter.ViewHolder>() {

    /** 아이템 목록 */
    var items: List<ChargeListDetailVO> = emptyList()
        /**
         * Readable from outside but replaced only through setItems, which does not redraw, so the
         * caller notifies the adapter after it.
         */
        private set

    /** 아이템 클릭 리스너 (결제수단 코드) */
    private var listener: (String) -> Unit = {}

    inner class ViewHolder(private val binding: ChargeMethodItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener { onItemClick() }
        }

        /** 선택 변경 후 클릭 핸들러 호출 */
        private fun onItemClick() {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION || position >= items.size) {
                return
            }
            val item = items[position]
            // Clearing every flag first leaves at most one item selected: tapping row 2 after row
            // 0 leaves only row 2 selected.
            items.forEach { it.selected = false }
            item.selected = true
            // A full redraw is needed because both the old and the new selected rows change state,
            // and the old position is not tracked.
            notifyDataSetChanged()
            // The listener runs after the flags change, so it sees the new selection in
            // currentList.
            listener(item.chargeMethodCode)
        }

        fun bind(item: ChargeListDetailVO) {
            binding.nameView.text = item.couponTypeName
            binding.root.isSelected = item.selected
            binding.badgeView.text = item.iconViewText
            // A null or empty badge text hides the badge so that it takes no space in the row.
            binding.badgeView.visibility = if (item.iconViewText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ChargeMethodItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /** 아이템 목록 지정 */
    fun setItems(list: List<ChargeListDetailVO>) {
        items = list
    }

    /** 클릭 리스너 지정 */
    fun setOnItemClickListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    /** [items] and [setOnItemClickListener] under the names the other charge screens call */
    val currentList: List<ChargeListDetailVO> get() = items

    fun setOnTabClickListener(listener: (String) -> Unit) = setOnItemClickListener(listener)

    fun setItemClickListener(listener: (String) -> Unit) = setOnItemClickListener(listener)
}
