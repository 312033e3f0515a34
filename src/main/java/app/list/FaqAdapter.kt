/*
 * Shows a FAQ list as an accordion. View type 0 is a question row whose answer opens and closes,
 * type 1 is a plain text row, and any other type throws. Each FaqVO's flag records whether it is
 * expanded. A tap on a title flips that flag, redraws the row and collapses the entry that was
 * open before, so only one stays open. The listener from setOnItemClick gets the position only
 * when an entry opens.
 */
package app.list

import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder
import strings.StringDecoder
import app.ui.binding.LabelBinding
import app.ui.binding.TwoLabelBinding
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvotor.mobile.net.models.FaqVO

class FaqAdapter(private val context: Context) : SimpleRecyclerAdapter() {
    /**
     * Starts as a no-op, so taps work before any listener is set.
     */
    private var onItemClick: (Int) -> Unit = ::defaultClick

    private fun defaultClick(position: Int) {}

    fun setOnItemClick(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    inner class FaqViewHolder(binding: TwoLabelBinding) : SimpleViewHolder(binding.root) {
        private val title = binding.firstText
        private val content = binding.secondText
        private val divider = binding.dividerView

        init {
            title.setOnClickListener { view -> onItemClick(this, this@FaqAdapter, view) }
        }

        override fun bind(any: Any?, position: Int) {
            bindFaq(any as FaqVO?, position)
        }

        fun bindFaq(vo: FaqVO?, position: Int) {
            // A null item returns early, so the recycled views keep their previous text.
            vo ?: return

            title.text = vo.title
            content.text = vo.content

            if (vo.flag) {
                content.visibility = View.VISIBLE
                divider.visibility = View.GONE
            } else {
                content.visibility = View.GONE
                divider.visibility = View.VISIBLE
            }
        }

        private fun onItemClick(
            holder: FaqViewHolder,
            adapter: FaqAdapter,
            view: View
        ) {
            val check = holder.adapterPosition
            if (check == -1 || (adapter.itemCount - 1) < holder.adapterPosition) return

            // index of the item that is currently expanded
            var opened: Int = -1
            // The scan runs before the toggle, so it finds the entry that was open before this
            // tap, and it takes only the first flagged FaqVO.
            for ((index, value) in adapter.items().withIndex()) {
                if (value is FaqVO && value.flag) {
                    opened = index
                    break
                }
            }

            (adapter.getItem(holder.adapterPosition) as FaqVO).run {
                flag = !flag

                if (flag) adapter.onItemClick(holder.adapterPosition)
            }
            adapter.notifyItemChanged(holder.adapterPosition)

            // Example: entry 2 is open and the user taps entry 5. opened is 2, entry 5 opens, the
            // listener gets 5, and then entry 2 is collapsed. Tapping entry 2 itself only closes
            // it and returns here. With nothing open, opened stays -1 and the method also returns.
            if (opened == holder.adapterPosition || opened < 0) return

            // collapse the previously expanded item
            (adapter.getItem(opened) as FaqVO).flag = false
            adapter.notifyItemChanged(opened)
        }
    }

    inner class TextViewHolder(binding: LabelBinding) : SimpleViewHolder(binding.root) {
        private val textView = binding.labelText

        override fun bind(any: Any?, position: Int) {
            bindText(any as String?, position)
        }

        fun bindText(text: String?, position: Int) {
            // A null string is shown as empty text.
            textView.text = text ?: ""
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> FaqViewHolder(
                TwoLabelBinding.inflate(inflater, parent, false)
            )
            1 -> TextViewHolder(
                LabelBinding.inflate(inflater, parent, false)
            )
            else -> throw ClassCastException("${StringDecoder.decode("")}$viewType")
        }
    }

    companion object
}

// The items' data, as this adapter reads them
private fun FaqAdapter.items(): List<Any?> = items.map { it.data }
