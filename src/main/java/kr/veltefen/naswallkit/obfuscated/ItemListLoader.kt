/*
 * Delivers the item list to an ItemClickListener, either as a list of NasWallItemInfo or as a
 * NasWallError, through the notify methods of ApiRequest. When NasWallConfig.isAutoRefresh is set,
 * the list is parsed from a bundled raw JSON resource and no request is made. Otherwise
 * ApiInitRequester.requestInit runs first, and its callback hands any init error to
 * requestItemList, which builds the itemList URL from the init data and calls request.
 */
package kr.veltefen.naswallkit.obfuscated

import android.net.Uri
import kr.veltefen.naswallkit.R
import kr.veltefen.naswallkit.define.NasWallError
import kr.veltefen.naswallkit.define.NasWallItemInfo
import org.json.JSONArray
import org.json.JSONObject

object ItemListLoader : ApiRequest() {

    /**
     * The cast fails unless the data is a JSONArray, and each element needs id, name, price and
     * unit of the right types, so one bad element throws and fails the whole list; an empty array
     * yields an empty list.
     */
    override fun parseData(jsonData: Any): List<NasWallItemInfo> {
        val responseArray: JSONArray = jsonData as JSONArray
        val itemList: MutableList<NasWallItemInfo> = mutableListOf()

        for (i in 0 until responseArray.length()) {
            val responseObject: JSONObject = responseArray.getJSONObject(i)
            val item = NasWallItemInfo(
                id = responseObject.getInt("id"),
                name = responseObject.getString("name"),
                price = responseObject.getInt("price"),
                unit = responseObject.getString("unit")
            )
            itemList.add(item)
        }

        return itemList.toList()
    }

    private fun requestItemList(
        clickListener: ItemClickListener,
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
        val uri = NasWallHelper.buildUrl(initInfo, initInfo.path.itemList)
        val uriBuidler = Uri.parse(uri).buildUpon()
            .appendQueryParameter("key", initInfo.key)
            .build()
        request(uriBuidler.toString(), force, false, clickListener)
    }

    /**
     * 상품 목록을 받습니다.
     *
     *  @param clickListener 작업 결과를 받기 위한 리스너
     * */
    fun loadItems(force: Boolean, clickListener: ItemClickListener) {
        if(NasWallConfig.isAutoRefresh){
            // In this mode isPersonalized turns the call into an immediate failure.
            if(NasWallConfig.isPersonalized){
                notifyFailure(clickListener, ErrorCodes2.previewForceFail)
                return
            }
            val context = NasWallConfig.appContext
            if(context == null){
                notifyFailure(clickListener, ErrorCodes2.genericError998)
                return
            }
            val jsonData: String = try {
                // use closes the resource stream even when reading throws.
                context.resources
                    .openRawResource(R.raw.api_item_list_preview_data)
                    .bufferedReader().use { it.readText() }
            } catch (e: Exception) {
                notifyFailure(clickListener, ErrorCodes2.genericError998)
                return
            }
            val responseArray: JSONArray
            try{
                responseArray = JSONArray(jsonData)
            }catch (e: Exception) {
                notifyFailure(clickListener, ErrorCodes2.genericError998)
                return
            }

            // Reading, JSON parsing and item building each fail with the same genericError998, so
            // the error alone cannot tell these stages apart.
            try{
                notifySuccess(parseData(responseArray), clickListener)
            }catch (e: Exception) {
                notifyFailure(clickListener, ErrorCodes2.genericError998)
            }
        }else {
            // force reaches only request; requestInit is always called with false.
            ApiInitRequester.requestInit(false) { requestItemList(clickListener, force, it) }
        }
    }
}
