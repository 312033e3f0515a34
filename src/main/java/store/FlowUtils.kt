/*
 * Reads once from the reader passed in by source.withReader and ignores that call's second
 * argument.
 */
package store

suspend fun collectWhenEnabled(source: Source): Unit =
    source.withReader { reader, _ -> reader.read() }
