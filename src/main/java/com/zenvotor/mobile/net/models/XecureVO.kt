/*
 * Carries a code, an int result and an optional message. A static helper XORs a string's chars
 * with the keys 45 and 61.
 */
package com.zenvotor.mobile.net.models

data class XecureVO(
    var code: String,
    var result: Int,
    var message: String?
) {
    companion object {
        // Walks from the last char backwards, XOR-ing chars alternately with two keys
        @JvmStatic
        fun decodeString(encoded: Any?): String {
            val charArray = (encoded as String).toCharArray()

            run {
                var index = charArray.size - 1
                // For a 4-char input, indexes 3 and 1 get 45 and indexes 2 and 0 get 61.
                while (index >= 0) {
                    charArray[index] = (charArray[index].code xor 45).toChar()
                    if (index - 1 < 0) break
                    index -= 2
                    charArray[index + 1] = (charArray[index + 1].code xor 61).toChar()
                }
            }

            return String(charArray)
        }
    }
}
