/*
 * Intercepts back presses and lets the offer wall's sender handle them first.
 */
package kr.veltefen.naswallkit.obfuscated

import androidx.activity.OnBackPressedCallback
import kr.veltefen.naswallkit.NasWallActivity

class BackPressCallback2(
    private val viewModel: NasWallViewModel,
    private val activity: NasWallActivity
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val sender = viewModel.sender!!
        // When the sender doesn't consume the press, this callback is disabled before
        // re-dispatching, so the next handler gets it.
        if (!sender.callLifecycleScript()) {
            isEnabled = false
            activity.onBackPressedDispatcher.onBackPressed()
        }
    }
}
