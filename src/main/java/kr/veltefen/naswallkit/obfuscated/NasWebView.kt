/*
 * Builds a WebView set up for the offer wall. It wires its own page client and chrome client, and
 * enables JavaScript, DOM storage and file access. Pages fit the screen width, loads bypass the
 * cache, and pinch zoom works without on-screen zoom buttons. Touches also pull focus into the
 * view.
 */
package kr.veltefen.naswallkit.obfuscated

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView

class NasWebView(context: Context, val listener: AuthUrlBuilder) : WebView(context) {

    var lastLoadUrl: String? = null

    init {
        NasWallWebClient(OfferWallVisibilityHandler(this)).let {
            webViewClient = it
        }
        NasWebChromeClient(WebChromeListener(this)).let {
            webChromeClient = it
        }


        // Remote debugging of web contents is on only when the host app is built debuggable. This
        // setting is static, so it applies to every WebView in the process.
        setWebContentsDebuggingEnabled((context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        // Together with wide view port and overview mode below, this makes pages open zoomed out
        // to fit the screen width.
        setInitialScale(1)
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        isScrollbarFadingEnabled = true
        settings.apply {
            // Form data saving is turned off only below API 26, where the setting still has an
            // effect.
            if (Build.VERSION.SDK_INT < 26) {
                @Suppress("Deprecation")
                saveFormData = false
            }
            setGeolocationEnabled(false)
            allowContentAccess = true
            javaScriptEnabled = true

            javaScriptCanOpenWindowsAutomatically = true // window.open()
            useWideViewPort = true
            @Suppress("Deprecation")
            setSupportMultipleWindows(false)
            @Suppress("Deprecation")
            setSupportZoom(true)
            setBuiltInZoomControls(true)
            loadWithOverviewMode = true
            loadsImagesAutomatically = true
            allowFileAccess = true
            // Every load goes to the network instead of the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
        }
        // Runs at once on this thread. It hides the zoom buttons while setBuiltInZoomControls
        // keeps pinch zoom.
        Runnable { disableZoomControls(this) }.run()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> {
                // Taking focus on touch lets page inputs receive keyboard input.
                if (!hasFocus()) {
                    requestFocus(View.FOCUS_UP or View.FOCUS_DOWN)
                }
            }
        }
        return super.onTouchEvent(event)
    }

    companion object {

        private fun disableZoomControls(webView: NasWebView) {
            webView.settings.setDisplayZoomControls(false)
        }
    }
}
