/*
 * Takes URLs that the offer wall page navigates to: shouldOverrideUrlLoading passes each one to
 * handleUrl, which dispatches the page's own scheme by host to handler methods and sends intent,
 * market, tel and mailto URLs to other apps. Handlers read query parameters, act on the device
 * (checking installs, launching apps or stores) and answer the page by loading a javascript: URL.
 * That URL names a page callback: cbs or cb for success, cbf for failure. After any external
 * activity starts, controller.onPageFinished(this) is called. The client also records the current
 * URL, removes the progress bar once a page finishes, and cancels every SSL error.
 */
package kr.veltefen.naswallkit.obfuscated

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

/**
 * WebViewClient for the NasWall offer wall WebView.
 * Intercepts the custom scheme URLs sent by the offer wall page.
 */
internal class NasWallWebClient(
    val controller: OfferWallVisibilityHandler
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        val webView = controller.webView
        // The URL is stored on the controller's web view before the default handling runs.
        webView.currentUrl = url
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        val holder = controller.webView.listener.holder
        val progressBar = holder.progressBar
        if (progressBar != null) {
            // The bar is removed and its field nulled, so later page loads skip this block.
            holder.container.removeView(progressBar)
            holder.progressBar = null
        }
        super.onPageFinished(view, url)
    }

    fun handleColorScheme(uri: Uri) {
        val bg = uri.getQueryParameter("bg")
        val fg = uri.getQueryParameter("fg")

        // Both bg and fg are required; if either is missing, nothing changes.
        if (fg == null || bg == null) return
        val holder = controller.webView.listener.holder
        if (!holder.type.isValid) return
        // Colors are applied only when the holder's type reports isValid.
        holder.applyCloseButtonColors(bg, fg)
    }

    fun openMarket(context: WebView, uri: Uri) {
        val marketType = uri.getQueryParameter("m") ?: return
        val packageName = uri.getQueryParameter("mk") ?: return
        val success = when (marketType.toInt()) {
            2 -> {
                val url = "market://details?id=$packageName"
                openIntentUrl(context, url)
            }
            3 -> {
                val url = "https://m.tstore.co.kr/mobilepoc/apps/appsDetail.omp?prodId=$packageName"
                openIntentUrl(context, url)
            }
            4 -> {
                val url =
                    "cstore://detail/?CONTENT_TYPE=APPLICATION&P_TYPE=c&P_ID=$packageName"
                openIntentUrl(context, url)
            }
            // Type 5 tries one explicit store component, then on ActivityNotFoundException a
            // second one; success means one of them started.
            5 -> try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                intent.setClassName(
                    "com.lguplus.appstore",
                    "com.lguplus.appstore.Store"
                )
                intent.putExtra("payload", "PID=$packageName")
                context.context.startActivity(intent)
                controller.onPageFinished(this)
                true
            } catch (e: ActivityNotFoundException) {
                // The fallback intent has no action and relies only on the explicit class name.
                val intent = Intent()
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.setClassName(
                    "android.lgt.appstore",
                    "android.lgt.appstore.Store"
                )
                intent.putExtra("payload", "PID=$packageName")
                try {
                    context.context.startActivity(intent)
                    controller.onPageFinished(this)
                    true
                } catch (e2: ActivityNotFoundException) {
                    false
                }
            }
            else -> false
        }
        // An unknown m value or a failed launch shows the page-supplied fm text as a toast.
        if (!success) {
            val message = uri.getQueryParameter("fm")
            Toast.makeText(context.context, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun openUrl(sender: WebView, uri: Uri) {
        // The target URL comes from the url parameter. Before launch, component and selector are
        // cleared and the BROWSABLE category is added, so the intent resolves only to activities
        // that declare it.
        val intent = Intent.parseUri(uri.getQueryParameter("url"), 0)
        if (intent != null) {
            try {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory("android.intent.category.BROWSABLE")
                intent.component = null
                intent.selector = null
                sender.context.startActivity(intent)
                controller.onPageFinished(this)
                return
            } catch (e: ActivityNotFoundException) {
            }
        }
        // Shown when the parsed intent is null or no activity handles it.
        Toast.makeText(sender.context, "참여할 수 없습니다.", Toast.LENGTH_SHORT).show()
    }

    /**
     * Requests the join URL and hands it to the page's success callback,
     * or calls the failure callback (`cbf`) when no URL is available.
     */
    fun handleJoinUrl(sender: WebView, uri: Uri) {
        val webView = controller.webView
        // The join URL, or null, is forwarded to onJoinResult, which picks the success or failure
        // callback.
        webView.listener.start(webView) { url -> onJoinResult(sender, uri, url) }
    }

    fun launchApp(sender: WebView, uri: Uri) {
        val packageName = uri.getQueryParameter("pid")
        val pm = sender.context.applicationContext.packageManager
        try {
            // This call only tests whether pid is installed. A null pid throws at !!, and
            // handleUrl catches that.
            pm.getPackageInfo(packageName!!, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            // Package not found — call cbf (failure callback) with no args
            val callbackName = uri.getQueryParameter("cbf")
            if (callbackName != null) {
                callScript(sender, callbackName, null)
            }
            return
        }

        val launchManager = sender.context.applicationContext.packageManager
        // getLaunchIntentForPackage returns null for an installed package with no launcher entry,
        // and that case reports through cbf.
        val launchIntent = launchManager.getLaunchIntentForPackage(packageName!!)
        if (launchIntent != null) {
            launchIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            sender.context.startActivity(launchIntent)
            // The success callback gets no arguments once the app has been started.
            sendCallback(sender, uri, null)
        } else {
            val callbackName = uri.getQueryParameter("cbf")
            if (callbackName != null) {
                callScript(sender, callbackName, null)
            }
        }
    }

    fun handleAppCheck(sender: WebView, uri: Uri) {
        val packageName = uri.getQueryParameter("pid")
        val offerId = uri.getQueryParameter("aid")
        // If pid or aid is missing, the method returns without calling any page callback.
        if (packageName == null || offerId == null) return

        val pm = sender.context.applicationContext.packageManager
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            // 미설치 → cbf 콜백
            val args = listOf(NasIntValue(offerId.toInt()))
            val callbackName = uri.getQueryParameter("cbf")
            if (callbackName != null) {
                callScript(sender, callbackName, args)
            }
            return
        }

        // Installed: aid goes to the success callback instead.
        sendCallback(sender, uri, listOf(NasIntValue(offerId.toInt())))
    }

    /**
     * Handles `instchkcomp`: when the app given by `pid` is installed, passes `akey`
     * to the ad loader and reports `aid` to the success callback; otherwise reports
     * `aid` to the failure callback (`cbf`).
     */
    fun handleInstallCheckComplete(sender: WebView, uri: Uri) {
        val packageName = uri.getQueryParameter("pid")
        val offerId = uri.getQueryParameter("aid")
        val adKey = uri.getQueryParameter("akey")
        if (packageName == null || offerId == null || adKey == null) return

        val pm = sender.context.getApplicationContext().getPackageManager()
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_META_DATA)
        } catch (e: PackageManager.NameNotFoundException) {
            // 미설치 → cbf 콜백
            val args = listOf(NasIntValue(offerId.toInt()))
            val callbackName = uri.getQueryParameter("cbf")
            if (callbackName != null) {
                callScript(sender, callbackName, args)
            }
            return
        }

        // The completion lambda is empty, so the success callback below is sent without waiting
        // for the ad load.
        OfferWallAdLoader.loadAdWithKey(
            adKey,
            null
        ) {
        }

        sendCallback(sender, uri, listOf(NasIntValue(offerId.toInt())))
    }

    private fun onJoinResult(sender: WebView, uri: Uri, authUrl: String?) {
        // A non-null URL goes to the success callback as a quoted string; null calls cbf with no
        // arguments.
        if (authUrl != null) {
            sendCallback(sender, uri, listOf(NasStringValue(authUrl)))
            return
        }
        val callback = uri.getQueryParameter("cbf")
        if (callback != null) {
            callScript(sender, callback, null)
        }
    }

    /** Calls the JavaScript function [functionName] in the page with [args]. */
    fun callScript(view: WebView, functionName: String, args: List<NasValue>?) {
        // Example: fn with [NasIntValue(7), NasStringValue("a")] builds javascript:fn(7, "a"); and
        // null args build javascript:fn();.
        var script = "javascript:$functionName("
        if (args != null) {
            for (arg in args) {
                // A separator is added before every element whose indexOf position is past the
                // first.
                if (args.indexOf(arg) > 0) {
                    script += ", "
                }
                // Because this when is used as an expression, it must cover every NasValue
                // subtype. Ints are written bare and strings are wrapped in double quotes as
                // given.
                val value = when (arg) {
                    is NasIntValue -> arg.value.toString()
                    is NasStringValue -> "\"" + arg.value + "\""
                }
                script += value
            }
        }
        script += ");"
        view.loadUrl(script)
    }

    /** Calls the success callback (`cbs`, or `cb` when missing) with [args]. */
    fun sendCallback(view: WebView, uri: Uri, args: List<NasValue>?) {
        // cbs takes priority over cb; when both are absent, the page gets no call.
        val callbackName = uri.getQueryParameter("cbs") ?: uri.getQueryParameter("cb")
        if (callbackName != null) {
            callScript(view, callbackName, args)
        }
    }

    /**
     * Returns true only when an activity actually started; openMarket uses it for market types 2
     * to 4.
     */
    private fun openIntentUrl(sender: WebView, urlString: String): Boolean {
        val intent = Intent.parseUri(urlString, 0)
        if (intent != null) {
            try {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.addCategory("android.intent.category.BROWSABLE")
                intent.component = null
                intent.selector = null
                sender.context.startActivity(intent)
                controller.onPageFinished(this)
                return true
            } catch (e: ActivityNotFoundException) {
                return false
            }
        }
        return false
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        // Every SSL error cancels the load; the page is never allowed to proceed.
        handler.cancel()
    }

    /**
     * Handles a `bgcolor` request: passes the `color` parameter to the
     * offer wall's listener.
     */
    fun handleBgColor(uri: Uri) {
        val color = uri.getQueryParameter("color") ?: return

        val holder = controller.webView.listener.holder
        // The color string goes to the holder's listener only while the holder's type reports
        // isValid.
        if (holder.type.isValid) {
            val listener = holder.listener
            listener.onColorChanged(holder, color)
        }

    }

    /**
     * Load errors are not reported to the page or the holder.
     */
    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
    }

    /**
     * HTTP error responses are likewise ignored here.
     */
    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
    }

    /** Handles the offer wall's own scheme and external app schemes; returns true when handled. */
    fun handleUrl(view: WebView, uri: Uri): Boolean {
        try {
            if (uri.scheme != null) {
                // Any host under the page's own scheme, including unknown ones, returns true, so
                // the WebView never tries to load it.
                if (uri.scheme.equals(NasWallConstants.SCHEME, ignoreCase = true)) {
                    val host = uri.host
                    when {
                        // close and finish both end in the same onClose call.
                        host.equals("close", ignoreCase = true) -> {
                            val holder = controller.webView.listener.holder
                            holder.listener.onClose(holder)
                        }
                        host.equals("finish", ignoreCase = true) -> {
                            val holder = controller.webView.listener.holder
                            holder.listener.onClose(holder)
                        }
                        host.equals("apprun", ignoreCase = true) -> launchApp(view, uri)
                        host.equals("bgcolor", ignoreCase = true) -> handleBgColor(uri)
                        host.equals("closecolor", ignoreCase = true) -> handleColorScheme(uri)
                        host.equals("showclose", ignoreCase = true) -> controller.showCloseButton(this)
                        host.equals("hideclose", ignoreCase = true) -> controller.hideCloseButton(this)
                        // join is consumed with no action.
                        host.equals("join", ignoreCase = true) -> {
                        }
                        host.equals("joinurl", ignoreCase = true) -> handleJoinUrl(view, uri)
                        host.equals("instchk", ignoreCase = true) -> handleAppCheck(view, uri)
                        host.equals("instchkcomp", ignoreCase = true) -> handleInstallCheckComplete(view, uri)
                        host.equals("initinstchk", ignoreCase = true) -> {
                            // The install-check flag is stored first, then the success callback
                            // runs with no arguments.
                            NasWallHelper.setInstallCheckFlag(view.context, true)
                            sendCallback(view, uri, null)
                        }
                        host.equals("openurl", ignoreCase = true) -> openUrl(view, uri)
                        host.equals("openmarket", ignoreCase = true) -> openMarket(view, uri)
                        else -> {
                            // Unhandled hosts are only logged; the fixed message has the host
                            // appended.
                            val message = "처리되지 않은 프로토콜: " + uri.host
                            NasLogger.log(message)
                        }
                    }
                    return true
                }
                // For intent: URLs, if no activity matches and the intent names a package, a
                // market search for that package opens; without a package, false lets the WebView
                // handle the URL.
                if (uri.scheme.equals("intent", ignoreCase = true)) {
                    val intent = Intent.parseUri(uri.toString(), 0)
                    if (intent != null) {
                        try {
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            intent.addCategory("android.intent.category.BROWSABLE")
                            intent.component = null
                            intent.selector = null
                            view.context.startActivity(intent)
                            controller.onPageFinished(this)
                            return true
                        } catch (e: ActivityNotFoundException) {
                            val packageName = intent.getPackage()
                            if (packageName != null && packageName.length > 0) {
                                // Not installed: open the market search for the package
                                val marketIntent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://search?q=pname:" + packageName)
                                )
                                marketIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                view.context.startActivity(marketIntent)
                                controller.onPageFinished(this)
                                return true
                            }
                            return false
                        }
                    }
                } else if (uri.scheme.equals("market", ignoreCase = true) ||
                    uri.scheme.equals("tel", ignoreCase = true) ||
                    uri.scheme.equals("mailto", ignoreCase = true)
                ) {
                    // market, tel and mailto go straight to ACTION_VIEW; a missing handler throws
                    // into the catch below and the method returns false.
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    view.context.startActivity(intent)
                    controller.onPageFinished(this)
                    return true
                }
            }
        } catch (e: Exception) {
            // Any exception, including failed number parsing or a null pid, makes handleUrl return
            // false, so default loading goes ahead.
            e.printStackTrace()
        }
        return false
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            val url = request.getUrl()
            // Handled URLs are consumed; all others fall through to the default WebViewClient
            // behavior.
            if (handleUrl(view, url)) {
                return true
            }
        return super.shouldOverrideUrlLoading(view, request)
    }
}
