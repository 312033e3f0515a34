/*
 * Reports whether the device currently has a connected active network.
 */
package app.util

import android.content.Context
import android.net.ConnectivityManager
import app.charge2.ChargeDecoder

abstract class NetworkUtil {
    companion object {

        /**
         * True only when an active network exists and reports connected. The cast throws if the
         * service named by the decoded string is not a ConnectivityManager.
         */
        fun isNetworkConnected(context: Context): Boolean {
            val connectivityManager =
                context.getSystemService(ChargeDecoder.decode("")) as ConnectivityManager
            val activeNetwork = connectivityManager.activeNetworkInfo
            return activeNetwork != null && activeNetwork.isConnected
        }

    }
}
