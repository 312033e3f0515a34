/*
 * Binds disclosure rows and a footer button in a RecyclerView. Each holder installs its click
 * listener once, when it is created, and works out its position only when tapped. A tap passes
 * through a position check and then calls a replaceable lambda, so the screen gets the tapped
 * DartVO and its index, or just the footer tap. Rows are read through getItem and itemCount from
 * SimpleRecyclerAdapter.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder
import app.ui.binding.ButtonItemBinding
import app.ui.binding.TextPairBinding as DartItemBinding
import app.util.DateUtil
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.DartVO
import com.zenvotor.mobile.net.models.base.ResponseData

/**
 * Adapter for the disclosure (DART) list. View type 0 is a disclosure row; any other view type
 * is rendered as a footer button.
 */
class DartAdapter(private val context: Context) : SimpleRecyclerAdapter() {
    /**
     * Until setFooterAction replaces it, this calls the empty onFooterClick, so footer taps do
     * nothing.
     */
    private var footerAction: () -> Unit = {
        onFooterClick()
    }

    /**
     * Until setDartAction replaces it, this calls the empty onDartAction, so row taps do nothing.
     */
    private var dartAction: (DartVO, Int) -> Unit = { vo, i ->
        onDartAction(vo, i)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val binding = DartItemBinding.inflateAttached(inflater, parent, false)
            return DartViewHolder(binding)
        }

        val inflater = LayoutInflater.from(parent.context)
        val binding = ButtonItemBinding.inflateAttached(inflater, parent, false)
        return ButtonViewHolder(binding)
    }

    fun setFooterAction(b: () -> Unit) {
        this.footerAction = b
    }

    fun setDartAction(c: (DartVO, Int) -> Unit) {
        this.dartAction = c
    }

    inner class ButtonViewHolder(binding: ButtonItemBinding) : SimpleViewHolder(binding.root) {
        private val button: TextView = binding.button

        /**
         * The footer has no data of its own, so the item is ignored and bindFooter leaves the row
         * unchanged.
         */
        override fun bind(item: Any?, adapterPosition: Int) {
            bindFooter(Unit, adapterPosition)
        }

        /**
         * The listener is set up once per holder and looks up the current position only when
         * tapped, so recycled holders still report the right row.
         */
        init {
            button.setOnClickListener {
                this@DartAdapter.onButtonClick(this, this@DartAdapter, it)
            }
        }


        fun bindFooter(item: Unit, i: Int) {
        }
    }

    inner class DartViewHolder(binding: DartItemBinding) : SimpleViewHolder(binding.root) {
        private val titleText: TextView = binding.titleView
        private val priceText: TextView = binding.priceView

        init {
            itemView.setOnClickListener {
                this@DartAdapter.onItemClicked(this, this@DartAdapter, it)
            }
        }

        override fun bind(item: Any?, adapterPosition: Int) {
            bindDart(item as DartVO?, adapterPosition)
        }

        fun bindDart(vo: DartVO?, i: Int) {
            // A null item returns early, so a recycled row keeps the title and date it showed
            // before.
            if (vo == null) {
                return
            }

            // The registration date is reformatted by DateUtil and shown in the view bound as
            // priceView.
            priceText.text =
                DateUtil.convertDateFormat(vo.regDate, ResponseData.decodeString(""), CompanyVO.unscramble(""))
            titleText.text = vo.title
        }
    }

    private fun onButtonClick(holder: ButtonViewHolder, adapter: DartAdapter, v: View) {
        // This skips taps on holders that have no position or point past the list. For example,
        // with itemCount 3, position 3 gives 2 < 3 and returns.
        if (holder.adapterPosition == RecyclerView.NO_POSITION || adapter.itemCount - 1 < holder.adapterPosition) {
            return
        }

        adapter.footerAction.invoke()
    }

    private fun onItemClicked(holder: DartViewHolder, adapter: DartAdapter, v: View) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION || adapter.itemCount - 1 < holder.adapterPosition) {
            return
        }

        // The item is looked up again at tap time, so the handler gets the row as it is now,
        // together with its index.
        adapter.dartAction.invoke(adapter.getItem(holder.adapterPosition) as DartVO, holder.adapterPosition)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onFooterClick() {

    }

    @Suppress("UNUSED_PARAMETER")
    private fun onDartAction(vo: DartVO, i: Int) {

    }
}

// The date view of the shared text-pair row, under the name this adapter reads
private val DartItemBinding.priceView get() = subtitleView
