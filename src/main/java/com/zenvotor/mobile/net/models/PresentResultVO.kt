/*
 * Holds one result record mapped from JSON by Gson; the nullable resSendList nests records of this
 * same type, so one response can carry many results. decodeText in the companion uses no instance
 * state, and because XOR undoes itself, running it twice returns the input.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

/**
 * sendMsg is read from the JSON key recvMesg, and imgDirPath accepts either imgDirPath or imgUrl
 * as its key.
 */
data class PresentResultVO(
    @field:SerializedName("ResSendList")
    var resSendList: List<PresentResultVO>?,
    @field:SerializedName("saleReqSeq")
    var saleReqSeq: String,
    @field:SerializedName("prodCd")
    var prodCd: String,
    @field:SerializedName("recvCelNo")
    var recvCelNo: String,
    @field:SerializedName("prodPinNo")
    var prodPinNo: String,
    @field:SerializedName("prodPinPswd")
    var prodPinPswd: String,
    @field:SerializedName("prodAmt")
    var prodAmt: String,
    @field:SerializedName("recvMesg")
    var sendMsg: String?,
    @field:SerializedName(
        value = "imgDirPath",
        alternate = ["imgUrl"]
    )
    var imgDirPath: String
) {

    companion object {

        // XORs each char in place, alternating two keys counted from the end of the string
        @JvmStatic
        fun decodeText(enc: Any) : String {
            val data = enc as String
            val chars = CharArray(data.length)
            data.forEachIndexed { index, char ->
                chars[index] = when ((data.length - 1 - index) % 2) {
                    0 -> (char.code xor 'k'.code).toChar()
                    else -> (char.code xor 's'.code).toChar()
                }
            }

            return String(chars)
        }
    }

}
