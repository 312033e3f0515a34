/*
 * Models a route state as one of three payload variants, each exposing its content as text, and
 * offers a static helper that rebuilds a string by XOR-ing its characters with keys that alternate
 * by position.
 */
package com.zenvotor.mobile.ui.activity.use

sealed class UseRouteState {
    data class LabelPayload(private val label: String) : UseRouteState() {
        val text: String
            get() = label
    }

    data class ValuePayload(private val value: Any? = null) : UseRouteState() {
        val text: Any?
            get() = value
    }

    data class TextPayload(val text: String) : UseRouteState()

    companion object {
        // 끝에서부터 두 키(0x79, 0x11)를 번갈아 XOR 하여 문자열 복원
        @JvmStatic
        fun decodeString(value: Any?): String {
            // The cast fails for null or any non-String argument; for length 3, index 2 uses 0x79,
            // index 1 uses 0x11 and index 0 uses 0x79 again.
            val text = value as String
            val length = text.length
            val chars = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                chars[i] = (text[i].code xor 0x79).toChar()
                if (--i < 0) break
                chars[i] = (text[i].code xor 0x11).toChar()
                --i
            }
            return String(chars)
        }
    }
}
