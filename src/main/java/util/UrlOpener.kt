package util

import android.content.Context
import android.content.Intent
import android.net.Uri

/** Opens a link in the app that handles it (the browser for a web page). */
object UrlOpener {
    fun openUrl(context: Context, url: String) {
        if (url.isEmpty()) return
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }
}
