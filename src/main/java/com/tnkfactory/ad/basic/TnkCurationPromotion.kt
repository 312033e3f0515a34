/*
 * A promotion ad cell that reuses the basic ad item binding and then adjusts its root view. The
 * first child is hidden when the item has no app id and shown otherwise. Horizontal padding
 * depends on the LEFT direction flag, and each cell spans six grid columns.
 */
package com.tnkfactory.ad.basic

import android.view.View
import android.view.ViewGroup
import com.tnkfactory.ad.AppResources
import com.tnkfactory.ad.off.TnkDirection
import com.tnkfactory.ad.style.DpUtil
import com.xwray.groupie.GroupieViewHolder

class TnkCurationPromotion: TnkAdListBasicItem() {

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        // The base binding runs first. INVISIBLE hides the first child but keeps its space, so the
        // cell keeps its size.
        super.bind(viewHolder, position)

        (viewHolder.root as ViewGroup).let { rootLayout ->
            if (adItem.appId == 0L) {
                (rootLayout as ViewGroup).getChildAt(0).visibility = View.INVISIBLE
            } else {
                (rootLayout as ViewGroup).getChildAt(0).visibility = View.VISIBLE
                // This is a bitwise test: it holds whenever the LEFT bit is set, even with other
                // bits set. LEFT gives 20dp left and 5dp right padding, and the other case mirrors
                // it.
                if ((direction and TnkDirection.LEFT) == TnkDirection.LEFT) {
                    rootLayout.setPadding(
                        DpUtil.dpToPx(20F), rootLayout.paddingTop,
                        DpUtil.dpToPx(5F), rootLayout.paddingBottom
                    )
                } else {
                    rootLayout.setPadding(
                        DpUtil.dpToPx(5F), rootLayout.paddingTop,
                        DpUtil.dpToPx(20F), rootLayout.paddingBottom
                    )
                }

            }
        }
    }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        // The span is fixed at six whatever spanCount is, so in a six-span grid a promotion fills
        // a row.
        return 6
    }

    override fun getLayout(): Int {
        return AppResources.layout.com_tnk_offerwall_adlist_promotion
    }
}
