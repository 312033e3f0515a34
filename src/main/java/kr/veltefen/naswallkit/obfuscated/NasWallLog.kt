/*
 * Writes error messages to Logcat under one tag, but only while debugEnabled is set.
 */
package kr.veltefen.naswallkit.obfuscated

import android.util.Log
import kr.veltefen.naswallkit.define.NasWallError

internal object NasWallLog {

    var debugEnabled: Boolean = false

    fun logError(message: String) {
        if (debugEnabled) {
            Log.e("NasWallKit", "🔥 $message")
        }
    }
    /**
     * Formats the error as its code, then a pipe, then its message.
     */
    fun logNasWallError(error: NasWallError) {
        logError("${error.code} | ${error.message}")
    }
}
