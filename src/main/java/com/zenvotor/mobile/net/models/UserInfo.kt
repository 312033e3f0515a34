package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UserInfo(
    @SerializedName("membId")
    val membId: String,
    @SerializedName("cashBal")
    val cashBal: String,
    @SerializedName("membStat")
    val membStat: String
) : Serializable {
    var loggedIn = false

    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
