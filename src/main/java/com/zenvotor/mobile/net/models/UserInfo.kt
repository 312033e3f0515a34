package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName as c_2
import java.io.Serializable

data class UserInfo(
    @c_2("membId")
    val membId: String,
    @c_2("cashBal")
    val cashBal: String,
    @c_2("membStat")
    val membStat: String
) : Serializable {
    var loggedIn = false

    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
