/*
 * Gson-mapped charge-method entry whose "List" key nests more entries of the same type, forming a
 * tree; couponTypeName also takes its value from the pointTypeName or typeName keys.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class ChargeListDetailVO(
    @SerializedName("List")
    var items: MutableList<ChargeListDetailVO>,
    @SerializedName("chrgMethCode")
    var chargeMethodCode: String,
    @SerializedName(value = "couponTypeName", alternate = ["pointTypeName", "typeName"])
    var couponTypeName: String,
    @SerializedName("iconUrl")
    var iconUrl: String,
    @SerializedName("iconViewYn")
    var iconViewYn: String,
    @SerializedName("iconViewText")
    var iconViewText: String,
) {
    /**
     * Declared in the body, so equals, hashCode, copy and toString all ignore it.
     */
    var selected: Boolean = false

    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun unscramble(value: Any?): String = value as String
    }
}
