/*
 * Builds the offer wall's join URL once a permission check allows it, and hands the URL, or null,
 * to a handler. start passes the check's result to sendRequest. That method adds the config key, a
 * Wi-Fi flag, a fixed ajlid value and the device's Google accounts as query parameters on the
 * configured join path.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri

internal class AuthUrlBuilder(val holder: OfferWallView) {

    fun start(sender: NasWebView, handler: (String?) -> Unit) {
        val holder = this.holder
        PermissionDialogs.checkPermissions(holder.activity) { canProceed ->
            sendRequest(
                holder,
                handler,
                canProceed
            )
        }
    }

    companion object {
        private fun sendRequest(
            holder: OfferWallView,
            handler: (String?) -> Unit,
            canProceed: Boolean
        ) {
            if (canProceed) {
                val config = holder.config
                if (config != null) {
                    // The base is the join path from holder.config's endpoints, resolved by
                    // NasWallHelper.buildUrl.
                    val joinUrl = NasWallHelper.buildUrl(config, config.endpoints.joinPath)
                    val builder = Uri.parse(joinUrl)
                        .buildUpon()
                        .appendQueryParameter("key", config.key)
                        .appendQueryParameter(
                            "wf",
                            NasWallHelper.toFlag(NasWallHelper.isWifiConnected(holder.activity))
                        )
                        .appendQueryParameter("ajlid", "2")
                    val accounts = NasWallHelper.getGoogleAccounts(holder.activity)
                    // The accounts value is appended as whatever string getGoogleAccounts returns.
                    builder.appendQueryParameter("acc", accounts)
                    handler.invoke(builder.build().toString())
                    return
                }
            }
            // Reached when permission is refused or no config is set, so each sendRequest call
            // invokes handler exactly once.
            handler.invoke(null)
        }
    }
}
