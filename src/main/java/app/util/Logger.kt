package app.util

import android.util.Log

// The app's log: one call with a level and a message
object Logger {
    enum class Level { DEBUG, INFO, ERROR }

    private const val TAG = "Logger"

    val instance: Logger get() = this

    @JvmStatic
    fun log(level: Level, message: String) {
        when (level) {
            Level.DEBUG -> Log.d(TAG, message)
            Level.INFO -> Log.i(TAG, message)
            Level.ERROR -> Log.e(TAG, message)
        }
    }
}
