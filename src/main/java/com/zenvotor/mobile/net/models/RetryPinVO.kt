/*
 * Carries a pinNo and pinPw pair that Gson fills from JSON and that, being Serializable, can go
 * through Java serialization. Its decodeText uses keys '9' and 'f'.
 */
package com.zenvotor.mobile.net.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

data class RetryPinVO(
    @field:SerializedName("pinNo")
    var pinNo: String,
    @field:SerializedName("pinPw")
    var pinPw: String
) : Serializable {

    companion object {

        // XORs each char in place, alternating two keys counted from the end of the string
        @JvmStatic
        fun decodeText(enc: Any) : String {
            // A non-String argument makes this cast throw, so callers must pass a String.
            val data = enc as String
            val chars = CharArray(data.length)
            data.forEachIndexed { index, char ->
                chars[index] = when ((data.length - 1 - index) % 2) {
                    0 -> (char.code xor '9'.code).toChar()
                    else -> (char.code xor 'f'.code).toChar()
                }
            }

            return String(chars)
        }
    }
}
