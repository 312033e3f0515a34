/*
 * Lists each AccountInfo as a checkable row showing its id, checked when it is enabled. Tapping a
 * row sets enabled on the tapped account only, clears it on all the others, and redraws every row,
 * so after a tap exactly one account is checked.
 */
package list

import android.content.Context
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.zenvotor.mobile.net.models.AccountInfo

/** The partner accounts linked to the member: tapping one selects it (the one the exchange goes to). */
class AccountListAdapter(private val context: Context) : RecyclerView.Adapter<AccountListAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not refresh the rows by itself.
     */
    var items: List<AccountInfo> = emptyList()

    class ViewHolder(val view: CheckedTextView) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = CheckedTextView(context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        view.setCheckMarkDrawable(android.R.drawable.checkbox_off_background)
        view.setPadding(48, 40, 48, 40)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.view.text = item.id
        holder.view.isChecked = item.enabled
        holder.view.setCheckMarkDrawable(
            if (item.enabled) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
        )
        holder.view.setOnClickListener {
            // Identity comparison (===) keeps two accounts with equal fields from both being
            // selected.
            items.forEach { it.enabled = it === item }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int = items.size
}
