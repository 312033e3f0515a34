/*
 * Holds two Long bounds; a range built from start alone gets end 0L.
 */
package app.data.holder

data class TimeRange(
    val start: Long,
    val end: Long = 0L
)
