/*
 * Loads one ad list and turns it into AdListItem objects. In preview mode the data comes from a
 * bundled raw JSON resource chosen by list type, and nothing is sent over the network. Otherwise
 * ApiInitRequester must first supply init data, whose key and ad-list path form the request URL
 * that goes to the inherited request. Results and errors go out through notifySuccess and
 * notifyFailure from ApiRequest. parseData is the override that turns a JSON array into items, and
 * the preview path calls it directly.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import kr.veltefen.naswallkit.R
import kr.veltefen.naswallkit.define.NasWallAdCategory
import kr.veltefen.naswallkit.define.NasWallAdListType
import org.json.JSONArray

/**
 * 개별 광고 리스트 API를 호출하는 로더입니다.
 */
object AdListLoader : ApiRequest() {

    fun loadAdList(listType: NasWallAdListType, listener: ItemClickListener) {
        // In preview mode a personalized setting makes the call fail at once with
        // previewForceFail.
        if (NasWallConfig.isPreviewEnabled) {
            if (NasWallConfig.isPersonalized) {
                notifyFailure(listener, ErrorCodes2.previewForceFail)
                return
            }
            // Reading the raw resource needs the application context, so a missing one fails with
            // genericError998.
            val context = NasWallConfig.appContext
            if (context == null) {
                notifyFailure(listener, ErrorCodes2.genericError998)
                return
            }
            // This when is used as an expression and must cover every list type, so a new list
            // type needs its own preview resource here.
            val rawId = when (listType) {
                NasWallAdListType.BASIC -> R.raw.api_ad_list_basic_preview_data
                NasWallAdListType.CPS   -> R.raw.api_ad_list_cps_preview_data
                NasWallAdListType.CPQ   -> R.raw.api_ad_list_cpq_preview_data
            }
            // Any failure here is reported as genericError998: reading the resource, parsing the
            // JSON, or a missing key in any element.
            try {
                val json = context.resources.openRawResource(rawId).bufferedReader().use { it.readText() }
                notifySuccess(parseData(JSONArray(json)), listener)
            } catch (_: Exception) {
                notifyFailure(listener, ErrorCodes2.genericError998)
            }
        } else {
            // Init always runs first, unsorted, and the list request is made only from its
            // callback, which reads ApiInitRequester.data at that moment.
            ApiInitRequester.requestInit(false) { error ->
                val initData = ApiInitRequester.data
                if (error != null) {
                    notifyFailure(listener, error)
                } else if (initData == null) {
                    notifyFailure(listener, ErrorCodes2.initDataMissing)
                } else {
                    // For example, a BASIC list adds lt set to BASIC's id, the init key and
                    // owtid=3 to the URL that buildUrl makes from the ad-list path.
                    val url = Uri.parse(NasWallHelper.buildUrl(initData, initData.path.adList))
                        .buildUpon()
                        .appendQueryParameter("key", initData.key)
                        .appendQueryParameter("lt", listType.id.toString())
                        // 3: SDK 내장 팝업 (PopupType.SDK_BUILT_IN_POPUP)
                        .appendQueryParameter("owtid", 3.toString())
                        .build()
                        .toString()
                    // The caller's listener gets the outcome of this list request; init errors
                    // reach it only through the branches above.
                    request(url, sorted = false, singleValue = false, listener)
                }
            }
        }
    }

    /**
     * Expects a JSONArray, and any other type throws ClassCastException. Every key read below is
     * required, even those not passed on, because the JSONObject getters throw JSONException when
     * a key is missing or has the wrong type. One bad element therefore fails the whole list.
     */
    override fun parseData(jsonData: Any): List<AdListItem> {
        val jsonArray = jsonData as JSONArray
        val list = mutableListOf<AdListItem>()
        for (i in 0 until jsonArray.length()) {
            val json = jsonArray.getJSONObject(i)

            // ipn and nipn are copied element by element into string lists, and an empty array
            // gives an empty list.
            val ipnArray = json.getJSONArray("ipn")
            val installedPackages = mutableListOf<String>()
            for (j in 0 until ipnArray.length()) {
                installedPackages.add(ipnArray.getString(j))
            }

            val nipnArray = json.getJSONArray("nipn")
            val notInstalledPackages = mutableListOf<String>()
            for (j in 0 until nipnArray.length()) {
                notInstalledPackages.add(nipnArray.getString(j))
            }

            if (json.has("mid") && !json.isNull("mid")) {
                EnumLookup.fromValue(json.getInt("mid"))
            }

            val acid = NasWallAdCategory.fromId(json.getInt("acid"))
            val aid = json.getInt("aid")
            val ajsid = AdJoinStatus.fromId(json.getInt("ajsid"))
            val ak = json.getString("ak")
            val atcid = AdTypeCharge.fromId(json.getInt("atcid"))
            val atid = ValueTextDecoder.fromId(json.getInt("atid"))
            val i = json.getString("i")
            // toList makes new read-only lists, so the item does not keep the mutable builders.
            val ipn = installedPackages.toList()
            val nipn = notInstalledPackages.toList()
            val iar = json.getBoolean("iar")
            val io = json.getBoolean("io")
            val ioclt = json.getBoolean("ioclt")
            val mk = json.getString("mk")
            val mt = json.getString("mt")
            val od = json.getInt("od")
            val owdp = json.getString("owdp")
            val owtf = json.getBoolean("owtf")
            val owtfvs = json.getInt("owtfvs")
            val p = json.getInt("p")
            val pid = json.getString("pid")
            val pt = json.getString("pt")
            val r = json.getInt("r")
            val rmto = json.getInt("rmto")
            val ru = json.getString("ru")
            val t = json.getString("t")
            val tcc = json.getInt("tcc")
            val tcmc = json.getInt("tcmc")
            val tctid = TimeChargeType.fromId(json.getInt("tctid"))
            val tfvs = json.getInt("tfvs")
            val us = json.getString("us")

            list.add(
                AdListItem(
                    adCategoryId = acid,
                    adId = aid,
                    adJoinStatusId = ajsid,
                    adKey = ak,
                    adTypeChargeId = atcid,
                    adTypeId = atid,
                    iconUrl = i,
                    installedPackageName = ipn,
                    notInstalledPackageName = nipn,
                    isOneClickLaunch = ioclt,
                    marketKey = mk,
                    missionText = mt,
                    offerWallDisplayPrice = owdp,
                    packageId = pid,
                    priceText = pt,
                    rewardAmount = r,
                    rewardUnit = ru,
                    timeChargeTypeId = tctid,
                    title = t,
                    urlScheme = us
                )
            )
        }
        // Returns a read-only list in response order, and an empty array gives an empty list.
        return list.toList()
    }
}
