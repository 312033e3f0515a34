/*
 * Three kinds of cash result text a screen can show, plus a helper that XORs a string's characters
 * back into readable text.
 */
package com.zenvotor.mobile.ui.activity.cash

sealed class CashMessage {
    data class InfoMessage(val message: String) : CashMessage()
    data class WarningMessage(val message: String) : CashMessage()
    data class ErrorMessage(val message: String) : CashMessage()

    companion object {
        // Undoes the alternating XOR (0x14 / 0x2E) applied from the end of the string.
        @JvmStatic
        fun unscramble(value: Any?): String {
            val chars = (value as String).toCharArray()
            var idx = chars.indices.last
            while (idx >= 0) {
                chars[idx] = (chars[idx].code xor 0x14).toChar()
                // With an odd length the first character gets only the 0x14 step; an empty string
                // never enters the loop and comes back empty.
                if (idx - 1 < 0) break
                chars[idx - 1] = (chars[idx - 1].code xor 0x2E).toChar()
                idx -= 2
            }
            return String(chars)
        }
    }
}
