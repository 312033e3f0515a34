// Stand-in for IGAWorks Adpopcorn (the offer-wall reward SDK, not served here): keeps the member id the
// app hands it and answers the offer-wall request with a short notice. Only the members the app calls.
package com.igaworks.adpopcorn

import android.content.Context
import android.widget.Toast

object Adpopcorn {

    /** The id offers are credited to; set by the free-charge screen. */
    @JvmStatic
    var userId: String? = null
        private set

    @JvmStatic
    fun setUserId(context: Context, userId: String) {
        this.userId = userId
    }

    @JvmStatic
    fun openOfferwall(context: Context) {
        val text = if (userId.isNullOrEmpty()) "Offer wall: no member id set" else "Offer wall is not available here"
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
