/*
 * A sealed set of three states that GiftViewModel publishes through one LiveData. Message2 and
 * Content2 each wrap a single untyped value, and Loading wraps a Boolean flag. Each subtype bases
 * equals and hashCode on its one field, so instances with equal payloads compare equal. The
 * companion adds a character decoder that uses its own XOR constants.
 */
package app.charge2

import app.data.holder.ExchangeStrings
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.ui.activity.more.user.UserAction

sealed class ViewState {

    /**
     * Message2 and Content2 have the same shape, so only the subtype separates the category result
     * from the brand result.
     */
    class Message2(private val value: Any?) : ViewState() {
        fun getValue(): Any? = value

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Message2) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            // A null payload hashes to 0.
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "${UserAction.decodeString("")}$value)"
        }

    }

    class Content2(private val value: Any?) : ViewState() {
        fun getValue(): Any? = value

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Content2) return false
            if (value != other.value) return false
            return true
        }

        override fun hashCode(): Int {
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "${ChargeListDetailVO.unscramble("")}$value)"
        }

    }

    /**
     * GiftViewModel posts false after a category failure or a brand status of 901, and true after
     * a brand transport failure or any other non-200 brand status.
     */
    class Loading(private val loading: Boolean) : ViewState() {
        fun getLoading(): Boolean = loading

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Loading) return false
            return loading == other.loading
        }

        override fun hashCode(): Int {
            return loading.hashCode()
        }

        override fun toString(): String {
            return "${ExchangeStrings.decode("")}$loading)"
        }

    }

    companion object {

        // Decodes a string constant by XOR-ing alternating characters, walking from the end.
        @JvmStatic
        fun decode(o: Any?): String {
            val s = o as String
            val length = s.length
            val cs = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                val charAt = s[i]
                val i1 = i - 1
                // The last character is XOR-ed with 1 and the one before it with 0x39. For
                // example, for a three-character input, indices 2 and 0 use 1 and index 1 uses
                // 0x39.
                cs[i] = (charAt.code xor 1).toChar()
                if (i1 < 0) {
                    break
                }
                i -= 2
                cs[i1] = (s[i1].code xor 0x39).toChar()
            }
            return String(cs)
        }
    }

}
