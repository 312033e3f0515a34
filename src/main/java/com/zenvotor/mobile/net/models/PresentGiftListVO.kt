/*
 * Carries a page of gifts to send with its product, paging, count, amount and sale-order fields,
 * each bound by Gson to its annotated JSON key; only the gift list is declared nullable.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class PresentGiftListVO(
    @SerializedName("SendGiftList") var sendGiftList: List<SendGiftVO>?,
    @SerializedName("prodCd") var prodCd: String,
    @SerializedName("pageNo") var pageNo: Int,
    @SerializedName("pageCnt") var pageCnt: Int,
    @SerializedName("prodCnt") var prodCnt: String,
    @SerializedName("totalAmt") var totalAmt: String,
    @SerializedName("saleOrderNo") var saleOrderNo: String,
    @SerializedName("saleReqSeq") var saleReqSeq: String,
){

    companion object {
        // XORs characters from the end, alternating between two fixed keys
        @JvmStatic
        fun decodeString(input: Any): String {
            val str = input as String
            val result = CharArray(str.length)
            // Keys are assigned counting back from the last index: for length 3, indices 2 and 0
            // get 0x14 and index 1 gets 0x16, and an empty string skips the loop.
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
