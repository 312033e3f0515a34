/*
 * Binds a list of cash history entries into three kinds of rows: a detailed cash row, a present
 * history row and a loading row with a spinner. onCreateViewHolder picks the holder by view type.
 * Each holder's bind call is routed into its bindItem, which casts the item to the type it
 * expects. Cash rows open either a web page or a detail screen from their detail button, while
 * present rows have no click handling. Both entry holders fill the same item layout through the
 * private binding and entry accessors at the end of the file.
 */
package cash.history.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import recycler.SimpleRecyclerAdapter
import app.data.holder.StringCipher
import com.zenvotor.mobile.common.ProgressWheel
import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.FaqVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.ui.activity.cash.CashInfoActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeContract
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import constants.ChargeSource
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ProgressBinding
import app.util.DateUtil
import util.formatWithComma
import util.negate
import util.setTextOrHide
import util.toCommaFormatted
import util.toIntOrZero

class CashHistoryAdapter(context: Context) : SimpleRecyclerAdapter() {
    /**
     * Used by the detail button handler to start the web view or the cash detail screen.
     */
    val context: Context = context
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Only the two companion constants pick entry holders; any other view type falls through
        // to the progress row, so no value fails here.
        return when (viewType) {
            // Both entry view types inflate the same item layout; only the holder class that fills
            // it differs.
            VIEW_TYPE_DETAIL -> ItemDetailBinding.inflate(LayoutInflater.from(viewGroup.context),
                viewGroup,
                false).let {
                CashHistoryViewHolder(it)
            }
            VIEW_TYPE_PRESENT_HISTORY -> ItemDetailBinding.inflate(LayoutInflater.from(viewGroup.context),
                viewGroup,
                false).let {
                PresentHistoryViewHolder(it)
            }
            else -> ProgressBinding.inflate(LayoutInflater.from(viewGroup.context),
                viewGroup,
                false).let {
                ProgressViewHolder(it)
            }
        }
    }

    /**
     * Maps the layout's numbered slots to their roles in a cash row; the present holder uses the
     * same mapping.
     */
    inner class CashHistoryViewHolder(itemDetailBinding: ItemDetailBinding) :
        SimpleViewHolder(itemDetailBinding.root) {
        private val date: TextView = itemDetailBinding.secondValue
        private val memo: TextView = itemDetailBinding.sixthValue
        private val status: TextView = itemDetailBinding.fifthValue
        private val cash: TextView = itemDetailBinding.firstValue
        private val title: TextView = itemDetailBinding.fourthValue
        private val detailButtonView: TextView = itemDetailBinding.thirdValue
        private val panelLayout: ConstraintLayout = itemDetailBinding.panelLayout

        /**
         * Registered once per holder rather than on each bind, so the handler looks up the row's
         * current position and item when the click happens.
         */
        init {
            detailButtonView.setOnClickListener {
                val position = bindingAdapterPosition
                val itemCount = this@CashHistoryAdapter.itemCount
                // -1 is RecyclerView's no-position value for a holder that is not bound to a row.
                // The second check drops a position past the end, e.g. position 5 with itemCount 5
                // gives 4 < 5 and returns.
                if (position == -1 || itemCount - 1 < position) return@setOnClickListener

                getItem(position).let {
                    // Rows of this view type are expected to hold CashHistoryVO; any other item
                    // type makes this cast throw.
                    val history = it as CashHistoryVO

                    // Entries of the cash kind open the web view, all others the cash detail screen
                    if(history.cashProcCdValue == ChargeSource.Kind.CASH.code &&
                        history.excptCdValue == ChargeSource.Kind.CASH.type) {
                        // SINGLE_TOP reuses the screen if it is already on top, so repeated taps
                        // do not stack copies. The web view receives a page type and a map that
                        // carries the order number.
                        context.startActivity(Intent(context, WebViewActivity::class.java).apply {
                            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra(
                                FaqVO.decode(""),
                                ChargeSource.WebviewPageType.CHARGE_POLICY.value
                            )
                            putExtra(
                                ChargeContract.decode(""),
                                HashMap<String, Any?>().apply { put(FaqVO.decode(""), history.orderNo) }
                            )
                        }
                        )
                    } else {
                        // The detail screen receives the order number, the request sequence and
                        // the amount as extras.
                        context.startActivity(Intent(context, CashInfoActivity::class.java).apply {
                            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra(ChargeContract.decode(""), history.orderNo)
                            putExtra(FaqVO.decode(""), history.reqSeq)
                            putExtra(ChargeContract.decode(""), history.cashProcAmtValue)
                        }
                        )
                    }
                }


            }
        }

        override fun bindItem(item: Any?, position: Int) {
            bindCashHistory(item as CashHistoryVO?, position)
        }

        /**
         * A null item returns early, so the row keeps whatever the previous bind wrote into its
         * views.
         */
        fun bindCashHistory(history: CashHistoryVO?, position: Int) {
            if (history == null) {
                return
            }
            // ChargeSource.Kind.isVisible decides whether this entry gets a detail button.
            detailButtonView.visibility = if (ChargeSource.Kind.isVisible(history)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The panel follows the button, so the two are always shown and hidden together.
            panelLayout.visibility =
                if (detailButtonView.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            date.text =
                DateUtil.formatDisplayDate(history.procDateValue, ChargeContract.decode(""))
            title.text = history.appViewTitleValue
            // The first matching flag picks the amount text: isCashInOutTypeEmpty formats the
            // comma-formatted raw amount through a pattern, isCashInOutEmptyAndStatusEmpty negates
            // the parsed value, and any other entry shows the parsed value as is. For example,
            // with cashProcAmt "1500" the second branch passes the negation of that integer to
            // formatWithComma, while the third branch passes the integer unchanged.
            cash.text = String.format(FaqVO.decode(""),
                if (history.isCashInOutTypeEmpty) {
                    String.format(ChargeContract.decode(""), history.cashProcAmtValue.toCommaFormatted())
                } else if (history.isCashInOutEmptyAndStatusEmpty) {
                    negate(history.cashProcAmtValue.toIntOrZero()).formatWithComma()
                } else {
                    history.cashProcAmtValue.toIntOrZero().formatWithComma()
                })
            // The color uses the same flag order as the text above, so each amount branch gets its
            // own matching color.
            cash.setTextColor(Color.parseColor(if (history.isCashInOutTypeEmpty) {
                FaqVO.decode("")
            } else if (history.isCashInOutEmptyAndStatusEmpty) {
                ChargeContract.decode("")
            } else {
                FaqVO.decode("")
            }))

            // Whether the amount stays visible is left to setTextOrHide, driven by
            // isStatusEmptyForTypeBlank.
            cash.setTextOrHide(history.isStatusEmptyForTypeBlank)

            status.text = history.viewStatNm

            memo.let {
                it.text = history.appViewDesc
                // A description that is empty or only whitespace hides the memo, so it takes no
                // space in the row.
                it.visibility = if (it.text.toString().trim().isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    /**
     * Fills the same layout as a cash row but registers no click listener and always hides the
     * detail button and panel.
     */
    inner class PresentHistoryViewHolder(itemDetailBinding: ItemDetailBinding) :
        SimpleViewHolder(itemDetailBinding.root) {
        private val date: TextView = itemDetailBinding.secondValue
        private val memo: TextView = itemDetailBinding.sixthValue
        private val status: TextView = itemDetailBinding.fifthValue
        private val cash: TextView = itemDetailBinding.firstValue
        private val title: TextView = itemDetailBinding.fourthValue
        private val detailButtonView: TextView = itemDetailBinding.thirdValue
        private val panelLayout: ConstraintLayout = itemDetailBinding.panelLayout

        /**
         * The item is cast to CashHistoryVO; PresentHistoryVO is used here only through its decode
         * strings.
         */
        override fun bindItem(item: Any?, position: Int) {
            bindPresentHistory(item as CashHistoryVO?, position)
        }

        fun bindPresentHistory(history: CashHistoryVO?, position: Int) {
            if (history == null) {
                return
            }
            detailButtonView.visibility = View.GONE
            panelLayout.visibility = View.GONE

            date.text =
                DateUtil.formatDisplayDate(value = history.procDateValue,
                    format = StringCipher.decode(""))
            title.text = PresentHistoryVO.decode("")
            cash.let {
                // The amount passes through two patterns: the inner one takes the comma-formatted
                // amount and the outer one wraps the result. The color is fixed for every present
                // row.
                it.text = String.format(StringCipher.decode(""),
                    PresentHistoryVO.decode("").format(
                        history.cashProcAmtValue.toCommaFormatted()
                    )
                )
                it.setTextColor(Color.parseColor(StringCipher.decode("")))
            }

            // The memo combines the account name and the order number. Only when the status name
            // equals the decoded value is a separator plus the exchange description appended;
            // otherwise nothing is added.
            memo.text =
                String.format(PresentHistoryVO.decode(""),
                    history.saleAcctNm,
                    history.saleOrderNoValue) + if (history.statNm == PresentHistoryVO.decode("")) StringCipher.decode("") + history.exchageDesc else ""

            status.text = history.statNm
        }
    }

    /**
     * Shown for any view type other than the two entry types; it only animates the wheel.
     */
    inner class ProgressViewHolder(progressBinding: ProgressBinding) :
        SimpleViewHolder(progressBinding.root) {
        private val progress: ProgressWheel = progressBinding.progressWheel

        override fun bindItem(item: Any?, position: Int) {
            // The loading row's item is expected to be Unit or null; it is not otherwise used.
            bindProgress(item as Unit?, position)
        }

        fun bindProgress(item: Unit?, position: Int) {
            // Called on each bind, so a recycled loading row starts spinning again.
            progress.spin()
        }
    }

    companion object {
        /**
         * onCreateViewHolder compares view types against these two values only.
         */
        private const val VIEW_TYPE_DETAIL = 0
        private const val VIEW_TYPE_PRESENT_HISTORY = 2
    }


}

// The list's holders bind under this name
abstract class SimpleViewHolder(itemView: View) : recycler.SimpleViewHolder(itemView) {
    /**
     * Each holder casts the untyped item to the type it expects.
     */
    abstract fun bindItem(item: Any?, position: Int)

    /**
     * Routes the base class's bind call into the holder's own bindItem.
     */
    override fun bind(item: Any?, position: Int) = bindItem(item, position)
}

// The views of the shared item layout, under the names these holders read
private val ItemDetailBinding.firstValue get() = holder1
private val ItemDetailBinding.secondValue get() = holder2
private val ItemDetailBinding.thirdValue get() = holder3
private val ItemDetailBinding.fourthValue get() = holder4
private val ItemDetailBinding.fifthValue get() = holder5
private val ItemDetailBinding.sixthValue get() = holder6
private val ItemDetailBinding.panelLayout get() = holderValues

// The entry's fields and checks under the names these holders read
private val CashHistoryVO.cashProcCdValue get() = cashProcCd
private val CashHistoryVO.excptCdValue get() = excptCd
private val CashHistoryVO.cashProcAmtValue get() = cashProcAmt
private val CashHistoryVO.procDateValue get() = procDate
private val CashHistoryVO.appViewTitleValue get() = appViewTitle
private val CashHistoryVO.saleOrderNoValue get() = saleOrderNo
private val CashHistoryVO.isCashInOutTypeEmpty get() = isCashInOutTypeMatched
private val CashHistoryVO.isCashInOutEmptyAndStatusEmpty get() = isCashInOutTypeAndStatMatched
private val CashHistoryVO.isStatusEmptyForTypeBlank get() = isStatusEmpty

/**
 * Converts the raw date string to the given display pattern through convertDateFormat.
 */
private fun DateUtil.Companion.formatDisplayDate(value: String, format: String) = convertDateFormat(value, toPattern = format)

/**
 * Forwards to decodeString so the holders can call decode on PresentHistoryVO, as they do on the
 * other companions.
 */
private fun PresentHistoryVO.Companion.decode(value: Any) = decodeString(value)
