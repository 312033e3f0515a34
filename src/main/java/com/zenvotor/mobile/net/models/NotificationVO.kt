package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class NotificationVO(
    /** 카테고리 구분 */
    @SerializedName("category") var category: String,

    /** 카테고리 명 */
    @SerializedName("categoryName") var categoryName: String,

    /** 알림 ID */
    @SerializedName("alarmId") var alarmId: Int,

    /** 발송 타입 */
    @SerializedName("sendType") var sendType: String,

    /** 발송 일시 */
    @SerializedName("sendDtime") var sendDtime: String,

    /** 제목 */
    @SerializedName("title") var title: String,

    /** 읽음 여부 */
    @SerializedName("readYn") var readYn: String,

    /** 컨텐츠 */
    @SerializedName("content") var content: String,

    /** 등록 일시 */
    @SerializedName("regDtime") var regDtime: String,

    /** 웹 링크 URL */
    @SerializedName("webLinkUrl") var webLinkUrl: String?,

    /** FC 링크 */
    @SerializedName("fcLink") var fcLink: String?

) {

    companion object {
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
                    result[j] = (encryptedChars[j].code xor 0x36).toChar()
                } else {
                    result[j] = (encryptedChars[j].code xor 0x02).toChar()
                }
                i--
                j++
            }

            return String(result)
        }
    }
}
