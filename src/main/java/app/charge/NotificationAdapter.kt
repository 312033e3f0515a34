/*
 * Shows a list of strings in a RecyclerView, with one title per row and an arrow icon on every row
 * except the last. The list is set through the constructor, and its setter is private, so only
 * this class can replace it. Each row is bound by position through bindItem, which skips indexes
 * outside the list.
 */
package app.charge

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.NotificationItemBinding

/**
 * 알림 항목 어댑터
 */
class NotificationAdapter(private val context: Context, items: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /** 아이템 목록 */
    var items: List<String> = items
        /**
         * Outside code can read the list but cannot assign a new one.
         */
        private set

    /**
     * 뷰홀더
     */
    inner class NotificationViewHolder(binding: NotificationItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val titleView: TextView = binding.titleView
        private val arrowView = binding.arrowView

        init {
            itemView.setOnClickListener { onRowClicked(this, this@NotificationAdapter, it) }
        }

        /**
         * 아이템 바인딩
         */
        fun bind(position: Int, data: String) {
            // With 4 items, only position 3 (items.size - 1) gets an INVISIBLE arrow. That arrow
            // keeps its space, so the titles stay aligned.
            titleView.text = data
            /* 마지막 아이템은 화살표 아이콘을 감춘다 */
            arrowView.visibility = if (position == items.size - 1) View.INVISIBLE else View.VISIBLE
        }
    }

    /** 아이템 목록 클릭 */
    private fun onRowClicked(holder: NotificationViewHolder, adapter: NotificationAdapter, view: View) {
        /* 뷰홀더 위치 유효성만 확인하며 별도 처리는 없다 */
        if (holder.j() != RecyclerView.NO_POSITION && adapter.itemCount > holder.j()) {
        }
    }

    /** 홀더 */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return NotificationViewHolder(NotificationItemBinding.inflate(inflater, parent, false))
    }

    /** 바인딩 */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates NotificationViewHolder.
        bindItem(holder as NotificationViewHolder, position)
    }

    /** 아이템 바인딩 */
    fun bindItem(holder: NotificationViewHolder, position: Int) {
        /* 목록 인덱스 범위 체크 */
        if (items.size - 1 < position) {
            // Positions at or beyond the list size leave the holder as it was.
            return
        }

        val data = items[position]
        holder.bind(position, data)
    }

    /** 아이템 개수 */
    override fun getItemCount(): Int = items.size
}
