/*
 * Lists the identity-verification providers by name and by an image loaded with Glide, and passes
 * the tapped provider to one callback. setItems swaps the list without a redraw, so the caller
 * notifies the adapter.
 */
package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.IconTextBinding
import com.bumptech.glide.Glide
import com.zenvotor.mobile.net.models.UnifiedAuthVO

/** The identity-verification providers, each with its logo and name; a tap hands the provider on. */
class UnifiedAuthAdapter(private val context: Context) : RecyclerView.Adapter<UnifiedAuthAdapter.ViewHolder>() {

    private var items: List<UnifiedAuthVO> = emptyList()
    /**
     * This is a no-op until a listener is set.
     */
    private var onItemClick: (UnifiedAuthVO) -> Unit = {}

    fun setOnItemClickListener(listener: (UnifiedAuthVO) -> Unit) {
        onItemClick = listener
    }

    fun setItems(items: List<UnifiedAuthVO>) {
        this.items = items
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(IconTextBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.titleView.text = item.svcNm
        Glide.with(context).load(item.imgUrl).into(holder.binding.iconView)
        // The listener is set on each bind and captures the bound item, so a recycled row always
        // reports the provider it currently shows.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }

    class ViewHolder(val binding: IconTextBinding) : RecyclerView.ViewHolder(binding.root)
}
