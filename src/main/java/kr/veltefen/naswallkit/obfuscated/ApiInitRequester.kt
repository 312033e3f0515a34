/*
 * Fetches the SDK's init settings and parses them into ApiInitInfo. requestInit builds a URL from
 * StringTable text and NasWallConfig values and sends it through the inherited request. While the
 * inherited state is LOADING, later callers wait in pendingRequests. When a call finishes, whether
 * through the request callback or the missing-context failure, its listener is invoked first and
 * then the oldest queued caller is restarted. Queued callers are therefore served one at a time in
 * arrival order.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import android.os.Build
import kr.veltefen.naswallkit.define.NasWallError
import org.json.JSONObject

/**
 * 초기화 API 요청 및 관리 클래스입니다.
 * ApiRequest를 상속받아 Singleton 패턴으로 구현됩니다.
 */
object ApiInitRequester : ApiRequest() {

    /**
     * FIFO queue of callers that arrived while a request was loading, each kept with its sorted
     * flag. Only drainPendingQueue removes entries, always from the front.
     */
    private val pendingRequests = mutableListOf<FlaggedResult>()

    /**
     * Expects a JSONObject with a nested path object, and every key comes from StringTable. Each
     * key is required, because getString and getInt throw JSONException when a key is absent or
     * has the wrong type.
     */
    override fun parseData(jsonData: Any): ApiInitInfo {
        val json = jsonData as JSONObject
        val pathJson = json.getJSONObject("path")
        return ApiInitInfo(
            key = json.getString(StringTable.keyKey),
            scheme = json.getString(StringTable.schemeKey),
            host = json.getString(StringTable.hostKey),
            port = json.getInt(StringTable.portKey),
            path = ApiInitPathInfo(
                offerWall = pathJson.getString(StringTable.offerWallKey),
                offerWallCs = pathJson.getString(StringTable.offerWallCsKey),
                adList = pathJson.getString(StringTable.adListKey),
                adListMoney = pathJson.getString(StringTable.adListMoneyKey),
                adDescription = pathJson.getString(StringTable.adDescriptionKey),
                adJoin = pathJson.getString(StringTable.adJoinKey),
                adComplete = pathJson.getString(StringTable.adCompleteKey),
                userPoint = pathJson.getString(StringTable.userPointKey),
                itemList = pathJson.getString(StringTable.itemListKey),
                purchaseItem = pathJson.getString(StringTable.purchaseItemKey),
                installCheckList = pathJson.getString(StringTable.installCheckListKey),
            ),
            refreshFn = json.getString(StringTable.refreshFnKey),
            backFn = json.getString(StringTable.backFnKey),
            showKeyboardFn = json.getString(StringTable.showKeyboardFnKey),
            hideKeyboardFn = json.getString(StringTable.hideKeyboardFnKey),
            titleBgColor = json.getString(StringTable.titleBgColorKey),
            titleColor = json.getString(StringTable.titleColorKey),
            bgColor = json.getString(StringTable.bgColorKey),
            textColor = json.getString(StringTable.textColorKey)
        )
    }

    /**
     * sorted is passed on to request and kept when the call is queued. The listener receives the
     * error, and AdListLoader treats null as success.
     */
    fun requestInit(sorted: Boolean, listener: ItemClickListener) {
        val context = NasWallConfig.appContext
        // Without an application context the call fails with initializeNotCalled. This failure
        // still drains the queue.
        if (context == null) {
            notifyFailure({ onRequestFailed(listener, it) }, ErrorCodes2.initializeNotCalled)
            return
        }
        val isWifi = NasWallHelper.isWifiConnected(context)

        // A call made during loading starts no second request; its flag and listener wait in the
        // queue.
        if (state == RequestState.LOADING) {
            pendingRequests.add(FlaggedResult(sorted, listener))
            return
        }

        // The base URL joins two StringTable entries. The query parameters carry the SDK and OS
        // versions, device model and maker, NasWallConfig values, and the Wi-Fi, emulator and
        // config flags that toFlag turns into strings.
        val uri = Uri.parse(StringTable.textA + StringTable.textB).buildUpon()
            .appendQueryParameter("sdkver", 18.toString())
            .appendQueryParameter("os", "a")
            .appendQueryParameter("osver", Build.VERSION.RELEASE)
            .appendQueryParameter("av", NasWallConfig.sdkVersion)
            .appendQueryParameter("ap", NasWallConfig.serverUrl)
            .appendQueryParameter("u", NasWallConfig.clientIdHash)
            .appendQueryParameter("u2", NasWallConfig.clientIdBase64)
            .appendQueryParameter("ua", NasWallConfig.clientId)
            .appendQueryParameter("ud", NasWallConfig.serverPath)
            .appendQueryParameter("uid", NasWallConfig.userAgent)
            .appendQueryParameter("tm", NasWallHelper.toFlag(NasWallConfig.isOfferWallVisible))
            .appendQueryParameter("isr", NasWallHelper.toFlag(NasWallConfig.isCacheEnabled))
            .appendQueryParameter("iem", NasWallHelper.toFlag(NasWallConfig.isEmulator()))
            .appendQueryParameter("wf", NasWallHelper.toFlag(isWifi))
            .appendQueryParameter("lv", "2")
            .appendQueryParameter("dev_model", Build.MODEL)
            .appendQueryParameter("dev_manu", Build.MANUFACTURER)
            .appendQueryParameter("dev_osver", Build.VERSION.RELEASE)
            .appendQueryParameter("app_pkg", NasWallConfig.appName)
            .appendQueryParameter("hn", NasWallHelper.toFlag(NasWallConfig.isDarkMode))
            .appendQueryParameter("pv", NasWallHelper.toFlag(NasWallConfig.isPreviewEnabled))
            .appendQueryParameter("bat_tech", NasWallConfig.deviceId)
            .appendQueryParameter("bat_temp", NasWallConfig.connectTimeoutMs.toString())
            .appendQueryParameter("bat_health", NasWallConfig.readTimeoutMs.toString())
            .build()

        // The completion callback goes through onAuthFailed, which calls the listener and then
        // drains the queue.
        request("$uri", sorted, false, { onAuthFailed(listener, it) })
    }

    /**
     * Reached only from the missing-context path, and it behaves exactly like onAuthFailed.
     */
    private fun onRequestFailed(listener: ItemClickListener?, e: NasWallError?) {
        listener?.invoke(e)
        drainPendingQueue()
    }

    private fun onAuthFailed(listener: ItemClickListener?, e: NasWallError?) {
        listener?.invoke(e)
        drainPendingQueue()
    }

    /**
     * Does nothing while a request is loading or when the queue is empty. Otherwise it removes the
     * oldest entry and re-enters requestInit, which starts that caller's own request. For example,
     * if A, B and C arrive during loading, the first completion restarts A, A's completion
     * restarts B, and B's restarts C.
     */
    private fun drainPendingQueue() {
        if (pendingRequests.isEmpty() || state == RequestState.LOADING) return
        val next = pendingRequests.removeAt(0)
        requestInit(next.flag, next.payload)
    }
}
