/*
 * Guards work with a coroutine Mutex, either by waiting for it (withFileLock) or by only trying it
 * (tryWithFileLock). It reports isEmpty and count from an AdImageResources buffer, and its flow
 * emits nothing.
 */
package store

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class FileStore(
    private val filePath: String
) : SeparatorTextDecoder {

    private val fileLock = Mutex()
    private val buffer = AdImageResources(0)

    private val changes: Flow<Nothing> = flow {}

    override val flow: Flow<Nothing> get() = changes

    override suspend fun <T> withFileLock(block: suspend () -> T): T {
        return fileLock.withLock { block() }
    }

    /**
     * block always runs and gets true only if the lock was free. The finally unlocks only when
     * this call took the lock, so a block that gets false has no exclusive access.
     */
    override suspend fun <T> tryWithFileLock(block: suspend (Boolean) -> T): T {
        val locked = fileLock.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) {
                fileLock.unlock()
            }
        }
    }

    override suspend fun isEmpty(): Int {
        return buffer.isEmpty
    }

    override suspend fun count(): Int {
        return buffer.count()
    }
}
