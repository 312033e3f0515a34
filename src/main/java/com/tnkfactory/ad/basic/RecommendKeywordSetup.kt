/*
 * Fills the dialog's recommend-keyword RecyclerView with four fixed keyword entries laid out in a
 * two-column grid.
 */
package com.tnkfactory.ad.basic

import androidx.recyclerview.widget.GridLayoutManager
import com.tnkfactory.ad.off.data.CpsFavoriteKeywardVo
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

// Fallback keyword grid used when the favorite keyword request fails.
internal fun recommendKeywordSetup(dialog: TnkCpsSearchWithFilterDialog) {
    // When the dialog has no such RecyclerView, nothing happens.
    dialog.comTnkOffRvSearchRecommendKeyword?.let { recyclerView ->
        recyclerView.layoutManager = GridLayoutManager(dialog.context, 2)
        val adapter = GroupAdapter<GroupieViewHolder>()
        // Each entry carries an id, a label and an order index from 0 to 3, and each is wrapped in
        // a FavoriteKeywordHolder and added to the adapter in array order.
        arrayOf(
            CpsFavoriteKeywardVo(1, "1\ub4f1", 0),
            CpsFavoriteKeywardVo(2, "2\ub4f1", 1),
            CpsFavoriteKeywardVo(3, "3\ub4f1", 2),
            CpsFavoriteKeywardVo(4, "4\ub4f1", 3)
        ).map { adapter.add(dialog.FavoriteKeywordHolder(it)) }
        // The adapter is attached only after all four items have been added.
        recyclerView.adapter = adapter
    }
}
