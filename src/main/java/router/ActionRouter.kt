package router

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.zenvotor.mobile.ui.activity.deeplink.DeepLinkActivity
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import constants.ChargeSource.AccountAction

/** Opens a link: a web page in the app's web view, an app link in its screen, another scheme in the app that handles it. */
object ActionRouter {

    val instance: ActionRouter get() = this

    fun canHandle(url: String?): Boolean = url?.let { Uri.parse(it).scheme } != null

    fun route(url: String?): Route = Route(url.orEmpty())

    fun resolve(url: String?): Route = route(url)

    class Route(private val url: String) {
        fun open(activity: Activity) = execute(activity, null)
        /** Opens the link; [action] is what the verification it starts is for, handed to the app with it. */
        fun execute(activity: Activity, action: AccountAction?) {
            val uri = Uri.parse(url)
            val intent = when (uri.scheme) {
                // the web view reads the page's address under its hidden key, which is ""
                "http", "https" -> Intent(activity, WebViewActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("", url)
                DeepLinkActivity.SCHEME -> DeepLinkActivity.intentFor(activity, uri) ?: return
                else -> Intent(Intent.ACTION_VIEW, uri)
            }
            action?.let { intent.putExtra(Intent.EXTRA_REFERRER_NAME, it.code) }
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // no installed app handles this link; it is ignored
            }
        }
    }
}
