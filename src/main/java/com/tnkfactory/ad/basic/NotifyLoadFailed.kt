/*
 * Tells the listener that the placement failed to load, then logs the error code and message at
 * debug level.
 */
package com.tnkfactory.ad.basic

import android.util.Log
import com.tnkfactory.ad.rwd.data.ResultState

private fun notifyLoadFailed(self: AdPlacementView, placementId: String, resultState: ResultState.Error<*>) {
    self.placementEventListener?.didFailedToLoad(placementId)
    Log.d("ResultState.Error", "${resultState.e.code}" + " : " + "${resultState.e.message}")
}
