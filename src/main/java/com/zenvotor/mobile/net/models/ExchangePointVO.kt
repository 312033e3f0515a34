/*
 * Holds one exchange-point record that Gson fills from JSON by the key named in each
 * @SerializedName; all six fields are mutable, non-null strings.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class ExchangePointVO(
        @SerializedName(value = "typeId") var typeId: String,
        @SerializedName(value = "mrchtId") var mrchtId: String,
        @SerializedName(value = "membId") var membId: String,
        @SerializedName(value = "serviceId") var serviceId: String,
        @SerializedName(value = "mrchtMngno") var mrchtMngno: String,
        @SerializedName(value = "url") var url: String
) {
    /**
     * decode only casts, so a null or non-String argument throws instead of returning a value.
     */
    companion object {
        // Hidden-string holder: decodes nothing, returns its argument as it is
        @JvmStatic
        fun decode(value: Any?): String = value as String
    }
}
