/*
 * Describes one barcode use with a name, an icon URL and text lines, and is Serializable so it can
 * go into a Java serialization stream.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Gson fills useWayList from the JSON key useText, so the property can be renamed without changing
 * the JSON format.
 */
data class BarcodeUseInfo (
    @SerializedName("name")
    var name: String,

    @SerializedName("iconUrl")
    var iconUrl: String,

    @SerializedName("useText")
    var useWayList: List<String>,

) : Serializable {

    companion object {
        @JvmStatic
        fun xorDecode(s: Any?): String {
            val chars = (s as String).toCharArray()
            for (i in chars.size - 1 downTo 0) {
                // two keys alternate, starting from the last character
                val keyChar = if ((chars.size - 1 - i) % 2 == 0) 125 else 22
                chars[i] = (chars[i].toInt() xor keyChar).toChar()
            }
            return String(chars)
        }
    }
}
