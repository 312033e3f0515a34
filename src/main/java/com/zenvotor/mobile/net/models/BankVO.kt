/*
 * A bank entry with a code, a name and an image URL from JSON; decodeString only forwards to
 * xorDecode.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class BankVO(
    @SerializedName("bankCd")
    var bankCd: String,

    @SerializedName("bankNm")
    var bankNm: String,

    @SerializedName("bankImgUrl")
    var bankImgUrl: String,
) {

    companion object {
        /** [xorDecode] under the name the charge screens call. */
        @JvmStatic
        fun decodeString(s: Any?): String = xorDecode(s)

        @JvmStatic
        fun xorDecode(s: Any?): String {
            val chars = (s as String).toCharArray()
            for (i in chars.size - 1 downTo 0) {
                // two keys alternate, starting from the last character
                val keyChar = if ((chars.size - 1 - i) % 2 == 0) 55 else 76
                // XOR is its own inverse, so applying xorDecode twice returns the input; for
                // example, 'A' (65) as the last character becomes 65 xor 55 = 118.
                chars[i] = (chars[i].toInt() xor keyChar).toChar()
            }
            return String(chars)
        }
    }
}
