/*
 * Holds the init response fields that Gson maps by their serialized keys. A static helper maps a
 * string to one of the same length by XOR-ing each character with one of two masks, picked by its
 * position counted from the end.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class InitVO(
    @SerializedName("osKnd")     var osKnd: String,
    @SerializedName("chkDomain") var chkDomain: String,
    @SerializedName("changer")   var changer: String?,
    @SerializedName("appVerInfo") var appVerInfo: VersionInfo,
) {
    companion object {
        // Decodes an obfuscated string, walking back from the end with alternating XOR masks.
        @JvmStatic
        fun decodeText(encoded: Any): String {
            val text = encoded as String
            val length = text.length
            val chars = CharArray(length)
            var index = length - 1
            while (index >= 0) {
                val current = text[index]
                val previous = index - 1
                // The last character and every second one before it take 0xa, and the rest take
                // 0x1f, so a 4-character string uses 0xa at indices 3 and 1 and 0x1f at indices 2
                // and 0.
                chars[index] = (current.code xor 0xa).toChar()
                if (previous < 0) {
                    break
                }
                index -= 2
                chars[previous] = (text[previous].code xor 0x1f).toChar()
            }
            return String(chars)
        }
    }
}
