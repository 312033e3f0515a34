/*
 * Requests an offer wall ad by ad key. A caller that already holds an ApiInitInfo skips the init
 * round trip; otherwise the config is fetched first and loadAdFromConfig builds the URL. Both
 * paths produce adPath with key and a parameters and call request with isPreview false and true as
 * the third argument.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import kr.veltefen.naswallkit.define.NasWallError

public object OfferWallAdLoader : ApiRequest() {

    fun loadAdWithKey(
        adKey: String,
        cachedConfig: ApiInitInfo?,
        listener: ItemClickListener,
    ) {

        // The auto-refresh flag blocks both paths, even when a cached config is supplied.
        if (NasWallConfig.isAutoRefresh) {
            notifyFailure(listener, ErrorCodes2.previewNotCompletable)
            return
        }

        when {
            // The cached config is used as given, with no check against ApiInitRequester's current
            // data.
            cachedConfig != null -> {
                val builder = Uri.parse(
                    NasWallHelper.buildUrl(cachedConfig, cachedConfig.paths.adPath)
                ).buildUpon()

                builder.appendQueryParameter("key", cachedConfig.key)
                builder.appendQueryParameter("a", adKey)

                val finalUri: Uri = builder.build()
                val finalUrl: String = finalUri.toString()

                request(finalUrl, false, true, listener)
            }
            // Request the init config first when none was passed in
            else -> ApiInitRequester.requestInit(false) { error ->
                loadAdFromConfig(listener, adKey, false, error)
            }
        }

    }

    private fun loadAdFromConfig(
        listener: ItemClickListener,
        adKey: String,
        isPreview: Boolean,
        error: NasWallError?,
    ) {
        // An init error takes priority over missing data; the URL is built only when both are
        // absent.
        val requestedConfig = ApiInitRequester.getData() as ApiInitInfo?
        when {
            error != null -> notifyFailure(listener, error)
            requestedConfig == null -> notifyFailure(listener, ErrorCodes2.initDataMissing)
            else -> {
                val actualUrl = Uri.parse(
                    NasWallHelper.buildUrl(requestedConfig, requestedConfig.paths.adPath)
                ).buildUpon()

                actualUrl.appendQueryParameter("key", requestedConfig.key)
                actualUrl.appendQueryParameter("a", adKey)

                val cursor = actualUrl.build()
                val link = cursor.toString()
                request(link, isPreview, true, listener)
            }
        }
    }
}
