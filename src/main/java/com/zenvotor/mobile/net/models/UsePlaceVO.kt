package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

data class UsePlaceVO(
    @c_2("UsePlaceList")
    var usePlaceList: List<UsePlaceVO>,
    @c_2("CategoryList")
    var categoryList : ArrayList<Category>,
    @c_2("usePlaceId")
    var usePlaceId: Int,
    @c_2("usePlaceName")
    var usePlaceName: String,
    @c_2("useType")
    var useType: Int,
    @c_2("imgUrl")
    var imgUrl: String?,
    @c_2("infoImgUrl")
    var infoImgUrl: String?,
    @c_2("siteUrl")
    var siteUrl: String?,
    @c_2("androidUrl")
    var androidUrl: String?,
    @c_2("iosUrl")
    var iosUrl: String,
    @c_2("infoText")
    var infoText: String?,
    @c_2("serviceGcct")
    var serviceGcct: String,
    @c_2("serviceMobile")
    var serviceMobile: String,
    @c_2("serviceOnline")
    var serviceOnline: String,
    @c_2("category")
    var category : String,
    @c_2("categoryName")
    var categoryName: String,
    @c_2("postingSeq")
    var postingSeq: Int,
    @c_2("viewCnt")
    var viewCnt: Int,
    @c_2("infoYn")
    var infoYn: String?,
    @c_2("svcStopYn")
    var svcStopYn: String,
    @c_2("svcStopAnd")
    var svcStopAnd: String,
    @c_2("svcStopCaus")
    var svcStopCaus: String,
    @c_2("")
    var svcStopStrtDtime: String,
    @c_2("svcStopEndDtime")
    var svcStopEndDtime: String,
) : Serializable {
    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decodeString(value: Any?): String = decode(value)

        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
