/*
 * Loads the points an ad of type adType can earn, as a NasWallPointInfo read from money and unit.
 * With isAutoRefresh set it fails at once with previewNotPurchasable and makes no request.
 * Otherwise ApiInitRequester.requestInit runs first, and its callback passes any init error on to
 * requestPoints, which builds the points URL and calls request.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import kr.veltefen.naswallkit.define.NasWallError
import kr.veltefen.naswallkit.define.NasWallPointInfo
import org.json.JSONObject

object PointAdLoader : ApiRequest() {

    /**
     * Throws unless the data is a JSONObject holding an integer money and a string unit.
     */
    override fun parseData(jsonData: Any): NasWallPointInfo {
        val responseObject: JSONObject = jsonData as JSONObject
        return NasWallPointInfo(
            point = responseObject.getInt("money"),
            unit = responseObject.getString("unit")
        )
    }

    private fun requestPoints(
        clickListener: ItemClickListener,
        adType: Int,
        force: Boolean,
        initError: NasWallError?
    ) {
        val initInfo = ApiInitRequester.data
        if (initError != null) {
            notifyFailure(clickListener, initError)
            return
        }
        if (initInfo == null){
            notifyFailure(clickListener, ErrorCodes2.initDataMissing)
            return
        }
        val uri = NasWallHelper.buildUrl(initInfo, initInfo.path.points)
        val uriBuidler = Uri.parse(uri).buildUpon()
            .appendQueryParameter("key", initInfo.key)
            .appendQueryParameter("aid", adType.toString())
            .appendQueryParameter("aic", adType.toString())
            .build()
        request(uriBuidler.toString(), force, false, clickListener)
    }

    /**
     * 광고를 통해 적립 가능한 포인트를 불러옵니다.
     *
     *  @param adType 요청의 aid, aic 값으로 사용됩니다
     *  @param clickListener 작업 결과를 받기 위한 리스너
     * */
    fun loadPoints(adType: Int, clickListener: ItemClickListener) {
        if(NasWallConfig.isAutoRefresh) {
            notifyFailure(clickListener, ErrorCodes2.previewNotPurchasable)
        }else {
            // force is fixed to false on this path, since loadPoints takes no force argument.
            ApiInitRequester.requestInit(false) { requestPoints(clickListener, adType, false, it) }
        }
    }
}
