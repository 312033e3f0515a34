package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName as c_2

data class VerifyVO(
    @c_2("loginLogId")
    var loginLogId: String,
    @c_2("verfLogId")
    var verfLogId: String
) {
    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
