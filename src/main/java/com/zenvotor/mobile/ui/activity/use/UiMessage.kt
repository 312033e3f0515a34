/*
 * Models the outcome message a screen shows after a request as a sealed pair of error and success
 * types, plus a static character-unmasking helper. Both types compare by their text alone: two
 * instances of the same type with the same message are equal and share a hash code. Their toString
 * prepends a decoded label and closes with a parenthesis.
 */
package com.zenvotor.mobile.ui.activity.use

import strings.StringDecoder as LabelDecoder
import strings.StringDecoder as PrefixDecoder

sealed class UiMessage {
    class ErrorMessage(val message: String) : UiMessage() {
        /**
         * Identity short-circuits first; a SuccessMessage with the same text is never equal,
         * because the type check rejects it.
         */
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is ErrorMessage -> false
                this.message != other.message -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }

        override fun toString(): String {
            return "${PrefixDecoder.decode("")}${message})"
        }
    }

    class SuccessMessage(val message: String) : UiMessage() {
        override fun equals(other: Any?): Boolean {
            return when {
                this === other -> true
                other !is SuccessMessage -> false
                this.message != other.message -> false
                else -> true
            }
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }

        override fun toString(): String {
            return "${LabelDecoder.decode("")}${message})"
        }
    }

    companion object {
        // Unmasks the characters from the end, alternating the XOR keys 0x52 and 0x5b.
        @JvmStatic
        fun decodeText(value: Any?): String {
            // The cast throws for null or non-String input; an empty string skips the loop and
            // returns an empty result.
            val str0 = value as String
            val length = str0.length
            val chars = CharArray(length)
            var pos = length - 1
            // Works backwards in pairs, so the last character always takes 0x52. For length 5,
            // indices 4, 2 and 0 take 0x52 and indices 3 and 1 take 0x5b; the break ends odd
            // lengths after index 0.
            while (pos >= 0) {
                val current = str0[pos]
                val prev = pos - 1
                chars[pos] = (current.code xor 0x52).toChar()
                if (prev < 0) {
                    break
                }
                pos -= 2
                chars[prev] = (str0[prev].code xor 0x5b).toChar()
            }
            return String(chars)
        }
    }
}
