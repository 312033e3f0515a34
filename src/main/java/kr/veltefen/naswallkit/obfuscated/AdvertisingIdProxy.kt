/*
 * Reads an advertising id and a limit-ad-tracking flag from a bound remote binder through
 * hand-built parcels. Each method writes the interface token, sends a numbered transaction and
 * waits for the reply. It then rethrows any remote exception, reads one result and recycles both
 * parcels.
 */
package kr.veltefen.naswallkit.obfuscated

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException

class AdvertisingIdProxy(private val remote: IBinder) : IInterface {
    override fun asBinder(): IBinder {
        return this.remote
    }

    @Throws(RemoteException::class)
    fun getAdvertisingId(): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            // The token lets the remote side check that the call targets the interface it
            // implements.
            data.writeInterfaceToken(INTERFACE_DESCRIPTOR)
            remote.transact(1, data, reply, 0)
            // Rethrows an exception the service wrote into the reply, so a failed call never
            // returns a value.
            reply.readException()

            return reply.readString()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    @Throws(RemoteException::class)
    fun isLimitAdTrackingEnabled(): Boolean {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(INTERFACE_DESCRIPTOR)
            data.writeInt(1)
            remote.transact(2, data, reply, 0)
            reply.readException()
            // Any nonzero int reads as true, and 0 reads as false.
            return 0 != reply.readInt()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        private val INTERFACE_DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
    }
}
