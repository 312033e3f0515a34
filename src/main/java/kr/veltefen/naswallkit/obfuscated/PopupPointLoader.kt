/*
 * Loads the points for a built-in popup as a NasWallPointInfo. With isAutoRefresh set it makes no
 * request: it fails with previewForceFail if isPersonalized is set, and otherwise returns a fixed
 * amount. Without isAutoRefresh, requestInit runs first, and requestPopupPoints builds the popup
 * URL with the key and an owtid parameter before calling request with the caller's force.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import kr.veltefen.naswallkit.define.NasWallError
import kr.veltefen.naswallkit.define.NasWallPointInfo
import org.json.JSONObject

object PopupPointLoader : ApiRequest() {

    /**
     * Throws unless the data is a JSONObject with an integer money and a string unit.
     */
    override fun parseData(jsonData: Any): NasWallPointInfo {
        val responseObject: JSONObject = jsonData as JSONObject
        return NasWallPointInfo(
            point = responseObject.getInt("money"),
            unit = responseObject.getString("unit")
        )
    }

    private fun requestPopupPoints(
        clickListener: ItemClickListener,
        force: Boolean,
        initError: NasWallError?
    ) {
        val initInfo = ApiInitRequester.data
        if (initError != null) {
            notifyFailure(clickListener, initError)
            return
        }
        // A missing init record with no init error is reported as initDataMissing.
        if (initInfo == null){
            notifyFailure(clickListener, ErrorCodes2.initDataMissing)
            return
        }
        val uri = NasWallHelper.buildUrl(initInfo, initInfo.path.popup)
        val uriBuidler = Uri.parse(uri).buildUpon()
            .appendQueryParameter("key", initInfo.key)
            // SDK_BUILT_IN_POPUP 유형의 값
            .appendQueryParameter("owtid", 3.toString())
            .build()
        request(uriBuidler.toString(), force, false, clickListener)
    }

    /**
     * 광고를 통해 적립 가능한 팝업의 포인트를 불러옵니다.
     *
     *  @param clickListener 작업 결과를 받기 위한 리스너
     * */
    fun loadPopupPoints(force: Boolean, clickListener: ItemClickListener) {
        if(NasWallConfig.isAutoRefresh) {
            if(NasWallConfig.isPersonalized){
                notifyFailure(clickListener, ErrorCodes2.previewForceFail)
                return
            }
            // Through NasWallPointInfo.toString, which uses Korean grouping, this reads
            // "32,034,495원".
            notifySuccess(NasWallPointInfo(
                point = 32034495,
                unit = "원"
            ), clickListener)
        }else {
            ApiInitRequester.requestInit(false) { requestPopupPoints(clickListener, force, it) }
        }
    }
}
