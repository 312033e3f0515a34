package app.util

import android.content.Context
import android.net.Uri
import android.text.InputFilter
import app.prefs.AppPrefs
import com.zenvotor.mobile.net.ApiConfig
import java.security.MessageDigest

object InputFilters {

    /** The filter of password inputs: blanks are not typed in. */
    @JvmStatic
    fun create(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val typed = source.subSequence(start, end)
        if (typed.any { it.isWhitespace() }) typed.filterNot { it.isWhitespace() } else null
    }

    /** The password change screen's name for [create]. */
    @JvmStatic
    fun passwordFilter(): InputFilter = create()

    /** The filter of free-text inputs (an inquiry): emoji and other symbol characters are not typed in. */
    @JvmStatic
    fun text(): InputFilter = InputFilter { source, start, end, _, _, _ ->
        val typed = source.subSequence(start, end)
        val symbol = { c: Char -> c.isSurrogate() || Character.getType(c) == Character.OTHER_SYMBOL.toInt() }
        if (typed.any(symbol)) typed.filterNot(symbol) else null
    }

    /** The value every web page of the app is opened with: which client asks. */
    @JvmStatic
    fun commonParam(): String = ApiConfig.settings.clientId()

    /** A web page's address with its query parameters (empty values left out). */
    @JvmStatic
    fun webViewParams(url: String, urlParams: Map<String, String?>): String =
        Uri.parse(url).buildUpon().apply {
            urlParams.forEach { (key, value) -> if (!value.isNullOrEmpty()) appendQueryParameter(key, value) }
        }.build().toString()

    /** Opens a web page or a store page outside the app. */
    @JvmStatic
    fun openUrl(context: Context, url: String) {
        if (url.isEmpty()) return
        val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url))
        if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: android.content.ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    object Factory {
        /** The id this device registered under. */
        @JvmStatic
        fun deviceId(): String = AppPrefs.uuid

        /** The app's version name, sent with the device info. */
        @JvmStatic
        fun appVersion(context: Context): String =
            context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

        /** A value sent in a header, one-way encrypted (SHA-256, hex). */
        @JvmStatic
        fun encrypt(value: String): String =
            MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

        /** A contact picked for a web page, as the page gets it (name and number); null when it can't be read. */
        @JvmStatic
        fun readContact(context: Context, uri: Uri): Map<String, String>? =
            util.readContact(context, uri)?.let { (name, number) -> mapOf("name" to name, "number" to number) }

        /** A web page's user agent: the one given, with the app's client id after it when [withApp]. */
        @JvmStatic
        fun userAgent(agent: String, withApp: Boolean): String =
            if (withApp) "$agent ${ApiConfig.settings.clientId()}" else agent
    }
}
