package com.zenvotor.mobile.ui.activity.account

/** The same type under the name the inquiry screen reads its hidden strings from. */
typealias AccountAuthPrompt = AccountAuthEvent

/** The account check's answer, as AccountAuthViewModel.authEvents() hands it to the confirm screen. */
sealed class AccountAuthEvent {

    // The check passed
    object Cancelled : AccountAuthPrompt()
    data class Message(val message: String) : AccountAuthPrompt()

    companion object {
        // Hidden-string holder under the name the inquiry screen calls: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decodeString(value: Any?): String = value as String

        // Restores a masked string: walking from the end, characters alternate between XOR 0x46 and XOR 0x0c.
        @JvmStatic
        fun decode(value: Any?): String {
            val s = value as String
            val length = s.length
            val chars = CharArray(length)
            var index = length - 1
            while (index >= 0) {
                val current = s[index]
                val next = index - 1
                chars[index] = (current.code xor 0x46).toChar()
                if (next < 0) {
                    break
                }
                index -= 2
                chars[next] = (s[next].code xor 0x0c).toChar()
            }
            return String(chars)
        }
    }
}
