/*
 * A sealed class holding a read-only Int size, set once through its constructor.
 */
package store

sealed class Sized(val size: Int)
