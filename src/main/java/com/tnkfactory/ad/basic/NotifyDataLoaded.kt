/*
 * Reports a loaded placement to the listener, passing cust_data, or an empty string when it is
 * missing.
 */
package com.tnkfactory.ad.basic

private fun notifyDataLoaded(self: AdPlacementView, placementId: String) {
    self.placementEventListener?.run {
        val custData = self.pubInfo?.cust_data ?: ""
        didAdDataLoaded(placementId, custData)
    }
}
