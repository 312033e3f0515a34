package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class NoticeInfo(
    /** 공지 서비스 종료 여부 */
    @SerializedName("ShutdownYN") var shutdownYn: String,

    /** 공지 제목 */
    @SerializedName("Title") var title: String,

    /** 공지 내용 */
    @SerializedName("Cont") var content: String,

    /** 노출 기간 */
    @SerializedName("Period") var period: String,

    /** 상세 */
    @SerializedName("Detail") var detail: String

) : Serializable {

    /** 노출 기간 (the name SystemMaintenanceActivity reads) */
    val periodValue: String get() = period

    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decode(encrypted: Any): String = decryptString(encrypted)

        // XOR 방식의 문자열 복호화 함수
        @JvmStatic
        fun decryptString(encrypted: Any): String {
            val encryptedChars = (encrypted as String).toCharArray()
            val result = CharArray(encryptedChars.size)

            // 끝에서부터의 거리(i)에 따라 두 키를 번갈아 적용
            var i = encryptedChars.size - 1
            var j = 0

            while (i >= 0) {
                if (i % 2 == 0) {
                    result[j] = (encryptedChars[j].code xor 0x52).toChar()
                } else {
                    result[j] = (encryptedChars[j].code xor 0x27).toChar()
                }
                i--
                j++
            }

            return String(result)
        }
    }
}
