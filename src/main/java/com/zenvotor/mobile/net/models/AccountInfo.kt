/*
 * Holds an account record read by Gson, plus an extra enabled flag and a companion that XORs
 * characters against two alternating keys.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class AccountInfo (
    @SerializedName("id")
    var id: String,

    @SerializedName("point")
    var point: Long,

    @SerializedName("userAuthKey")
    var userKey: String,

) {

    /**
     * Declared in the body, so equals, hashCode, copy and toString ignore it; it starts false and
     * the setter only stores the value.
     */
    var enabled: Boolean = false
        set(value) {
            field = value
        }

    companion object {
        @JvmStatic
        fun xorDecode(s : Any?) : String {
            val chars = (s as String).toCharArray()
            for (i in chars.size - 1 downTo 0) {
                // two keys alternate, starting from the last character
                val keyChar = if ((chars.size - 1 - i) % 2 == 0) 13 else 58
                chars[i] = (chars[i].toInt() xor keyChar).toChar()
            }
            return String(chars)
        }
    }
}
