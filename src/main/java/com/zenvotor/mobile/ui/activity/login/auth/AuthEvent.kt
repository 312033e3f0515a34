/*
 * Defines the closed set of events a login screen can emit: a Kakao login with its auth data, a
 * message, or a warning. It also holds a static string decoder.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import com.zenvotor.mobile.net.models.KakaoAuthVO

sealed class AuthEvent {

    data class KakaoLogin(val auth: KakaoAuthVO) : AuthEvent()

    data class Message2(val message: String) : AuthEvent()

    data class Warning(val message: String) : AuthEvent()

    companion object {
        // Walks the string from its end, XOR-ing characters alternately with 0x71 and 0x39.
        @JvmStatic
        fun decode(value: Any?): String {
            // The cast throws ClassCastException for null or any non-String value.
            val text = value as String
            val length = text.length
            val chars = CharArray(length)
            var index = length - 1
            // Example for length 3: index 2 uses 0x71, then index 1 uses 0x39, then index 0 uses
            // 0x71 and previous is -1, so the loop breaks. An empty string skips the loop and
            // returns empty.
            while (index >= 0) {
                val current = text[index]
                val previous = index - 1
                chars[index] = (current.code xor 0x71).toChar()
                if (previous < 0) {
                    break
                }
                index -= 2
                chars[previous] = (text[previous].code xor 0x39).toChar()
            }
            return String(chars)
        }
    }
}
