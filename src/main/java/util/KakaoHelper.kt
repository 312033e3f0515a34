/*
 * Checks by package name whether an app can be launched, and opens its store page, for an app such
 * as KakaoTalk.
 */
package util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Whether an app (KakaoTalk) is on the device, and its page in the store. */
object KakaoHelper {

    /**
     * An app without a launcher entry counts as not installed, and an empty name is never looked
     * up.
     */
    fun isInstalled(context: Context, packageName: String): Boolean =
        packageName.isNotEmpty() && context.packageManager.getLaunchIntentForPackage(packageName) != null

    fun openStore(context: Context, packageName: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
