/*
 * A sealed command type with a text case and an optional label/payload case, plus a static helper
 * that XORs each character of a string into a same-length result.
 */
package com.zenvotor.mobile.ui.activity.present

sealed class Command {
    data class Text(val text: String) : Command()
    data class Tagged(val label: String? = null, val payload: Any? = null) : Command()


    companion object {
        // Counted from the end, characters alternate between XOR 0x4f and XOR 0x2.
        @JvmStatic
        fun xorDecode(o: Any?): String {
            // The argument is cast directly, so a non-String input throws ClassCastException; an
            // empty input skips the loop and returns an empty string.
            val s = o as String
            val n = s.length
            val out2 = CharArray(n)
            var i = n - 1
            while (i >= 0) {
                out2[i] = (s[i].code xor (0x4f)).toChar()
                val j = i - 1
                if (j >= 0) {
                    out2[j] = (s[j].code xor (0x2)).toChar();
                    i -= 2
                } else {
                    break
                }
            }
            return String(out2)
        }
    }
}
