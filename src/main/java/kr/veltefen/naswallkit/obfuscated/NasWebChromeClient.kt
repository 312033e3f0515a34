/*
 * Customizes WebView chrome events for the offer wall. When a script closes the window, the
 * holder's listener is told. JavaScript alerts become native dialogs, full-screen video is played
 * directly, and console output is swallowed. The other overrides only defer to the default
 * behavior.
 */
package kr.veltefen.naswallkit.obfuscated

import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Bitmap
import android.os.Message
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.VideoView

internal class NasWebChromeClient(private val listener: WebChromeListener) : WebChromeClient() {

    override fun onCloseWindow(window: WebView?) {
        // Forwards a script-closed window as onAttached to the listener of the holder reached
        // through the web view, before the default handling runs.
        listener.webView.listener.holder.let {
            it.listener.onAttached(it)
        }

        super.onCloseWindow(window)
    }

    override fun onCreateWindow(view: WebView?, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
        return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
    }

    override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
        view?.let {
            // The page's script stays paused until confirm or cancel is called, so both the button
            // and a dismiss report back.
            AlertDialog.Builder(it.context)
                .setMessage(message)
                .setPositiveButton("확인") { dialog: DialogInterface, i: Int -> result?.confirm() }
                .setOnCancelListener { result?.cancel() }
                .show()
            // Returning true tells the WebView the app showed the alert itself. With no view, the
            // default handling is used.
            return true
        }

        return super.onJsAlert(view, url, message, result)
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
    }

    override fun onReceivedIcon(view: WebView?, icon: Bitmap?) {
        super.onReceivedIcon(view, icon)
    }

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        if (view is FrameLayout) {
            val frame = view
            // Only a VideoView focused inside a FrameLayout is handled. It is taken out of the
            // frame and started directly, and any other custom view is ignored.
            if (frame.focusedChild is VideoView) {
                val video = frame.focusedChild as VideoView
                frame.removeView(video)


                video.setOnPreparedListener {
                    // pass
                }
                video.setOnCompletionListener { player ->
                    player.stop()
                    // After playback ends, the player is stopped and the default hide runs.
                    super.onHideCustomView()
                }
                // Returning false leaves errors to VideoView's own handling.
                video.setOnErrorListener { _, _, _ -> false }
                video.start()
            }
        }
    }

    /**
     * Returning true marks every console message as handled, so none reach the default log.
     */
    override fun onConsoleMessage(message: ConsoleMessage?) = true

}
