/*
 * Shows brand images in a RecyclerView and turns a tap on one into a navigation event. The list
 * lives in items, which setItems replaces and clearItems empties. Neither method calls a notify
 * method, so the caller must tell the RecyclerView that the data changed. Each row loads its image
 * with Glide. A tap looks up the brand at the holder's current position and posts a CodeLabel
 * carrying navigation_brand and that brand's fullUrl on EventBus.
 */
package app.list

import app.ui.binding.ImageRowBinding as ImageBinding
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions as ImageTransforms
import bus.EventBus
import app.data.holder.CodeLabel
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.GiftCatBrandVO
import com.bumptech.glide.Glide
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BrandAdapter(val context: Context) :
    RecyclerView.Adapter<BrandAdapter.BrandViewHolder>() {
    private var items = mutableListOf<GiftCatBrandVO>()

    inner class BrandViewHolder(binding: ImageBinding) : RecyclerView.ViewHolder(binding.root) {
        private val image = binding.imageView

        init {
            // The listener is set once per holder, so a recycled holder reads its position at tap
            // time instead of keeping the item it was first bound to.
            itemView.setOnClickListener { view -> onItemClick(this, this@BrandAdapter, view) }
        }

        fun bind(position: Int, any: GiftCatBrandVO) {
            // Loads imgUrlm, or imgUrl1m when imgUrlm is empty, center-cropped with a cross-fade;
            // a failed load shows ic_brand_error.
            Glide.with(context)
                .load(any.imgUrlm.ifEmpty { any.imgUrl1m })
                .apply(
                    ImageRequestOptions()
                        .centerCrop()
                        .error(R.drawable.ic_brand_error)
                )
                .transition(ImageTransforms.withCrossFade())
                .into(image)
        }

        private fun onItemClick(
            holder: BrandViewHolder,
            adapter: BrandAdapter,
            view: View
        ) {
            val check = holder.adapterPosition
            // -1 is RecyclerView.NO_POSITION, which a holder reports while it is being removed or
            // waits for layout. The second test drops positions past the list, for example
            // position 3 when only 3 items remain (last index 2).
            if (check == -1 || (adapter.itemCount - 1) < holder.adapterPosition) return

            val brand: GiftCatBrandVO = adapter.items[holder.adapterPosition]

            EventBus.post(
                CodeLabel(
                    R.id.navigation_brand,
                    brand.fullUrl
                )
            )
        }
    }

    fun clearItems() {
        items.clear()
    }

    fun setItems(list: List<GiftCatBrandVO>) {
        // toMutableList makes a new list, so later changes to the caller's list don't reach the
        // adapter.
        items = list.toMutableList()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BrandViewHolder =
        BrandViewHolder(
            ImageBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )

    override fun onBindViewHolder(holder: BrandViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: BrandViewHolder, position: Int) {
        // A position past the list returns without binding and leaves the holder's previous image.
        if ((items.size - 1) < position) return

        holder.bind(position, items[position])
    }

    override fun getItemCount(): Int = items.size
}
