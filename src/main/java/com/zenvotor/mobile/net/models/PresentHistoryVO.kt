package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName as c_2

data class PresentHistoryVO (
    @c_2("pageNo") var pageNo: Int,
    @c_2("pageSize") var pageSize: Int,
    @c_2("totalCnt") var totalCnt: Int,
    @c_2("GiftCardUsageList") var giftCardUsageList: List<PresentHistoryVO>,
    @c_2("reqSeq") var saleReqSeq: String,
    @c_2("saleDate") var ordDate: String,
    @c_2("saleAmt") var totOrdAmt: String,
    @c_2("saleCnt") var totOrdCnt: String,
    @c_2("saleFlagName") var saleFlagName: String,
    @c_2("saleStat") var ordStatus: String,
    @c_2("orderNo") var orderNo: String,
) {
    companion object {
        // XORs characters from the end, alternating between two fixed keys
        @JvmStatic
        fun decodeString(input: Any): String {
            val str = input as String
            val result = CharArray(str.length)
            var i = str.length - 1
            while (i >= 0) {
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
