package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName as c_2

data class PresentGiftListVO(
    @c_2("SendGiftList") var sendGiftList: List<SendGiftVO>?,
    @c_2("prodCd") var prodCd: String,
    @c_2("pageNo") var pageNo: Int,
    @c_2("pageCnt") var pageCnt: Int,
    @c_2("prodCnt") var prodCnt: String,
    @c_2("totalAmt") var totalAmt: String,
    @c_2("saleOrderNo") var saleOrderNo: String,
    @c_2("saleReqSeq") var saleReqSeq: String,
){

    companion object {
        // XORs characters from the end, alternating between two fixed keys
        @JvmStatic
        fun decodeString(input: Any): String {
            val str = input as String
            val result = CharArray(str.length)
            var i = str.length - 1
            while (i >= 0) {
                result[i] = (str[i].code xor 0x14).toChar()
                if (i - 1 >= 0) {
                    result[i - 1] = (str[i - 1].code xor 0x16).toChar()
                }
                i -= 2
            }
            return String(result)
        }
    }
}
