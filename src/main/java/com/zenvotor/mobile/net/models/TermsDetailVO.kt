/*
 * Maps one terms record from JSON through Gson keys, with the same type nesting both the terms
 * list and the history list. It also offers a static decoder that uses its own key pair.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class TermsDetailVO(
    @SerializedName("stplatSeq") var termsSeq: String,
    @SerializedName("stplatFlag") var termsFlag: String,
    @SerializedName("enfoDate") var enforceDate: String,
    @SerializedName("cont") var content: String,
    @SerializedName("terms") var termsList: List<TermsDetailVO>,
    @SerializedName("TermsHistorys") var termsHistory: List<TermsDetailVO>
) {
    companion object {
        // Reverses the XOR obfuscation: characters are processed from the end with alternating keys.
        @JvmStatic
        fun decodeString(encoded: Any): String {
            // The cast throws ClassCastException when the argument is not a String.
            val original = encoded as String
            val n = original.length
            val result = CharArray(n)
            var i = n - 1
            while (i >= 0) {
                // Keys pair by distance from the end. For length 4, indexes 3, 2, 1 and 0 get
                // 0x27, 0x63, 0x27 and 0x63.
                result[i] = (original[i].code xor 0x27).toChar()
                if (--i < 0) break
                result[i] = (original[i].code xor 0x63).toChar()
                --i
            }
            return String(result)
        }
    }
}
