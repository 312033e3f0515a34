/*
 * Holds three nullable strings that Gson fills from the JSON keys appStoreVer, appMinVer and
 * updNoti. A static helper XORs a string's chars with the keys 1 and 38.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class VersionInfo(
    @SerializedName("appStoreVer")
    var appStoreVer: String?,
    @SerializedName("appMinVer")
    var appMinVer: String?,
    @SerializedName("updNoti")
    var updNoti: String?,
){
    companion object {
        // Walks from the last char backwards, XOR-ing chars alternately with two keys
        @JvmStatic
        fun decodeString(encoded: Any?): String {
            val charArray = (encoded as String).toCharArray()

            run {
                var index = charArray.size - 1
                // For a 3-char input the loop XORs index 2 with 1, index 1 with 38 and index 0
                // with 1, then stops at the break. An empty input skips the loop.
                while (index >= 0) {
                    charArray[index] = (charArray[index].code xor 1).toChar()
                    if (index - 1 < 0) break
                    index -= 2
                    charArray[index + 1] = (charArray[index + 1].code xor 38).toChar()
                }
            }

            return String(charArray)
        }
    }
}
