package com.zenvotor.mobile.net.models

import k4.c_2

data class VerifyVO(
    @c_2("loginLogId")
    var loginLogId: String,
    @c_2("verfLogId")
    var verfLogId: String
)
