/*
 * Shows the sent-gift history on the shared list adapter: view type 1 builds a spinning progress
 * row, and every other view type builds an order row. Order rows show the title, date, amount,
 * status, and order number with count, plus a resend button that hands the order and its position
 * to a single callback. Rows receive their items as Any?, so an order row whose item is not a
 * PresentHistoryVO is left unbound.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ProgressBinding
import app.util.TextUtil
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.PresentHistoryVO
import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder

/**
 * 보낸 선물 내역: 주문 한 건씩 (0), 다음 페이지를 읽는 동안 목록 끝의 로딩 줄 (1)
 */
class PresentAdapter(private val context: Context) : SimpleRecyclerAdapter() {

    /**
     * Starts as a no-op, so resend taps before setOnItemClick is called are ignored.
     */
    private var onItemClick: (PresentHistoryVO, Int) -> Unit = { _, _ -> }

    fun setOnItemClick(listener: (PresentHistoryVO, Int) -> Unit) {
        onItemClick = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_PROGRESS) {
            ProgressViewHolder(ProgressBinding.inflate(inflater, parent, false))
        } else {
            PresentViewHolder(ItemDetailBinding.inflate(inflater, parent, false))
        }
    }

    inner class PresentViewHolder(binding: ItemDetailBinding) : SimpleViewHolder(binding.root) {
        private val title = binding.holder4
        private val date = binding.holder2
        private val amount = binding.holder1
        private val status = binding.holder5
        private val memo = binding.holder6
        private val resendButton = binding.holder3

        init {
            resendButton.text = context.getString(R.string.present_resend)
            resendButton.setOnClickListener {
                val position = bindingAdapterPosition
                // Skips taps on a row being removed or on a position beyond the current item
                // count.
                if (position == RecyclerView.NO_POSITION || itemCount - 1 < position) return@setOnClickListener
                (getItem(position) as? PresentHistoryVO)?.let { onItemClick(it, position) }
            }
        }

        override fun bind(item: Any?, position: Int) {
            val present = item as? PresentHistoryVO ?: return
            title.text = present.saleFlagName
            date.text = present.ordDate
            // The total order amount goes through TextUtil.formatWithComma before it fills the
            // present_amount string.
            amount.text = context.getString(R.string.present_amount, TextUtil.formatWithComma(present.totOrdAmt))
            status.text = present.ordStatus
            // The order number and the total count fill the two arguments of the present_order
            // string, in that order.
            memo.text = context.getString(R.string.present_order, present.orderNo, present.totOrdCnt)
            // Visibility is set again on every bind because rows are recycled.
            resendButton.visibility = View.VISIBLE
        }
    }

    inner class ProgressViewHolder(binding: ProgressBinding) : SimpleViewHolder(binding.root) {
        private val progress = binding.progressWheel

        override fun bind(item: Any?, position: Int) {
            // Each bind restarts the spinner, since the row may be a recycled one.
            progress.spin()
        }
    }

    private companion object {
        const val VIEW_TYPE_PROGRESS = 1
    }
}
