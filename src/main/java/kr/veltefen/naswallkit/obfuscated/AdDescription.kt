/*
 * Holds the description text that DescriptionPreviewLoader delivers to listeners.
 */
package kr.veltefen.naswallkit.obfuscated

internal class AdDescription(val description: String)
