package com.zenvotor.mobile.ui.activity.account

sealed class AccountAuthPrompt {

    object Empty : AccountAuthPrompt()
    data class Message2(val message: String) : AccountAuthPrompt()

    companion object {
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
