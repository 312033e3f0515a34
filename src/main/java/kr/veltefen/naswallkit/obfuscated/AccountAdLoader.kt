/*
 * Loads an account-linked ad in three steps. loadAd asks ApiInitRequester for the init config,
 * requestPermissionThenLoad checks runtime permissions through PermissionDialogs, and once they
 * are granted the request URL is built from the config and handed to the inherited request. The
 * server's JSON reply comes back through parseData, which wraps its optional url. Each failure
 * point (auto-refresh flag, init error, missing config, refused permissions) ends in notifyFailure
 * with its own error.
 */
package kr.veltefen.naswallkit.obfuscated

import android.app.Activity
import android.net.Uri
import kr.veltefen.naswallkit.define.NasWallError
import org.json.JSONObject

public object AccountAdLoader : ApiRequest() {
    /**
     * When NasWallConfig.isAutoRefresh is set, this fails at once with previewNotParticipable and
     * makes no network call; otherwise it passes false as isPreview down the chain.
     */
    fun loadAd(activity: Activity, adKey: String, listener: ItemClickListener) {
        when {

            // If it is preview mode then stop the process
            NasWallConfig.isAutoRefresh -> {
                notifyFailure(listener, ErrorCodes2.previewNotParticipable)
                return
            }

            else -> ApiInitRequester.requestInit(false) { error ->
                requestPermissionThenLoad(listener, activity, adKey, false, error)
            }
        }

    }

    private fun requestPermissionThenLoad(
        listener: ItemClickListener,
        activity: Activity,
        adKey: String,
        isPreview: Boolean,
        error: NasWallError?,
    ) {

        // Read after the init callback fires, so it reflects the init that just finished; a null
        // here with no error still fails with initDataMissing.
        val requestedConfig = ApiInitRequester.getData() as ApiInitInfo?

        when {
            error != null -> {
                notifyFailure(listener, error)
            }

            requestedConfig == null -> {
                notifyFailure(listener, ErrorCodes2.initDataMissing)
            }

            else -> PermissionDialogs.checkPermissions(activity) { isGranted: Boolean ->
                when {
                    isGranted -> {
                        val builder = Uri.parse(
                            NasWallHelper.buildUrl(requestedConfig, requestedConfig.paths.accountAdPath)
                        ).buildUpon()

                        builder.appendQueryParameter("key", requestedConfig.key)
                        builder.appendQueryParameter("a", adKey)
                        builder.appendQueryParameter("ajlid", 3.toString())
                        // acc carries the device's Google accounts from NasWallHelper, which is
                        // why account permissions are checked before the URL is built; wf carries
                        // the Wi-Fi state as a flag.
                        builder.appendQueryParameter(
                            "acc", NasWallHelper.getGoogleAccounts(activity)
                        )
                        builder.appendQueryParameter(
                            "wf", NasWallHelper.toFlag(NasWallHelper.isWifiConnected(activity))
                        )

                        val finalUri: Uri = builder.build()
                        request(finalUri.toString(), isPreview, true, listener)

                    }

                    else -> notifyFailure(listener, ErrorCodes2.cancelled)
                }
            }
        }
    }

    /**
     * A url that is missing and a url that is JSON null both yield AdImageResources(null); input
     * that is not a JSONObject throws ClassCastException from the cast.
     */
    override fun parseData(jsonData: Any): Any {
        val json = jsonData as JSONObject

        val url = when {
            json.has("url") && !json.isNull("url") -> json.getString("url")
            else -> null
        }

        return AdImageResources(url)
    }
}
