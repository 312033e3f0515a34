/*
 * Forwards an item click to the placement listener, if one is set.
 */
package com.tnkfactory.ad.basic

private fun notifyItemClicked(self: AdPlacementView, adid: String, data: String) {
    self.placementEventListener?.didAdItemClicked(adid, data)
}
