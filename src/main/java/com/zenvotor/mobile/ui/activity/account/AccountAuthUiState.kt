/*
 * Success wraps an untyped payload that each observer casts for its own stream, and Failure
 * carries a message to display. decode rebuilds a string of equal length one character at a time.
 */
package com.zenvotor.mobile.ui.activity.account

sealed class AccountAuthUiState {

    data class Success(val data: Any?) : AccountAuthUiState()
    data class Failure(val message: String) : AccountAuthUiState()

    companion object {
        // Restores a masked string: walking from the end, characters alternate between XOR 0x30 and XOR 0x7c.
        @JvmStatic
        fun decode(value: Any?): String {
            val s = value as String
            val length = s.length
            val chars = CharArray(length)
            var index = length - 1
            // For length 3, indices 2 and 0 are XORed with 0x30 and index 1 with 0x7c.
            while (index >= 0) {
                val current = s[index]
                val next = index - 1
                chars[index] = (current.code xor 0x30).toChar()
                if (next < 0) {
                    break
                }
                index -= 2
                chars[next] = (s[next].code xor 0x7c).toChar()
            }
            return String(chars)
        }
    }
}
