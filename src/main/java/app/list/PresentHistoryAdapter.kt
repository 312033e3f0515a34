/*
 * Shows a present history screen with three row types: 0 is an empty-state title, 1 is a gift-list
 * row, and any other type is an empty-state detail. Tapping the gift row's text returns to
 * MainActivity. It then posts two events on EventBus: a CodeLabel with navigation_charge and an
 * ItemHolder with the CHARGE item model.
 */
package app.list

import constants.ChargeSource
import bus.EventBus
import recycler.SimpleRecyclerAdapter
import recycler.SimpleViewHolder
import app.data.holder.CodeLabel
import app.data.holder.ItemHolder
import app.ui.binding.EmptyDetailBinding
import app.ui.binding.EmptyTitleBinding
import app.ui.binding.LabelBinding2 as GiftListBinding
import androidx.viewbinding.ViewBinding as RootBinding
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.main.MainActivity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class PresentHistoryAdapter(val context: Context):
    SimpleRecyclerAdapter() {
    inner class GiftListViewHolder(binding: GiftListBinding) : SimpleViewHolder(binding.root) {
        private val textView = binding.textView

        init {
            // Only the text view takes clicks, not the whole row.
            textView.setOnClickListener { view -> onItemClick(this@PresentHistoryAdapter, view) }
        }

        override fun bind(any: Any?, position: Int) {
            bindText(any as String?, position)
        }

        fun bindText(text: String?, position: Int) {}

        private fun onItemClick(adapter: PresentHistoryAdapter, view: View) {
            with(adapter.context) {
                startActivity(
                    Intent(adapter.context, MainActivity::class.java).apply {
                        // CLEAR_TOP together with SINGLE_TOP reuses a running MainActivity. It
                        // finishes the activities above it and delivers the intent to onNewIntent
                        // instead of creating a new instance.
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                    }
                )

                // Both events are posted right after startActivity, the navigation code first and
                // the item model second.
                with(EventBus) {
                    post(
                        CodeLabel(
                            R.id.navigation_charge
                        )
                    )
                    post(
                        ItemHolder(
                            ChargeSource.ItemModel.CHARGE
                        )
                    )
                }
            }
        }
    }

    /**
     * Takes any ViewBinding, so both empty-state layouts share this holder.
     */
    inner class EmptyViewHolder(binding: RootBinding) : SimpleViewHolder(binding.root) {
        override fun bind(any: Any?, position: Int) {
            bindEmpty(any as String?, position)
        }

        fun bindEmpty(text: String?, position: Int) {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            0 -> EmptyViewHolder(
                EmptyTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            1 -> GiftListViewHolder(
                GiftListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            else -> EmptyViewHolder(
                EmptyDetailBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }

    companion object
}
