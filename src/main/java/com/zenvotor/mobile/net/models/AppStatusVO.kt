/*
 * Gson fills this app status from JSON, nesting a NoticeInfo and a VersionInfo; decode is a plain
 * alias of the companion's XOR routine.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

/**
 * inspectInfo is the only nullable field, so code reading it must handle null.
 */
data class AppStatusVO (
    @SerializedName("loginType")
    var loginType: String,

    @SerializedName("resetYn")
    var resetYn: String,

    @SerializedName("contact")
    var contact: String,

    @SerializedName("SetSimplePasswdYN")
    var simplePasswdYn: String,

    @SerializedName("inspectInfo")
    var inspectInfo: NoticeInfo?,

    @SerializedName("appVerInfo")
    var appVerInfo: VersionInfo,
) {

    companion object {
        @JvmStatic
        fun decode(s: Any?): String = xorDecode(s)

        @JvmStatic
        fun xorDecode(s : Any?) : String {
            val chars = (s as String).toCharArray()
            // With an even length the first character takes 78, and with an odd length it takes 6,
            // because parity counts from the last character.
            for (i in chars.size - 1 downTo 0) {
                // two keys alternate, starting from the last character
                val keyChar = if ((chars.size - 1 - i) % 2 == 0) 6 else 78
                chars[i] = (chars[i].toInt() xor keyChar).toChar()
            }
            return String(chars)
        }
    }
}
