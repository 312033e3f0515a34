package cash.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import com.zenvotor.mobile.net.models.SendGiftVO
import app.ui.binding.ItemTextBinding
import app.util.DateUtil
import app.util.NumberUtil
import app.util.TextUtil
import util.colorOf

class CashHistoryListAdapter(context: Context) :
    RecyclerView.Adapter<CashHistoryListAdapter.CashHistoryItemViewHolder>() {
    private val context: Context = context
    private var items: List<CashHistoryVO> = listOf()

    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): CashHistoryItemViewHolder {
        return ItemTextBinding.inflate(LayoutInflater.from(viewGroup.context),
            viewGroup,
            false).let {
            CashHistoryItemViewHolder(it)
        }
    }

    public fun getItems(): List<CashHistoryVO> {
        return this.items
    }

    inner class CashHistoryItemViewHolder(itemTextBinding: ItemTextBinding) :
        RecyclerView.ViewHolder(itemTextBinding.root) {

        private val title: TextView = itemTextBinding.text5
        private val cash: TextView = itemTextBinding.text1
        private val subtitle: TextView = itemTextBinding.text2
        private val memo: TextView = itemTextBinding.text3
        private val date: TextView = itemTextBinding.text4

        fun bindHistoryItem(position: Int, history: CashHistoryVO) {
            title.text = DateUtil.convertDateFormat(history.procDate,
                toPattern = ExchangeInfoVO.decodeString(""))
            cash.let {
                it.text = String.format(SendGiftVO.decodeString(""),
                    NumberUtil.formatWithComma(if (history.isCashInOutTypeMatched) {
                        TextUtil.toIntOrZero(history.cashProcAmt)
                    } else {
                        NumberUtil.negate(TextUtil.toIntOrZero(history.cashProcAmt))
                    }))
            }
            subtitle.let {
                val statusName = history.statNm ?: ""
                it.text = if (statusName.isEmpty()) {
                    if (history.isCashInOutTypeMatched) {
                        SendGiftVO.decodeString("")
                    } else {
                        ExchangeInfoVO.decodeString("")
                    }
                } else {
                    statusName
                }
            }
            memo.text = history.cashProcDesc

            this.date.let {
                it.text = history.viewDesc
                it.visibility = if (it.text.toString().trim().isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            itemView.setBackgroundColor(colorOf(if (position % 2 == 0) SendGiftVO.decodeString("") else ExchangeInfoVO.decodeString(""), android.graphics.Color.TRANSPARENT))

        }


    }

    fun bindItem(cashHistoryItemViewHolder: CashHistoryItemViewHolder, position: Int) {
        if (items.size - 1 < position) return

        cashHistoryItemViewHolder.bindHistoryItem(position, getItems().get(position))
    }

    fun setItems(items: List<CashHistoryVO>) {
        this.items = items
    }

    override fun getItemCount(): Int {
        return items.size
    }


    override fun onBindViewHolder(holder: CashHistoryItemViewHolder, position: Int) {
        bindItem(holder, position)
    }


}
