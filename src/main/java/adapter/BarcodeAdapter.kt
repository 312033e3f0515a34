/*
 * Shows a list of barcode use places, each as a name and a logo loaded with Glide, and reports a
 * tapped place to one listener. setItems only swaps the list reference and does not notify
 * RecyclerView, so the caller triggers the redraw after it. The click handler reads the same list
 * that onBindViewHolder reads, so positions and items stay in step.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BarcodeStoreItemBinding
import com.bumptech.glide.Glide
import com.zenvotor.mobile.net.models.BarcodeUseInfo

/**
 * 바코드 사용처 목록 어댑터
 */
class BarcodeAdapter(private val context: Context) : RecyclerView.Adapter<BarcodeAdapter.ViewHolder>() {

    /**
     * Replaced whole by setItems; it starts empty, so getItemCount is zero until then.
     */
    private var items: List<BarcodeUseInfo> = emptyList()

    /** 사용처 클릭 리스너 */
    private var listener: (BarcodeUseInfo) -> Unit = {}

    inner class ViewHolder(private val binding: BarcodeStoreItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener {
                val position = bindingAdapterPosition
                // The range check ignores a tap on a row that is being removed, or a tap that
                // comes after the list was replaced with a shorter one but before the rows were
                // rebound.
                if (position != RecyclerView.NO_POSITION && position < items.size) {
                    listener(items[position])
                }
            }
        }

        fun bind(item: BarcodeUseInfo) {
            binding.nameView.text = item.name
            Glide.with(context).load(item.iconUrl).into(binding.logoView)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(BarcodeStoreItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    /** 사용처 목록 지정 */
    fun setItems(list: List<BarcodeUseInfo>) {
        items = list
    }

    /** 클릭 리스너 지정 */
    fun setOnItemClickListener(listener: (BarcodeUseInfo) -> Unit) {
        this.listener = listener
    }
}
