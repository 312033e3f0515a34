/*
 * Generic Gson envelope for replies. The payload arrives as list or data, where data is read from
 * ResultData or data. The message is read from ResultMsg or message. A static helper XORs strings
 * with the keys 109 and 3.
 */
package com.zenvotor.mobile.net.models.base

import com.google.gson.annotations.SerializedName

data class ResponseData<T>(
    @SerializedName("list")
    var list: ArrayList<T>?,
    @SerializedName(value = "ResultData", alternate = ["data"])
    var data: T?,
    @SerializedName("ResultCd")
    var resultCode: String,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName(value = "ResultMsg", alternate = ["message"])
    var resultMessage: String?,
) {
    // The names some callers read
    val resultCodeValue: String get() = resultCode
    /**
     * Both getters forward to the mutable fields, so they return any value assigned later.
     */
    val resultMessageValue: String? get() = resultMessage

    companion object {
        // Walks from the last char backwards, XOR-ing chars alternately with two keys
        @JvmStatic
        fun decodeString(encoded: Any?): String {
            // The cast throws when encoded is null or not a String. Edits go to the new char
            // array, not the input.
            val charArray = (encoded as String).toCharArray()

            run {
                var index = charArray.size - 1
                // The last char always gets 109. With an odd length the first char gets 109 too,
                // and with an even length it gets 3.
                while (index >= 0) {
                    charArray[index] = (charArray[index].code xor 109).toChar()
                    if (index - 1 < 0) break
                    index -= 2
                    charArray[index + 1] = (charArray[index + 1].code xor 3).toChar()
                }
            }

            return String(charArray)
        }
    }
}
