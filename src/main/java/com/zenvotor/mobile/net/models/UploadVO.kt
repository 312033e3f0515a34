package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class UploadVO(
    @SerializedName("fileId")
    var fileId: String
) {
    companion object {
        // XORs characters pairwise from the end: the last one with 0x29, the one before it with 3
        @JvmStatic
        fun decodeString(str: Any?): String {
            val s = str as String
            val length = s.length
            val chars = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                chars[i] = (s[i].code xor 0x29).toChar()
                val prev = i - 1
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 3).toChar()
            }
            return String(chars)
        }
    }
}
