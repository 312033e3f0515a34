package com.zenvotor.mobile.net.models

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

data class PinInfo(
    @c_2("prodPinNo") var prodPinNo: String,
    @c_2("prodPinPswd") var prodPinPswd: String,
    @c_2("usePrice") var usePrice: String,
) : Serializable {

    companion object {
        // XORs characters from the end, alternating between two fixed keys
        @JvmStatic
        fun decodeString(input: Any): String {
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
