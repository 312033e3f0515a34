/*
 * Describes one authentication provider setting read by Gson, with a nested list of entries of the
 * same type. It tells whether the service is stopped overall or on Android by comparing flags
 * case-insensitively with decoded constants. The companion decoder answers under two names with
 * identical results.
 */
package com.zenvotor.mobile.net.models

import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.login.auth.AuthEvent
import com.google.gson.annotations.SerializedName

data class UnifiedAuthVO(
    @SerializedName("List")
    val authList: List<UnifiedAuthVO>,

    @SerializedName("certSettingSn")
    val certSettingSn: Int,

    @SerializedName("certGroupSn")
    val certGroupSn: Int,

    @SerializedName("crtfcType")
    val crtfcType: String,

    @SerializedName("providerId")
    val providerId: String,

    @SerializedName("svcNm")
    val svcNm: String,

    @SerializedName("svcStopYn")
    val svcStopYn: String,

    @SerializedName("svcStopIos")
    val svcStopIos: String,

    @SerializedName("svcStopAos")
    val svcStopAos: String,

    @SerializedName("svcStopWeb")
    val svcStopWeb: String,

    @SerializedName("")
    val svcStopStartDtime: String?,

    @SerializedName("svcStopEndDtime")
    val svcStopEndDtime: String?,

    @SerializedName("svcStopGuideTxt")
    val svcStopGuideTxt: String,

    @SerializedName("webReqUrl")
    val webReqUrl: String,

    @SerializedName("appReqUrl")
    val appReqUrl: String?,

    @SerializedName("imgUrl")
    val imgUrl: String
) {
    /**
     * The flag matches regardless of letter case, and the comparison value comes from AuthEvent's
     * decoder rather than this class's.
     */
    fun isSvcStopped()
            = svcStopYn.equals(AuthEvent.decode(""), true)

    /**
     * Checks only the Android flag, using ResponseData's decoder for the comparison value; the iOS
     * and web flags are not consulted here.
     */
    fun isAosStopped()
            = svcStopAos.equals(ResponseData.decodeString(""), true)

    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decode(str: Any?): String = decodeString(str)

        // XORs characters pairwise from the end: the last one with 0x27, the one before it with 0x2e
        @JvmStatic
        fun decodeString(str: Any?): String {
            val s = str as String
            val length = s.length
            val chars = CharArray(length)
            var i = length - 1
            // Keys follow position counted from the end: for length 4, indexes 3 and 1 use 0x27,
            // while indexes 2 and 0 use 0x2e.
            while (i >= 0) {
                chars[i] = (s[i].code xor 0x27).toChar()
                val prev = i - 1
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x2e).toChar()
            }
            return String(chars)
        }
    }
}
