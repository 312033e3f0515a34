package app.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CheckableRowBinding as UserItemBinding
import app.util.TextUtil
import util.ViewUtil
import util.setTextByIsOn
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UserInfo
import com.zenvotor.mobile.net.models.XecureVO

/**
 * Adapter for the user-selection screen.
 *
 * Selection model:
 *   - Exactly one row is [UserInfo.isLoggedIn] at a time.
 *   - Tapping any row marks it as the active login and notifies the parent via [onSelect].
 *   - When the list has only one entry, tapping is a no-op because there is nothing else to pick.
 */
class UserSelectAdapter(private val context: Context) : RecyclerView.Adapter<UserSelectAdapter.UserViewHolder>() {
    private var items: List<UserInfo> = emptyList()

    private var onSelect: (UserInfo) -> Unit = {
        onSelectDefault(it)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = UserItemBinding.inflate(inflater, parent, false)
        return UserViewHolder(binding)
    }

    fun setItems(items: List<UserInfo>) {
        this.items = items
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: UserViewHolder, position: Int) {
        onBindItem(holder, position)
    }

    fun onBindItem(holder: UserViewHolder, i: Int) {
        if (items.size - 1 < i) {
            return
        }

        holder.bind(i, items[i])
    }

    inner class UserViewHolder(binding: UserItemBinding) : RecyclerView.ViewHolder(binding.root) {
        private val checkBox: CheckBox = binding.checkBox
        private val label: TextView = binding.label
        private val countText: TextView = binding.countText
        private val descText: TextView = binding.descText

        init {
            itemView.setOnClickListener {
                this@UserSelectAdapter.onItemClicked(this, this@UserSelectAdapter, it)
            }
        }

        fun bind(i: Int, vo: UserInfo) {
            itemView.isSelected = vo.isLoggedIn

            checkBox.isChecked = vo.isLoggedIn

            checkBox.text = vo.membId
            ViewUtil.applySelection(checkBox, checkBox.isSelected)

            countText.text = countText.context.getString(R.string.str_explain_count, TextUtil.formatWithComma(vo.cashBal))
            ViewUtil.applySelection(countText, countText.isSelected)

            ViewUtil.applySelection(label, vo.isLoggedIn)

            descText.visibility = if (vo.membStat == XecureVO.decodeString("")) View.VISIBLE else View.GONE
            descText.text = vo.membStat
        }
    }

    private fun onItemClicked(holder: UserViewHolder, adapter: UserSelectAdapter, v: View) {
        if (holder.adapterPosition == RecyclerView.NO_POSITION || adapter.itemCount - 1 < holder.adapterPosition) {
            return
        }

        if (adapter.items.size == 1) {
            // Nothing else to choose from; treat as a no-op.
            return
        }

        adapter.items.forEach { it.isLoggedIn = false }
        val vo = adapter.items[holder.adapterPosition]
        // Toggling against the previous value is harmless after the reset above, but the
        // active row will end up `true` because we flip from `false` -> `true` here.
        vo.isLoggedIn = !vo.isLoggedIn

        adapter.notifyDataSetChanged()
        adapter.onSelect.invoke(vo)
    }

    @Suppress("UNUSED_PARAMETER")
    private fun onSelectDefault(vo: UserInfo) {
    }
}

// The views of the shared checkable row, the selection style and the login flag under the names used here
private val UserItemBinding.label get() = firstText
private val UserItemBinding.countText get() = secondText
private val UserItemBinding.descText get() = thirdText
private fun ViewUtil.applySelection(view: TextView, selected: Boolean) = view.setTextByIsOn(selected)
private var UserInfo.isLoggedIn
    get() = loggedIn
    set(value) { loggedIn = value }
