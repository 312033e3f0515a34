/*
 * Maps a point balance, the points to use and an authorization token for that use, all kept as
 * strings from JSON. The companion offers decode as a second entry point to the same XOR routine.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class ExchangeCashBackVO(
    @SerializedName("myPoint")
    var usablePoint : String,
    @SerializedName("usePoint")
    var usePoint : String,
    @SerializedName("ocbUseTrAuthToken")
    var ocbUseTrAuthToken : String
) {
        companion object {
            // the name the settings and account screens call it by
            @JvmStatic fun decode(o: Any): String = decodeString(o)

                // Decodes a string XOR-ed with two alternating keys, working from the last character
                @JvmStatic
                fun decodeString(o : Any) : String {
                        val s = o as String
                        val chars = CharArray(s.length)
                        var i = s.length - 1
                        // Each pass handles two characters: i with 0x62 and i - 1 with 0x7d. A
                        // 5-character input takes three passes, and the last one stops at index 0.
                        while (i >= 0) {
                                chars[i] = (s[i].code xor 0x62).toChar()
                                val prev = i - 1
                                if (prev < 0) {
                                        break
                                }
                                i -= 2
                                chars[prev] = (s[prev].code xor 0x7d).toChar()
                        }
                        return String(chars)
                }
        }
}
