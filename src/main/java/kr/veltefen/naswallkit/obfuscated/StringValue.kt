/*
 * String wrapper with value equality: two instances are equal when their value strings match.
 * hashCode matches equals, so it behaves correctly as a map key or set element.
 */
package kr.veltefen.naswallkit.obfuscated

class StringValue(
    val value: String
) : Value() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValue) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "StringValue(value=$value)"
    }
}
