/*
 * Value variant wrapping one int with value-based equality: two IntValues are equal exactly when
 * their ints match, and hashCode is the int itself, so new IntValue(5) hashes to 5.
 */
package kr.veltefen.naswallkit.obfuscated;

public final class IntValue extends Value {
    public final int value;

    public IntValue(int value) {
        this.value = value;
    }

    @Override public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntValue)) return false;
        IntValue that = (IntValue) other;
        if (this.value != that.value) return false;
        return true;
    }

    @Override public final int hashCode() {
        int result = this.value;
        return result;
    }

    @Override public final String toString() {
        return "IntValue(value=" + this.value + ")";
    }
}
