/*
 * Holds the cashAmt value that Gson reads as a string, with a companion helper that undoes an XOR
 * coding on strings.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class CashInfo(
    @SerializedName("cashAmt")
    var cashAmt: String
) {
    companion object {
        // Decodes a string by XOR-ing characters from the end with two alternating keys
        @JvmStatic
        fun decryptString(value: Any): String {
            val text = value as String
            val chars = CharArray(text.length)
            var i = chars.size - 1
            while (true) {
                if (i < 0) return String(chars)
                val current = text[i]
                // Walking from the end, the last character takes 0x11 and the one before it 0x10;
                // running the output through again returns the input.
                chars[i] = (current.code xor 0x11).toChar()
                val j = i - 1
                if (j < 0) return String(chars)
                chars[j] = (text[j].code xor 0x10).toChar()
                i -= 2
            }
        }

    }
}
