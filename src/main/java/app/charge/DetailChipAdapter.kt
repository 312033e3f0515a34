/*
 * Builds one tappable chip for each detail of a charge method and hands the tapped detail's code
 * to a single listener. Chips are created in code rather than inflated, each with a fixed height
 * taken from resources. setItems only swaps the list, so the caller notifies the adapter
 * afterwards.
 */
package app.charge

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChrgDetailList

/**
 * The detail chips of a charge-method group in [ChargeListAdapter]: a tap hands on the detail code.
 */
class DetailChipAdapter(private val context: Context) : RecyclerView.Adapter<DetailChipAdapter.ChipViewHolder>() {

    private var items: List<ChrgDetailList> = emptyList()
    /**
     * This is a no-op until setListener is called, so earlier taps do nothing.
     */
    private var listener: (String) -> Unit = {}

    fun setItems(list: List<ChrgDetailList>) {
        items = list
    }

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    inner class ChipViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView) {
        init {
            textView.setOnClickListener {
                // The position is checked against NO_POSITION and the list size so that a tap on a
                // row being removed, or on a stale list, is ignored.
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION && position < items.size) {
                    listener(items[position].chargeMethodCode)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChipViewHolder {
        val chip = TextView(context).apply {
            // Each chip fills its parent's width, and its height is the main_chip_height dimension
            // in pixels.
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, context.resources.getDimensionPixelSize(R.dimen.main_chip_height))
            gravity = Gravity.CENTER
            setBackgroundResource(R.drawable.charge_chip_bg)
        }
        return ChipViewHolder(chip)
    }

    override fun onBindViewHolder(holder: ChipViewHolder, position: Int) {
        holder.textView.text = items[position].methodDetailName
    }

    override fun getItemCount(): Int = items.size
}
