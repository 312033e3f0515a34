/*
 * Passes the binder from a service connection to one waiting caller through a single-slot blocking
 * queue.
 */
package kr.veltefen.naswallkit.obfuscated

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.LinkedBlockingQueue

class BinderServiceConnection : ServiceConnection {

    private val binderQueue = LinkedBlockingQueue<IBinder>(1)
    private var consumed = false

    @Throws(InterruptedException::class)
    fun takeBinder(): IBinder {
        // A second call throws IllegalStateException, so at most one binder is ever taken.
        check(!consumed)
        consumed = true
        // Blocks until onServiceConnected has put the binder, so this must run on a thread other
        // than the one that delivers that callback.
        return binderQueue.take()
    }

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        try {
            binderQueue.put(service)
        } catch (e: InterruptedException) {
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // pass
    }
}
