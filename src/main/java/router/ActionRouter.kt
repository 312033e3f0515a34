package router

import android.app.Activity
import android.content.Intent
import android.net.Uri
import constants.ChargeSource.AccountAction

/** Opens the links that another app handles (a scheme other than http or https). */
object ActionRouter {

    val instance: ActionRouter get() = this

    fun canHandle(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme } ?: return false
        return scheme != "http" && scheme != "https"
    }

    fun route(url: String?): Route = Route(url.orEmpty())

    fun resolve(url: String?): Route = route(url)

    class Route(private val url: String) {
        fun open(activity: Activity) = execute(activity, null)
        /** Opens the link; [action] is what the verification it starts is for, handed to the app with it. */
        fun execute(activity: Activity, action: AccountAction?) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            action?.let { intent.putExtra(Intent.EXTRA_REFERRER_NAME, it.code) }
            activity.startActivity(intent)
        }
    }
}
