/*
 * Holds two strings: the first is required, the second may be null.
 */
package app.data.holder

data class StringPair(
    val first: String,
    val second: String?
)
