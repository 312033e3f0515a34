/*
 * Shows the offerwall's terms-error layout as a single list item; binding wires its close view so
 * a tap closes the offerwall through the context's navigator.
 */
package com.tnkfactory.ad.basic

import android.view.View
import com.tnkfactory.ad.AppResources
import com.tnkfactory.ad.TnkContext
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Item

class TnkAdListTermsErrorItem constructor(val tnkContext: TnkContext): Item<GroupieViewHolder>() {
    override fun getLayout(): Int { return  AppResources.layout.com_tnk_offerwall_terms_error }

    override fun getSpanSize(spanCount: Int, position: Int): Int {
        // Ignores spanCount and position, so this item asks for 12 spans wherever it sits.
        return 12
    }

    fun onCloseClicked(v: View) {
        tnkContext.getNavi().closeOfferwall()
    }

    override fun bind(viewHolder: GroupieViewHolder, position: Int) {
        viewHolder.root.findViewById<View>(AppResources.id.con_tnk_off_ad_list_terms_close).setOnClickListener { onCloseClicked(it) }
    }
}
