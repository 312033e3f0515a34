/*
 * Maps one entry with its serial number, title, content and registration date from JSON, and
 * exposes read-only aliases for two of those fields. The companion decodes strings with the keys
 * 0x51 and 0x42.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class DartVO(
        @SerializedName("dartSn")
        var dartSn : Long,
        @SerializedName("title")
        var title: String,
        @SerializedName("content")
        var content: String,
        @SerializedName("regDate")
        var regDate : String,
) {
        // The names the disclosure screens read
        val dartSnNumber: Long get() = dartSn
        /**
         * Both aliases are computed getters, so they reflect any later assignment to the mutable
         * dartSn or content rather than a value captured at construction.
         */
        val contentText: String get() = content

        companion object {
                // Decodes a string XOR-ed with two alternating keys, working from the last character
                @JvmStatic
                fun decodeString(o : Any) : String {
                        val s = o as String
                        val chars = CharArray(s.length)
                        var i = s.length - 1
                        // For a 4-character string, indices 3 and 1 are XORed with 0x51 and
                        // indices 2 and 0 with 0x42. The result always has the same length as the
                        // input.
                        while (i >= 0) {
                                chars[i] = (s[i].code xor 0x51).toChar()
                                val prev = i - 1
                                if (prev < 0) {
                                        break
                                }
                                i -= 2
                                chars[prev] = (s[prev].code xor 0x42).toChar()
                        }
                        return String(chars)
                }
        }
}
