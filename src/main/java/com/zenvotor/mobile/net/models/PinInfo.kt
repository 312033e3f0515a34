/*
 * Holds a pin's number, password and use price, each bound by Gson to the JSON key in its
 * annotation, and is Serializable so it can travel as one object; a static companion helper
 * XOR-transforms strings.
 */
package com.zenvotor.mobile.net.models

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PinInfo(
    @SerializedName("prodPinNo") var prodPinNo: String,
    @SerializedName("prodPinPswd") var prodPinPswd: String,
    @SerializedName("usePrice") var usePrice: String,
) : Serializable {

    companion object {
        // XORs characters from the end, alternating between two fixed keys
        @JvmStatic
        fun decodeString(input: Any): String {
            // A non-String argument throws ClassCastException here.
            val str = input as String
            val result = CharArray(str.length)
            var i = str.length - 1
            while (i >= 0) {
                result[i] = (str[i].code xor 0x49).toChar()
                if (i - 1 >= 0) {
                    result[i - 1] = (str[i - 1].code xor 0x2e).toChar()
                }
                i -= 2
            }
            return String(result)
        }
    }
}
