/*
 * Shows a list of cash history entries as plain text rows with alternating background colors.
 * setItems only replaces the list reference, so the caller decides when the view refreshes.
 * onBindViewHolder goes through bindItem, which checks the position against the list before the
 * holder fills in the date, the signed amount, a status label, the description and the remark.
 */
package cash.history.adapter

import android.content.Context
import android.graphics.Color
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
import util.formatWithComma
import util.negate
import util.toIntOrZero

class CashHistoryListAdapter(context: Context) :
    RecyclerView.Adapter<CashHistoryListAdapter.CashHistoryItemViewHolder>() {
    private val context: Context = context
    /**
     * Starts empty, so getItemCount returns 0 until setItems is called.
     */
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

    /**
     * Returns the same list reference that setItems stored.
     */
    public fun getItems(): List<CashHistoryVO> {
        return this.items
    }

    inner class CashHistoryItemViewHolder(itemTextBinding: ItemTextBinding) :
        RecyclerView.ViewHolder(itemTextBinding.root) {

        /**
         * The slot named title shows the date and the slot named date shows the remark.
         */
        private val title: TextView = itemTextBinding.fifthText
        private val cash: TextView = itemTextBinding.firstText
        private val subtitle: TextView = itemTextBinding.secondText
        private val memo: TextView = itemTextBinding.thirdText
        private val date: TextView = itemTextBinding.fourthText

        fun bindHistoryItem(position: Int, history: CashHistoryVO) {
            title.text = DateUtil.formatDisplayDate(value = history.procDateValue,
                format = ExchangeInfoVO.decode(""))
            cash.let {
                it.text = String.format(SendGiftVO.decode(""),
                    (if (history.isCashInOutTypeEmpty) {
                        history.cashProcAmtValue.toIntOrZero()
                    } else {
                        negate(history.cashProcAmtValue.toIntOrZero())
                    }).formatWithComma())
            }
            subtitle.let {
                // A null status name counts as empty; an empty one is replaced by one of two
                // decoded labels, chosen by the same flag as the amount's sign.
                val statusName = history.statNmValue ?: ""
                it.text = if (statusName.isEmpty()) {
                    if (history.isCashInOutTypeEmpty) {
                        SendGiftVO.decode("")
                    } else {
                        ExchangeInfoVO.decode("")
                    }
                } else {
                    statusName
                }
            }
            memo.text = history.cashProcDescValue

            this.date.let {
                it.text = history.remarkValue
                // A remark that is empty or only whitespace hides the view.
                it.visibility = if (it.text.toString().trim().isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            // Even positions get one color and odd positions the other, e.g. rows 0 and 2 match
            // while row 1 differs.
            itemView.setBackgroundColor(Color.parseColor(if (position % 2 == 0) SendGiftVO.decode("") else ExchangeInfoVO.decode("")))

        }


    }

    fun bindItem(cashHistoryItemViewHolder: CashHistoryItemViewHolder, position: Int) {
        // Skips positions past the end of the list, e.g. size 3 and position 3 gives 2 < 3 and
        // returns without touching the row.
        if (items.size - 1 < position) return

        cashHistoryItemViewHolder.bindHistoryItem(position, getItems().get(position))
    }

    /**
     * Stores the list without notifying RecyclerView of any change.
     */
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

// The views of the shared text layout, under the names this holder reads
private val ItemTextBinding.firstText get() = text1
private val ItemTextBinding.secondText get() = text2
private val ItemTextBinding.thirdText get() = text3
private val ItemTextBinding.fourthText get() = text4
private val ItemTextBinding.fifthText get() = text5

// The entry's fields and checks under the names this holder reads
private val CashHistoryVO.procDateValue get() = procDate
private val CashHistoryVO.cashProcAmtValue get() = cashProcAmt
private val CashHistoryVO.statNmValue get() = statNm
private val CashHistoryVO.cashProcDescValue get() = cashProcDesc
private val CashHistoryVO.remarkValue get() = viewDesc
private val CashHistoryVO.isCashInOutTypeEmpty get() = isCashInOutTypeMatched

/**
 * Converts the raw date string to the given display pattern through convertDateFormat.
 */
private fun DateUtil.Companion.formatDisplayDate(value: String, format: String) = convertDateFormat(value, toPattern = format)

/**
 * Forwards to decodeString so the holder can call decode on these companions.
 */
private fun ExchangeInfoVO.Companion.decode(value: Any) = decodeString(value)
private fun SendGiftVO.Companion.decode(value: Any) = decodeString(value)
