package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class GiftCouponVO(
        @SerializedName(value = "couponCnt") val couponCnt: Int
) {
    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
