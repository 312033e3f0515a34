/*
 * Declares the two dialog states a screen observes, one with an optional value and one with a
 * message, plus a companion helper that rebuilds text from an encoded string.
 */
package com.zenvotor.mobile.ui.activity.etc

sealed class DialogState {
    data class Generic(val value: Any? = null) : DialogState()
    data class Message2(val message: String) : DialogState()

    companion object {
        // Decodes a string by XOR-ing its characters alternately with 0x69 and 0x51, starting from the end.
        @JvmStatic
        fun decodeString(value: Any): String {
            val text = value as String
            val length = text.length
            val chars = CharArray(length)
            var index = length - 1
            while (index >= 0) {
                val current = text[index]
                val previous = index - 1
                // For length 3, indexes 2 and 0 take the first key and index 1 the second, so the
                // keys alternate counting from the last character.
                chars[index] = (current.code xor 0x69).toChar()
                if (previous < 0) {
                    break
                }
                index -= 2
                chars[previous] = (text[previous].code xor 0x51).toChar()
            }
            return String(chars)
        }
    }
}
