/*
 * Empty final class with no members, constructible only through its implicit public constructor.
 */
package kr.veltefen.naswallkit.obfuscated;

public final class UtilityHolder {
}
