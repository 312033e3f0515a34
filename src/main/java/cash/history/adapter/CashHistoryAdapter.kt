package cash.history.adapter

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder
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
import app.util.NumberUtil
import util.setTextOrHide
import app.util.TextUtil
import util.colorOf

class CashHistoryAdapter(context: Context) : SimpleRecyclerAdapter() {
    val context: Context = context
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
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

    inner class CashHistoryViewHolder(itemDetailBinding: ItemDetailBinding) :
        SimpleViewHolder(itemDetailBinding.root) {
        private val date: TextView = itemDetailBinding.holder2
        private val memo: TextView = itemDetailBinding.holder6
        private val status: TextView = itemDetailBinding.holder5
        private val cash: TextView = itemDetailBinding.holder1
        private val title: TextView = itemDetailBinding.holder4
        private val detailButtonView: TextView = itemDetailBinding.holder3
        private val panelLayout: ConstraintLayout = itemDetailBinding.holderValues

        init {
            detailButtonView.setOnClickListener {
                val position = bindingAdapterPosition
                val itemCount = this@CashHistoryAdapter.itemCount
                if (position == -1 || itemCount - 1 < position) return@setOnClickListener

                getItem(position).let {
                    val history = it as CashHistoryVO

                    // Entries of the cash kind open the web view, all others the cash detail screen
                    if(history.cashProcCd == ChargeSource.Kind.CASH.code &&
                        history.excptCd == ChargeSource.Kind.CASH.type) {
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
                        context.startActivity(Intent(context, CashInfoActivity::class.java).apply {
                            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra(ChargeContract.decode(""), history.orderNo)
                            putExtra(FaqVO.decode(""), history.reqSeq)
                            putExtra(ChargeContract.decode(""), history.cashProcAmt)
                        }
                        )
                    }
                }


            }
        }

        override fun bind(item: Any?, position: Int) {
            bindCashHistory(item as CashHistoryVO?, position)
        }

        fun bindCashHistory(history: CashHistoryVO?, position: Int) {
            if (history == null) {
                return
            }
            detailButtonView.visibility = if (ChargeSource.Kind.isVisible(history)) {
                View.VISIBLE
            } else {
                View.GONE
            }
            panelLayout.visibility =
                if (detailButtonView.visibility == View.VISIBLE) View.VISIBLE else View.GONE

            date.text =
                DateUtil.convertDateFormat(history.procDate, toPattern = ChargeContract.decode(""))
            title.text = history.appViewTitle
            cash.text = String.format(FaqVO.decode(""),
                if (history.isCashInOutTypeMatched) {
                    String.format(ChargeContract.decode(""), TextUtil.formatWithComma(history.cashProcAmt))
                } else if (history.isCashInOutTypeAndStatMatched) {
                    NumberUtil.formatWithComma(NumberUtil.negate(TextUtil.toIntOrZero(history.cashProcAmt)))
                } else {
                    NumberUtil.formatWithComma(TextUtil.toIntOrZero(history.cashProcAmt))
                })
            cash.setTextColor(colorOf(if (history.isCashInOutTypeMatched) {
                FaqVO.decode("")
            } else if (history.isCashInOutTypeAndStatMatched) {
                ChargeContract.decode("")
            } else {
                FaqVO.decode("")
            }, cash.currentTextColor))

            cash.setTextOrHide(history.isStatusEmpty)

            status.text = history.appViewTitle

            memo.let {
                it.text = history.appViewDesc
                it.visibility = if (it.text.toString().trim().isEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }
        }
    }

    inner class PresentHistoryViewHolder(itemDetailBinding: ItemDetailBinding) :
        SimpleViewHolder(itemDetailBinding.root) {
        private val date: TextView = itemDetailBinding.holder2
        private val memo: TextView = itemDetailBinding.holder6
        private val status: TextView = itemDetailBinding.holder5
        private val cash: TextView = itemDetailBinding.holder1
        private val title: TextView = itemDetailBinding.holder4
        private val detailButtonView: TextView = itemDetailBinding.holder3
        private val panelLayout: ConstraintLayout = itemDetailBinding.holderValues

        override fun bind(item: Any?, position: Int) {
            bindPresentHistory(item as CashHistoryVO?, position)
        }

        fun bindPresentHistory(history: CashHistoryVO?, position: Int) {
            if (history == null) {
                return
            }
            detailButtonView.visibility = View.GONE
            panelLayout.visibility = View.GONE

            date.text =
                DateUtil.convertDateFormat(history.procDate,
                    toPattern = StringCipher.decode(""))
            title.text = PresentHistoryVO.decodeString("")
            cash.let {
                it.text = String.format(StringCipher.decode(""),
                    PresentHistoryVO.decodeString("").format(
                        TextUtil.formatWithComma(history.cashProcAmt)
                    )
                )
                it.setTextColor(colorOf(StringCipher.decode(""), it.currentTextColor))
            }

            memo.text =
                String.format(PresentHistoryVO.decodeString(""),
                    history.saleAcctNm,
                    history.saleOrderNo) + if (history.statNm == PresentHistoryVO.decodeString("")) StringCipher.decode("") + history.exchageDesc else ""

            status.text = history.statNm
        }
    }

    inner class ProgressViewHolder(progressBinding: ProgressBinding) :
        SimpleViewHolder(progressBinding.root) {
        private val progress: ProgressWheel = progressBinding.progressWheel

        override fun bind(item: Any?, position: Int) {
            bindProgress(item as Unit?, position)
        }

        fun bindProgress(item: Unit?, position: Int) {
            progress.spin()
        }
    }

    companion object {
        private const val VIEW_TYPE_DETAIL = 0
        private const val VIEW_TYPE_PRESENT_HISTORY = 2
    }


}
