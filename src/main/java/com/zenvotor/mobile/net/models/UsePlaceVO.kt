/*
 * Describes one use-place entry as Gson reads it from JSON, each property filled from the key in
 * its SerializedName. Because usePlaceList holds further entries of this same type, one response
 * can carry a nested tree of places next to a CategoryList. Serializable lets an instance go
 * through Java serialization as a whole, together with its lists.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Gson assigns these fields reflectively, so a key missing from the JSON can leave even a property
 * typed as non-null holding null.
 */
data class UsePlaceVO(
    @SerializedName("UsePlaceList")
    var usePlaceList: List<UsePlaceVO>,
    @SerializedName("CategoryList")
    var categoryList : ArrayList<Category>,
    @SerializedName("usePlaceId")
    var usePlaceId: Int,
    @SerializedName("usePlaceName")
    var usePlaceName: String,
    @SerializedName("useType")
    var useType: Int,
    @SerializedName("imgUrl")
    var imgUrl: String?,
    @SerializedName("infoImgUrl")
    var infoImgUrl: String?,
    @SerializedName("siteUrl")
    var siteUrl: String?,
    @SerializedName("androidUrl")
    var androidUrl: String?,
    @SerializedName("iosUrl")
    var iosUrl: String,
    @SerializedName("infoText")
    var infoText: String?,
    @SerializedName("serviceGcct")
    var serviceGcct: String,
    @SerializedName("serviceMobile")
    var serviceMobile: String,
    @SerializedName("serviceOnline")
    var serviceOnline: String,
    @SerializedName("category")
    var category : String,
    @SerializedName("categoryName")
    var categoryName: String,
    @SerializedName("postingSeq")
    var postingSeq: Int,
    @SerializedName("viewCnt")
    var viewCnt: Int,
    @SerializedName("infoYn")
    var infoYn: String?,
    @SerializedName("svcStopYn")
    var svcStopYn: String,
    @SerializedName("svcStopAnd")
    var svcStopAnd: String,
    @SerializedName("svcStopCaus")
    var svcStopCaus: String,
    @SerializedName("")
    var svcStopStrtDtime: String,
    @SerializedName("svcStopEndDtime")
    var svcStopEndDtime: String,
) : Serializable {
    // decodeString only forwards to decode, so both return a String argument unchanged, while null
    // or any other type makes the cast throw.
    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decodeString(value: Any?): String = decode(value)

        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
