/*
 * Fetches the install-check list: loadInstallCheckList first runs the init request, then
 * requestInstallCheck builds the URL from the stored init info and hands it to the inherited
 * request, whose JSON array parseData turns into ApiInstallCheckInfo entries. An error from init,
 * or missing init info, goes to the callback through notifyFailure and no request is sent.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import kr.veltefen.naswallkit.define.NasWallError
import org.json.JSONArray

object InstallCheckLoader : ApiRequest() {
    override fun parseData(jsonData: Any): Any {
        // Any other JSON type fails this cast, and getString throws if an element lacks ad_key,
        // package_id or url_scheme; an empty array yields an empty list.
        val jArr = jsonData as JSONArray
        val list = mutableListOf<ApiInstallCheckInfo>()
        for (i in 0 until jArr.length()) {
            val jData = jArr.getJSONObject(i)
            val data = ApiInstallCheckInfo(
                adKey = jData.getString("ad_key"),
                packageId = jData.getString("package_id"),
                urlScheme = jData.getString("url_scheme")
            )
            list.add(data)
        }

        return list.toList()
    }

    fun loadInstallCheckList(preview: Boolean, callback: (Any?) -> Unit) {
        ApiInitRequester.requestInit(false) { error ->
            requestInstallCheck(callback, preview, error)
        }
    }

    private fun requestInstallCheck(
        callback: (Any?) -> Unit,
        preview: Boolean,
        error: NasWallError?
    ) {
        // Read only after init has called back, so it holds whatever state requestInit left.
        val initInfo = ApiInitRequester.initInfo

        // 에러가 나면 종료
        if (error != null) {
            notifyFailure(callback, error)
            return
        }
        if (initInfo == null) {
            notifyFailure(callback, ApiErrors.initDataMissing)
            return
        }

        val uri = Uri.parse(NasWallHelper.buildUrl(initInfo, initInfo.path.installCheckList)).buildUpon()
            .appendQueryParameter("key", initInfo.key).build()

        request(uri.toString(), preview, false, callback)
    }
}
