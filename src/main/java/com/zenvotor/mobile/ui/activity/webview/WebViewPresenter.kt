package com.zenvotor.mobile.ui.activity.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.data.holder.FlagMessage
import app.data.holder.StringPair
import app.util.InputFilters
import bus.EventBus
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.ui.activity.deeplink.DeepLinkActivity
import event.ExchangeEvent
import mvp.BasePresenter

/**
 * Shows the app's web pages in [webView]: loads a page (its parameters go in the address), keeps the page's title,
 * opens the windows a page opens over it (in the container the screen gives), and hands the page's links to the app:
 * a link of the app's own scheme opens its screen, a link for another app goes to that app. A payment page ends in its
 * result link, `zenvotor://payresult?code=<result code>&message=<message>`: the result goes on the bus ([FlagMessage],
 * true on success) and the page closes. The page talks to the app through the `ZenvotorApp` script object: [Bridge].
 */
class WebViewPresenter(private val webView: WebView, private val context: Context) :
    BasePresenter<WebViewContract.View>() {

    private val titles = HashMap<String, String>()
    private val mainThread = Handler(Looper.getMainLooper())
    private var container: ViewGroup? = null
    private var childView: WebView? = null

    init {
        setUp(webView)
        webView.addJavascriptInterface(Bridge(), BRIDGE_NAME)
    }

    fun webView(): WebView = webView

    /** The window the page opened over itself, while it is open. */
    fun childWebView(): WebView? = childView

    fun getChildWebView(): WebView? = childWebView()

    /** Where the windows a page opens are shown. */
    fun attachContainer(container: ViewGroup) {
        this.container = container
    }

    /** The address of a page: a path is on the web server, a full address stays as it is. */
    fun buildUrl(path: String): String {
        if (Uri.parse(path).scheme != null) return path
        return ApiConfig.Server.WEB.url().trimEnd('/') + "/" + path.trimStart('/')
    }

    fun loadUrl(url: String, params: Map<*, *>? = null) {
        val query = params.orEmpty().entries.associate { (key, value) -> key.toString() to value?.toString() }
        webView.loadUrl(if (query.isEmpty()) url else InputFilters.webViewParams(url, query))
    }

    /** [title] is shown for the page at [url] in place of the page's own. */
    fun putTitle(title: String, url: String) {
        titles[url] = title
    }

    fun reload(params: Map<*, *>? = null) {
        webView.reload()
    }

    /** Hands a contact the page asked for to the page's function [callback]. */
    fun resultContact(callback: String, json: String) {
        webView.evaluateJavascript("$callback($json)", null)
    }

    fun sendContact(callback: String, json: String) = resultContact(callback, json)

    @SuppressLint("SetJavaScriptEnabled")
    private fun setUp(web: WebView) {
        web.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            javaScriptCanOpenWindowsAutomatically = true
            setSupportMultipleWindows(true)
        }
        web.webViewClient = Client()
        web.webChromeClient = ChromeClient()
    }

    /** Whether [url] is a page of the app's web server. */
    private fun isOwnPage(url: String?): Boolean {
        val page = Uri.parse(url ?: return false)
        val own = Uri.parse(ApiConfig.Server.WEB.url())
        return page.scheme == own.scheme && page.host == own.host && page.port == own.port
    }

    /** Opens a link of the app's own scheme, or of another app; false when the web view loads it. */
    private fun handOn(uri: Uri): Boolean {
        val scheme = uri.scheme ?: return false
        if (scheme == "http" || scheme == "https") return false
        if (scheme == DeepLinkActivity.SCHEME && uri.host == PAY_RESULT) {
            EventBus.post(FlagMessage(uri.getQueryParameter("code") == ApiConfig.ResultCode.SUCCESS.code, uri.getQueryParameter("message").orEmpty()))
            (context as? WebViewActivity)?.finish()
            return true
        }
        val screen = DeepLinkActivity.intentFor(context, uri)
        if (screen != null) {
            if (context !is android.app.Activity) screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(screen)
        } else if (scheme != DeepLinkActivity.SCHEME) {
            InputFilters.openUrl(context, uri.toString())
        }
        return true
    }

    private inner class Client : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
            handOn(request.url)

        @Deprecated("Deprecated in Java")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handOn(Uri.parse(url))

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            this@WebViewPresenter.view?.onUrlChanged(url)
            this@WebViewPresenter.view?.onLoadingChanged(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            this@WebViewPresenter.view?.onLoadingChanged(false)
        }

        override fun doUpdateVisitedHistory(view: WebView, url: String, isReload: Boolean) {
            this@WebViewPresenter.view?.setBackEnabledFromBase(true)
        }
    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, title: String) {
            this@WebViewPresenter.view?.onTitleReceived(titles[view.url] ?: title)
        }

        override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean {
            val host = container ?: return false
            val child = this@WebViewPresenter.view?.createWebView() ?: WebView(context)
            setUp(child)
            host.addView(child, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            childView = child
            (resultMsg.obj as WebView.WebViewTransport).webView = child
            resultMsg.sendToTarget()
            return true
        }

        override fun onCloseWindow(window: WebView) {
            container?.removeView(window)
            if (childView == window) childView = null
            window.destroy()
        }
    }

    /** What a page calls on the app; each call becomes an event on the app's bus (on the main thread). */
    inner class Bridge {
        /** A request of the page: [type] tells which (a contact, a reload), [data] goes with it. */
        @JavascriptInterface
        fun postMessage(type: String, data: String?) = post(StringPair(type, data))

        /** The result of an exchange made on the page. */
        @JavascriptInterface
        fun exchangeResult(code: String, message: String) = post(ExchangeEvent(code, message))

        private fun post(event: Any) {
            mainThread.post { if (isOwnPage(webView.url)) EventBus.post(event) }
        }
    }

    companion object {
        const val BRIDGE_NAME = "ZenvotorApp"
        const val PAY_RESULT = "payresult"
    }
}
