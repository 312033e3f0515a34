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
}
