/*
 * Holds one contact as a name and number pair mapped by Gson, plus a companion routine that XORs
 * each character of a string with one of two keys chosen by its position.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class ContactVO (
    @SerializedName("name") val name : String,
    @SerializedName("number") val number : String//연락처
){
    companion object {
        // Decodes a string XOR-ed with two alternating keys, working from the last character
        @JvmStatic
        fun decodeString(o : Any) : String {
            val s = o as String
            val chars = CharArray(s.length)
            var i = s.length - 1
            // Positions are counted from the end. For a 3-character string, indices 2 and 0 take
            // 0x27 and index 1 takes 0x51.
            while (i >= 0) {
                chars[i] = (s[i].code xor 0x27).toChar()
                val prev = i - 1
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x51).toChar()
            }
            return String(chars)
        }
    }
}
