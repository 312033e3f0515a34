package com.zenvotor.mobile.ui.activity.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.zenvotor.mobile.common.base.BaseApp

/**
 * Opens the screen a link names: `zenvotor://<screen>?name=value…`, where `<screen>` is the screen's class name
 * without "Activity" (any case, e.g. `zenvotor://cashhistory`); the link's query values go along as string extras.
 * A link from another app comes in through the exported alias [OUTSIDE] and opens only an exported screen; the app's own
 * links (its notifications) come here directly.
 * When the app is not running the link waits and the app starts from the intro (its checks, the login); the main
 * screen then opens it ([openPending]). It shows nothing itself; the activity tracker leaves it out of its count,
 * which tells whether the app is running.
 */
class DeepLinkActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val outside = intent?.component?.className == OUTSIDE
        val link = intent?.data?.takeUnless { outside && intentFor(this, it, exportedOnly = true) == null }
        if (!BaseApp.isAppForeground) {
            pendingLink = link
            packageManager.getLaunchIntentForPackage(packageName)?.let(::startActivity)
        } else {
            intentFor(this, link)?.let(::startActivity)
        }
        finish()
    }

    companion object {
        const val SCHEME = "zenvotor"

        /** The manifest's exported alias of this activity that takes links from other apps. */
        const val OUTSIDE = "com.zenvotor.mobile.ui.activity.deeplink.OutsideLink"

        /** The link that came while the app was not running, until the main screen opens it. */
        private var pendingLink: Uri? = null

        /** Opens the link that came while the app was not running (the main screen calls it once it is up). */
        fun openPending(activity: Activity) {
            val link = pendingLink ?: return
            pendingLink = null
            intentFor(activity, link)?.let(activity::startActivity)
        }

        /** The intent that opens the screen [link] names, or null when the link names no screen of this app ([exportedOnly]: no exported one). */
        fun intentFor(context: Context, link: Uri?, exportedOnly: Boolean = false): Intent? {
            if (link == null || link.scheme != SCHEME) return null
            val screen = link.host ?: return null
            val activities = context.packageManager
                .getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES).activities ?: return null
            val target = activities.firstOrNull {
                val name = it.name.substringAfterLast('.')
                (it.exported || !exportedOnly) && name != DeepLinkActivity::class.java.simpleName &&
                    name.removeSuffix("Activity").equals(screen, ignoreCase = true)
            } ?: return null
            return Intent().setClassName(context, target.name).setData(link).apply {
                link.queryParameterNames.forEach { putExtra(it, link.getQueryParameter(it)) }
            }
        }
    }
}
