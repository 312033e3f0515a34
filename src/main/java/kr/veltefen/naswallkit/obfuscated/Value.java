/*
 * Abstract base type with no members, extended by IntValue.
 */
package kr.veltefen.naswallkit.obfuscated;

public abstract class Value {}
