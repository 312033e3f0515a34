/*
 * Loads a point balance as a NasWallPointInfo. With isAutoRefresh set it makes no request: it
 * fails with previewForceFail when isPersonalized is also set, and otherwise returns a fixed 56351
 * in 원. Without isAutoRefresh, ApiInitRequester.requestInit runs first, and requestPointAmount
 * then builds the pointAmount URL with the key and calls request with the caller's force.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import kr.veltefen.naswallkit.define.NasWallError
import kr.veltefen.naswallkit.define.NasWallPointInfo
import org.json.JSONObject

object PointAmountLoader : ApiRequest() {

    override fun parseData(jsonData: Any): NasWallPointInfo {
        val responseObject: JSONObject = jsonData as JSONObject
        return NasWallPointInfo(
            point = responseObject.getInt("money"),
            unit = responseObject.getString("unit")
        )
    }

    private fun requestPointAmount(
        clickListener: ItemClickListener,
        force: Boolean,
        initError: NasWallError?
    ) {
        val initInfo = ApiInitRequester.data
        // The init error is checked before the stored init data, so a failed init is reported with
        // its own error even when data from an earlier init is still present.
        if (initError != null) {
            notifyFailure(clickListener, initError)
            return
        }
        if (initInfo == null){
            notifyFailure(clickListener, ErrorCodes2.initDataMissing)
            return
        }
        val uri = NasWallHelper.buildUrl(initInfo, initInfo.path.pointAmount)
        val uriBuidler = Uri.parse(uri).buildUpon()
            .appendQueryParameter("key", initInfo.key)
            .build()
        request(uriBuidler.toString(), force, false, clickListener)
    }

    /**
     * 보유 포인트를 읽어옵니다.
     *
     *  @param clickListener 작업 결과를 받기 위한 리스너
     * */
    fun loadPointAmount(force: Boolean, clickListener: ItemClickListener) {
        if(NasWallConfig.isAutoRefresh) {
            if(NasWallConfig.isPersonalized){
                notifyFailure(clickListener, ErrorCodes2.previewForceFail)
                return
            }
            notifySuccess(NasWallPointInfo(
                point = 56351,
                unit = "원"
            ), clickListener)
        }else {
            ApiInitRequester.requestInit(false) { requestPointAmount(clickListener, force, it) }
        }
    }
}
