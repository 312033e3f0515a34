/*
 * A row holder that SimpleRecyclerAdapter fills with each row's data and its position.
 */
package recycler

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(item: Any?, position: Int)
}
