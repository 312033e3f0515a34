package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BookPinVO(
    @SerializedName("PinList")
    var pinList: List<BookPinVO>,

    @SerializedName("seqNo")
    var seqNo: Int,

    /* 핀번호 */
    @SerializedName("pinNo")
    var pinNo: String,

    /* 핀패스워드 */
    @SerializedName("pinPw")
    var pinPw: String,

    /* 캐쉬금액 */
    @SerializedName("cashAmt")
    var cashAmt: String?,

    /* 충전금액 */
    @SerializedName("procAmt")
    var procAmt: String?,

    // 결과
    @SerializedName("resultCd")
    var resultCd: String,

    // 결과 메시지
    @SerializedName("resultMsg")
    var evtNm: String

) : Serializable {

    companion object {
        /** [decryptString] under the name the charge screens call. */
        @JvmStatic
        fun decode(value: Any): String = decryptString(value)

        // Decodes a string by XOR-ing characters from the end with two alternating keys
        @JvmStatic
        fun decryptString(value: Any): String {
            val text = value as String
            val chars = CharArray(text.length)
            var i = chars.size - 1
            while (true) {
                if (i < 0) return String(chars)
                val current = text[i]
                chars[i] = (current.code xor 0x47).toChar()
                val j = i - 1
                if (j < 0) return String(chars)
                chars[j] = (text[j].code xor 0x32).toChar()
                i -= 2
            }
        }

    }
}
