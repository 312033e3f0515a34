/*
 * An immutable pair of two strings, equal when both key and value are equal. hashCode is 31 *
 * key.hashCode() + value.hashCode(), so equal pairs always hash alike. The companion holds a
 * character decoder.
 */
package app.charge2

import app.data.holder.AuthValue
import app.data.holder.PairText

class StringPair(
    private val key: String,
    private val value: String
) {
    fun getKey(): String = key

    fun getValue(): String = value

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringPair) return false
        if (key != other.key) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "${AuthValue.decode("")}$key${PairText.decode("")}$value)"
    }

    companion object {

        // Decodes a string constant by XOR-ing alternating characters, walking from the end.
        @JvmStatic
        fun decode(o: Any?): String {
            // A null or non-String argument throws here.
            val s = o as String
            val length = s.length
            val cs = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                val charAt = s[i]
                val i1 = i - 1
                // Parity is counted from the end: the last character uses 0x19 and the one before
                // it 0x23. For example, with a length of 3, indices 2 and 0 use 0x19 and index 1
                // uses 0x23.
                cs[i] = (charAt.code xor 0x19).toChar()
                if (i1 < 0) {
                    break
                }
                i -= 2
                cs[i1] = (s[i1].code xor 0x23).toChar()
            }
            return String(cs)
        }
    }

}
