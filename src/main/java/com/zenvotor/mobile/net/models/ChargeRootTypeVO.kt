/*
 * Gson-mapped root charge method: "List" nests child roots of the same type, and "ChrgDetailList"
 * holds the ChrgDetailList rows under this root.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class ChargeRootTypeVO(
    @SerializedName("List")
    var children: MutableList<ChargeRootTypeVO>,
    @SerializedName("chrgMethSn")
    var serialNumber: String,
    @SerializedName("chrgMethNm")
    var methodName: String,
    @SerializedName("iconViewText")
    var iconViewText: String?,
    @SerializedName("iconViewYn")
    var iconViewYn: String?,
    @SerializedName("grpDesc")
    var groupDesc: String?,
    @SerializedName("promDesc")
    var promoDesc: String?,
    @SerializedName("grpClorYn")
    var groupColorYn: String?,
    @SerializedName("ChrgDetailList")
    var detailList: List<ChrgDetailList>?,
) {

    /**
     * Declared in the body, so equals, hashCode and copy ignore it; two roots that differ only in
     * selection compare equal.
     */
    var selected: Boolean = false

    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
