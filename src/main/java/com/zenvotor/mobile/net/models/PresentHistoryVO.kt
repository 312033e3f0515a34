/*
 * Describes gift-card usage history as Gson reads it; several properties take names unlike their
 * JSON keys, such as ordDate from saleDate and ordStatus from saleStat, and giftCardUsageList
 * holds the same type, so one class serves as both page and row.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class PresentHistoryVO (
    @SerializedName("pageNo") var pageNo: Int,
    @SerializedName("pageSize") var pageSize: Int,
    @SerializedName("totalCnt") var totalCnt: Int,
    @SerializedName("GiftCardUsageList") var giftCardUsageList: List<PresentHistoryVO>,
    @SerializedName("reqSeq") var saleReqSeq: String,
    @SerializedName("saleDate") var ordDate: String,
    @SerializedName("saleAmt") var totOrdAmt: String,
    @SerializedName("saleCnt") var totOrdCnt: String,
    @SerializedName("saleFlagName") var saleFlagName: String,
    @SerializedName("saleStat") var ordStatus: String,
    @SerializedName("orderNo") var orderNo: String,
) {
    companion object {
        // XORs characters from the end, alternating between two fixed keys
        @JvmStatic
        fun decodeString(input: Any): String {
            val str = input as String
            val result = CharArray(str.length)
            var i = str.length - 1
            while (i >= 0) {
                // Applying this twice restores the input, since XOR with one key undoes itself: a
                // one-character "A" (65) becomes "+" (43), and 43 xor 0x6a gives 65 again.
                result[i] = (str[i].code xor 0x6a).toChar()
                if (i - 1 >= 0) {
                    result[i - 1] = (str[i - 1].code xor 7).toChar()
                }
                i -= 2
            }
            return String(result)
        }
    }
}
