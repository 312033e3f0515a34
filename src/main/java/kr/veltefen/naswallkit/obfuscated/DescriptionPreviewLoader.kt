/*
 * Fetches an ad's description text as an AdDescription. With NasWallConfig.isAutoRefresh set it
 * never uses the network: it either fails when isPersonalized is also set or reads the description
 * from a bundled raw JSON resource. Otherwise it waits for the init config and builds the
 * description URL from the key and ad key. parseData then turns the reply into an AdDescription.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import java.io.BufferedReader
import java.io.InputStreamReader
import kr.veltefen.naswallkit.NasWallResources
import kr.veltefen.naswallkit.define.NasWallError
import org.json.JSONObject

public object DescriptionPreviewLoader : ApiRequest() {
    fun loadDescriptionPreview(adKey: String, listener: ItemClickListener) {
        when {
            NasWallConfig.isAutoRefresh -> {

                // isPersonalized forces failure before the bundled data is touched, so the two
                // flags together always give previewForceFail.
                if (NasWallConfig.isPersonalized) {
                    notifyFailure(listener, ErrorCodes2.previewForceFail)
                    return
                }

                // The description is read from the bundled preview data
                val ctx = NasWallConfig.appContext
                // Without an application context the raw resource cannot be opened, so this
                // reports the same genericError998 as a read or parse error.
                if (ctx == null) {
                    notifyFailure(listener, ErrorCodes2.genericError998)
                    return
                }
                // Any exception here, including a missing resource, malformed JSON or a missing
                // description key (getString throws JSONException), becomes genericError998.
                try {
                    val inputStream = ctx.resources.openRawResource(NasWallResources.raw.api_ad_description_preview_data)

                    val reader = BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8))
                    // use() closes the reader and the stream
                    val jsonString = reader.use { it.readText() }

                    // 2. Parse the JSON content
                    val jsonObject = JSONObject(jsonString)

                    // 3. Extract the "description" string
                    val fetchedDescription = jsonObject.getString("description")

                    // 4. Create and deliver the result
                    notifySuccess(
                        AdDescription(fetchedDescription), listener
                    )
                } catch (e: Exception) {
                    notifyFailure(listener, ErrorCodes2.genericError998)
                }
            }
            else -> ApiInitRequester.requestInit(false) { error ->
                loadAdFromConfig(listener, adKey, false, error)
            }
        }
    }

    /**
     * getString throws JSONException when description is absent or cannot be read as a string;
     * handling that throw is left to whatever calls parseData.
     */
    override fun parseData(jsonData: Any): Any {
        val data = jsonData as JSONObject
        return AdDescription(data.getString("description"))
    }

    private fun loadAdFromConfig(
        listener: ItemClickListener,
        adKey: String,
        isPreview: Boolean,
        error: NasWallError?,
    ) {
        val requestedConfig = ApiInitRequester.getData() as ApiInitInfo?
        when {
            error != null -> notifyFailure(listener, error)
            requestedConfig == null -> notifyFailure(listener, ErrorCodes2.initDataMissing)
            else -> {
                val builder = Uri.parse(
                    NasWallHelper.buildUrl(requestedConfig, requestedConfig.paths.adDescriptionPath)
                ).buildUpon()

                builder.appendQueryParameter("key", requestedConfig.key)
                builder.appendQueryParameter("a", adKey)

                // isPreview is false on this path, and the third request argument is false here,
                // while the ad loaders pass true.
                val finalUri: Uri = builder.build()
                val finalUrl: String = finalUri.toString()
                // request
                request(finalUrl, isPreview, false, listener)
            }
        }
    }
}
