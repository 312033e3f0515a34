// Stand-in for Groupie's GroupieViewHolder (com.xwray.groupie, not served here): the view holder
// that an Item binds to.
package com.xwray.groupie

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView)
