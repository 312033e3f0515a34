// Stand-in for the Kakao SDK's KakaoTalk sharing client (com.kakao.sdk:v2-link, not served by Maven Central): only
// the members the app calls. It builds the message KakaoTalk is asked to send from the template and hands back the
// intent that opens KakaoTalk with it, or an error when KakaoTalk is not on the device.
package com.kakao.sdk.link

import android.content.Context
import android.content.Intent
import com.kakao.sdk.template.model.DefaultTemplate

/** The intent that opens KakaoTalk with the message, and the warnings about parts of the template. */
class LinkResult(val intent: Intent, val warningMsg: Map<String, String>, val argumentMsg: Map<String, String>)

class LinkClient {

    fun defaultTemplate(
        context: Context,
        defaultTemplate: DefaultTemplate,
        serverCallbackArgs: Map<String, String>? = null,
        callback: (linkResult: LinkResult?, error: Throwable?) -> Unit,
    ) {
        val intent = Intent(Intent.ACTION_SEND)
            .setPackage(KAKAOTALK_PACKAGE)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, defaultTemplate.message())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        serverCallbackArgs?.forEach { (key, value) -> intent.putExtra(key, value) }
        if (intent.resolveActivity(context.packageManager) == null) {
            callback(null, IllegalStateException("KakaoTalk is not installed"))
            return
        }
        val emptyLinks = defaultTemplate.links().count { it.webUrl.isNullOrEmpty() && it.mobileWebUrl.isNullOrEmpty() }
        val warnings = if (emptyLinks == 0) emptyMap() else mapOf("link" to "$emptyLinks link(s) without a web address open nothing")
        callback(LinkResult(intent, warnings, emptyMap()), null)
    }

    companion object {
        const val KAKAOTALK_PACKAGE = "com.kakao.talk"

        val instance: LinkClient by lazy { LinkClient() }
    }
}
