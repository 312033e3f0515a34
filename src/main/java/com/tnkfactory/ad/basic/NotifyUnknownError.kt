/*
 * Reports a failure with the literal "unknown error" in place of a placement id.
 */
package com.tnkfactory.ad.basic

import android.util.Log

private fun notifyUnknownError(self: AdPlacementView) {
    self.placementEventListener?.didFailedToLoad("unknown error")
    Log.d("ResultState.Error", "unknown error")
}
