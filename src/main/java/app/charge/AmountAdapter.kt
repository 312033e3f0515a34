/*
 * Shows a list of ChargeAmountInfo entries as text cards in a RecyclerView and passes the clicked
 * entry's chargeAmount2 to a listener. When the adapter is built with selectable set to true, a
 * click clears the selected flag on every item, sets it on the clicked one and redraws the list,
 * and bind then uses that flag to pick the label's text colour and selected state. The selection
 * is stored on the ChargeAmountInfo objects themselves, so anyone holding the same list sees it.
 * setItems only swaps the list reference, so the caller must refresh the view after calling it.
 */
package app.charge

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.data.holder.ListHolder
import app.ui.binding.CardTextBinding
import app.util.ViewUtils
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeAmountInfo
import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO
import com.zenvotor.mobile.ui.activity.charge.chargeAmount2
import com.zenvotor.mobile.ui.activity.charge.chargeAmountName2

/**
 * 충전금액 목록 어댑터
 */
class AmountAdapter(private val context: Context, private val selectable: Boolean = false) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** 아이템 목록 */
    private var items: List<ChargeAmountInfo> = emptyList()
    /** 아이템 클릭 리스너 */
    private var listener: (Int) -> Unit = { onAmountSelected(it) }

    /**
     * 뷰홀더
     */
    inner class AmountViewHolder(binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root) {
        private val label = binding.titleView

        init {
            // The background is chosen once, when the holder is created, because selectable cannot
            // change for the adapter's lifetime.
            if (selectable) {
                label.setBackgroundResource(R.drawable.bg_amount_selectable)
            } else {
                ViewUtils.applyDefaultStyle(label)
            }
            // The handler looks up the position at click time rather than capturing it here,
            // because a holder is reused for other rows as the list scrolls.
            itemView.setOnClickListener { onItemClick(this, this@AmountAdapter, it) }
        }

        /** 아이템 클릭 */
        private fun onItemClick(holder: AmountViewHolder, adapter: AmountAdapter, view: View) {
            /* 아이템이 클릭될 때 뷰홀더 위치 유효성 검사 */
            if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION && adapter.itemCount > holder.bindingAdapterPosition) {
                /* 아이템 정보 추출 */
                val info = adapter.items[holder.bindingAdapterPosition]

                /* 아이템 선택 가능 여부 체크 */
                if (adapter.selectable) {
                    /* 전체 아이템 선택 해제 */
                    adapter.items.forEach { it.selected = false }
                    /* 선택 아이템 변경 */
                    info.selected = !info.selected
                    // Every flag was cleared just before, so the toggle always leaves the clicked
                    // item selected, even if it was already selected. A full refresh is used
                    // because both the old row and the new row change.
                    adapter.notifyDataSetChanged()
                }
                /* 클릭 핸들러 */
                adapter.listener(info.chargeAmount2)
            }
        }

        /** 아이템 뷰 바인딩 */
        fun bind(info: ChargeAmountInfo) {
            label.text = info.chargeAmountName2
            // The colour string is chosen by the selected flag and parsed on every bind, so a
            // recycled holder never keeps the previous row's colour.
            label.setTextColor(Color.parseColor(if (info.selected) ListHolder.decode("") else ChargeBarcodeInfoVO.decodeString("")))
            // Setting isSelected lets the selectable background drawable show its selected state.
            label.isSelected = info.selected
        }
    }

    /* 기본 클릭 처리: 아무 동작 없음 */
    private fun onAmountSelected(amount: Int) {
    }

    /** 홀더 */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return AmountViewHolder(CardTextBinding.inflate(inflater, parent, false))
    }

    /** 바인딩 */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates AmountViewHolder.
        bindItem(holder as AmountViewHolder, position)
    }

    /** 아이템 바인딩 */
    fun bindItem(holder: AmountViewHolder, position: Int) {
        /* 목록 인덱스 범위 체크 */
        if (items.size - 1 < position) {
            // Skips positions past the end of the list. For example, position 3 with 3 items gives
            // 2 < 3. This can happen if the items were swapped without a refresh.
            return
        }

        holder.bind(items[position])
    }

    /** 클릭 리스너 지정 */
    fun setListener(listener: (Int) -> Unit) {
        // Replaces the default handler. The listener receives chargeAmount2 after any change in
        // selection has been applied.
        this.listener = listener
    }

    /** 아이템 개수 */
    override fun getItemCount(): Int = items.size

    /** 아이템 목록 지정 */
    fun setItems(items: List<ChargeAmountInfo>) {
        // Only the reference changes and no notify call is made here.
        this.items = items
    }
}
