package com.zenvotor.mobile.net.models

import k4.c_2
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
}
