/*
 * Lists a user's inquiries. View type 0 builds an inquiry row and every other type builds a
 * spinning progress wheel. An inquiry row shows the category, the question date, the formatted
 * question text and a status label whose color depends on whether the status is answered. A tap
 * reads the InquireVO at the holder's current position and passes it, with that position, to the
 * listener from setOnItemClick. That listener does nothing until it is set.
 */
package app.list

import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder
import constants.ChargeSource
import codec.TextDecoder
import text.TextFormatter
import app.util.DateUtil
import app.ui.binding.ConstraintTextBinding
import app.ui.binding.ProgressBinding
import com.zenvotor.mobile.net.models.ChrgDetailList
import com.zenvotor.mobile.net.models.InquireVO
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class InquireAdapter(private val context: Context):
    SimpleRecyclerAdapter() {
    
    /**
     * The no-op default means taps made before setOnItemClick are ignored.
     */
    private var onItemClick: (InquireVO, Int) -> Unit = ::defaultClick

    private fun defaultClick(vo: InquireVO, position: Int) {}

    fun setOnItemClick(listener: (InquireVO, Int) -> Unit) {
        onItemClick = listener
    }

    inner class InquireViewHolder(binding: ConstraintTextBinding) : SimpleViewHolder(binding.root) {
        private val fourth = binding.textFourth
        private val first = binding.textFirst
        private val second = binding.textSecond
        private val third = binding.textThird
        private val divider = binding.dividerView

        init {
            itemView.setOnClickListener { view -> onItemClick(this, this@InquireAdapter, view) }
        }

        override fun bind(any: Any?, position: Int) {
            bindInquire(any as InquireVO?, position)
        }

        fun bindInquire(vo: InquireVO?, position: Int) {
            vo ?: return

            fourth.text = vo.categoryFullName.orEmpty()

            // Uses the modified time, or the registered time when that is empty, and reformats it
            // from the decoded source pattern.
            first.text = DateUtil.convertDateFormat(
                vo.questionModifiedTimeValue.ifEmpty { vo.questionRegisteredTimeValue },
                fromPattern = ChrgDetailList.decode("")
            )
            second.text = TextFormatter.format(vo.questionText)
            third.text = ChargeSource.QnaStatus.labelOf(vo.qnaStatusValue)

            // Only the ANSWERED code picks the first color; every other status value, unknown ones
            // included, gets the second.
            third.setTextColor(
                Color.parseColor(
                    if (vo.qnaStatusValue == ChargeSource.QnaStatus.ANSWERED.code)
                        TextDecoder.decode("")
                    else
                        ChrgDetailList.decode("")
                )
            )

            // itemCount counts rows of every type. With 10 inquiries plus a progress row (11
            // rows), the inquiry at position 9 still shows its divider, and only the very last row
            // hides it.
            divider.visibility =
                if (position == itemCount - 1) View.GONE else View.VISIBLE
        }

        private fun onItemClick(
            holder: InquireViewHolder,
            adapter: InquireAdapter,
            view: View
        ) {
            val check = holder.adapterPosition
            // Drops taps while the holder has no position (-1) or its position is past the current
            // item count.
            if (check == -1 || (adapter.itemCount - 1) < holder.adapterPosition) return

            val vo = adapter.getItem(holder.adapterPosition) as InquireVO

            adapter.onItemClick(vo, holder.adapterPosition)
        }
    }

    inner class ProgressViewHolder(binding: ProgressBinding) : SimpleViewHolder(binding.root) {
        private val progress = binding.progressWheel

        override fun bind(any: Any?, position: Int) {
            bindLoading(any as Unit?, position)
        }

        fun bindLoading(f: Unit?, position: Int) {
            // Starts the wheel spinning on every bind; the item's value is not used.
            progress.spin()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> InquireViewHolder(
                ConstraintTextBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
            else -> ProgressViewHolder(
                ProgressBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    companion object
}
