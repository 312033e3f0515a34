/*
 * Turns offer wall page events into actions on the host activity. It finishes the activity, tints
 * the status bar and registers lifecycle observers. It also fires the success or failure callback
 * stored for the activity's key. The handlers map lives on the activity's companion, so each event
 * looks up its callbacks by that key.
 */
package kr.veltefen.naswallkit.obfuscated

import android.view.Window
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelLazy
import kr.veltefen.naswallkit.NasWallActivity
import kr.veltefen.naswallkit.define.NasWallError

internal class WallEventListener(
    private val viewModel: NasWallViewModel,
    private val activity: NasWallActivity,
    private val viewModelLazy: ViewModelLazy<NasWallViewModel>
) : PageStateListener {
    override fun onAttached(sender: OfferWallView) {
        activity.finish()
    }

    override fun onAttachedWithTag(sender: OfferWallView, color: String) {
        // The color is kept in the view model, so it outlives the activity's configuration
        // changes.
        viewModelLazy.value.color = color
        val window: Window = activity.window
        window.applyStatusBarColor(color)
    }

    override fun onAttachedWithOwner(sender: OfferWallView, owner: LifecycleObserver) {
        viewModel.lifecycleObserver = owner

        // The observer is stored in the view model and also added to the activity's lifecycle, so
        // it receives lifecycle events.
        activity.lifecycle.addObserver(viewModel.lifecycleObserver!!)
    }

    override fun onDetached(sender: OfferWallView) {
        viewModel.resumed = true

        // Nothing is called when no handlers are registered under this key.
        activity.key.let { key ->
            if (NasWallActivity.handlers.containsKey(key)) {
                NasWallActivity.handlers[key].apply {
                    this?.onSuccess?.invoke()
                }
            }
        }
    }

    override fun onAttachedWithError(sender: OfferWallView, error: NasWallError) {
        activity.key.let { key ->
            if (NasWallActivity.handlers.containsKey(key)) {
                NasWallActivity.handlers[key].apply {
                    this?.onFail?.invoke(error)
                }
            }
        }
    }
}
