package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class SignOutReasonVO(
    @SerializedName("withdrawList") var withdrawList: List<SignOutReasonVO>,
    @SerializedName("cashBal") var cashBalance: String?,
    @SerializedName("withdrawCd") var withdrawCode: String,
    @SerializedName("withdrawTxt") var withdrawText: String
) {
    /** The sign-out screen's name for the reason text. */
    val withdrawCodeCopy: String get() = withdrawText

    companion object {
        // Reverses the XOR obfuscation: characters are processed from the end with alternating keys.
        @JvmStatic
        fun decodeString(encoded: Any): String {
            val original = encoded as String
            val n = original.length
            val result = CharArray(n)
            var i = n - 1
            while (i >= 0) {
                result[i] = (original[i].code xor 0x6).toChar()
                if (--i < 0) break
                result[i] = (original[i].code xor 0x12).toChar()
                --i
            }
            return String(result)
        }
    }
}
