package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class CompanyVO(
    @SerializedName("biImgUrl")
    val biImgUrl: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("desc")
    val description: String?,
) {
    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun unscramble(value: Any?): String = value as String
    }
}
