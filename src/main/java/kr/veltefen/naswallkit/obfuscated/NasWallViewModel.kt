/*
 * Holds the offer wall activity's state across configuration changes and resets every field in
 * onCleared.
 */
package kr.veltefen.naswallkit.obfuscated

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

class NasWallViewModel : ViewModel() {

    var color: String? = null
    var lifecycleObserver: LifecycleObserver? = null

    var started = false
    var sender: OfferWallView? = null
    var resumed = false
    var backCallback: BackPressCallback2? = null
    var onClearedCallback: (() -> Unit)? = null

    override fun onCleared() {
        super.onCleared()
        // The callback runs first, so it still sees the fields before they are reset.
        onClearedCallback?.invoke()
        started = false
        sender = null
        resumed = false
        // Unregisters the back callback from its dispatcher, so the dispatcher no longer reaches
        // this view model or the activity.
        backCallback?.remove()
        backCallback = null
        lifecycleObserver = null
        color = null
        onClearedCallback = null

    }
}
