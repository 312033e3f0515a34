package com.zenvotor.mobile.ui.activity.login.auth

import com.zenvotor.mobile.net.models.UnifiedAuthVO

sealed class AuthState {
    data class AuthSuccess(val accounts: List<UnifiedAuthVO>) : AuthState()
    data class AuthError(val message: String) : AuthState()

    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decodeString(encoded: Any?): String = decode(encoded)

        // Walks the string from the end, XOR-ing characters alternately with 0x41 and 0x44.
        @JvmStatic
        fun decode(encoded: Any?): String {
            val source = encoded as String
            val length = source.length
            val chars = CharArray(length)
            var index = length - 1
            while (index >= 0) {
                chars[index] = (source[index].code xor 0x41).toChar()
                val previous = index - 1
                if (previous < 0) {
                    break
                }
                index -= 2
                chars[previous] = (source[previous].code xor 0x44).toChar()
            }
            return String(chars)
        }
    }
}
