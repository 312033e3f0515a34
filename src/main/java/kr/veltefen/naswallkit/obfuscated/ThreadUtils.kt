/*
 * runInBackground starts a new thread for each call. runOnMainThread runs the block inline on the
 * main looper and posts it otherwise.
 */
package kr.veltefen.naswallkit.obfuscated

import android.os.Handler
import android.os.Looper
import kotlin.concurrent.thread

object ThreadUtils {
fun runInBackground(block: () -> Unit) {
    thread { block() }
}

fun runOnMainThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
        block()
    } else {
        Handler(Looper.getMainLooper()).post { block() }
    }
}
}
