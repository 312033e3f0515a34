/*
 * Gson-mapped detail row of a charge method, listed under ChargeRootTypeVO.detailList; it holds
 * the method code and name, the icon fields and the service-stop flag, cause and date.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class ChrgDetailList(
    @SerializedName("chrgMethCode")
    var chargeMethodCode: String,
    @SerializedName("chrgMethDetailNm")
    var methodDetailName: String,
    @SerializedName("iconUrl")
    var iconUrl: String?,
    @SerializedName("newIconYn")
    var newIconYn: String?,
    @SerializedName("svcStopYn")
    var serviceStopYn: String,
    @SerializedName("svcStopCaus")
    var serviceStopCause: String,
    @SerializedName("svcStopDd")
    var serviceStopDate: String,
) {
    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun xorDecode(value: Any?): String = value as String

        /**
         * Same cast as xorDecode: a non-String argument, null included, makes the cast throw.
         */
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
