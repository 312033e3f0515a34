package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class GiftCouponVO(
        @SerializedName(value = "couponCnt") val couponCnt: Int
)
