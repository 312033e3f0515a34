package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class VerifyVO(
    @SerializedName("loginLogId")
    var loginLogId: String,
    @SerializedName("verfLogId")
    var verfLogId: String
) {
    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
