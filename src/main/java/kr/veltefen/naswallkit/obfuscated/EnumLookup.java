/*
 * Maps an integer code to the LookupValue whose code field matches, scanning entries in order and
 * keeping the first match.
 */
package kr.veltefen.naswallkit.obfuscated;

public final class EnumLookup {

    public static LookupValue fromValue(int v) {
        LookupValue typeOfWtfItsEnumMmh = null;
        for (LookupValue wtf : LookupValue.entries) {
            if (wtf.code == v) {
                typeOfWtfItsEnumMmh = wtf;
                break;
            }
        }
        if (typeOfWtfItsEnumMmh != null) {
            return typeOfWtfItsEnumMmh;
        } else {
            // An unknown code throws IllegalArgumentException with just the code as its message,
            // e.g. "7".
            throw new IllegalArgumentException("" + v);
        }
    }
}
