/*
 * Models one terms record that Gson maps from JSON, all fields nullable Strings, and decodes
 * strings with a position-keyed XOR that reverses itself when applied twice.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class TermsVO(
    @SerializedName("stplatSeq")
    var stplatSeq: String?,

    @SerializedName("stplatFlag")
    var stplatFlag: String?,

    @SerializedName("enfoDate")
    var enfoDate: String?,

    @SerializedName("cont")
    var cont: String?,

    @SerializedName("stplatAgreYn")
    var stplatAgreYn: String?,

    @SerializedName("termsCode")
    var termsCode: String?,

    @SerializedName("termsCont")
    var termsCont: String?,

    @SerializedName("termsAgreeYn")
    var termsAgreeYn: String?
) {
    companion object {
        // XORs characters pairwise from the end: the last one with 0x16, the one before it with 0x14
        @JvmStatic
        fun decodeString(str: Any?): String {
            // Anything but a String makes this cast throw.
            val s = str as String
            val length = s.length
            val chars = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                chars[i] = (s[i].code xor 0x16).toChar()
                val prev = i - 1
                // With an odd length the walk stops here at index 0, so that character takes 0x16:
                // for "abc", indexes 2 and 0 use 0x16 and index 1 uses 0x14.
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x14).toChar()
            }
            return String(chars)
        }
    }
}
