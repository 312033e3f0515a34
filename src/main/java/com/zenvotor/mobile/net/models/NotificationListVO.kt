package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class NotificationListVO (
    /** 카테고리 리스트 */
    @SerializedName("CategoryList") var categoryList : ArrayList<Category>,

    /** 알림 리스트 */
    @SerializedName("AlarmList") var alarmList: List<NotificationVO>?,

    /** 알림 토탈 건 수 */
    @SerializedName("totalCnt") var totalCnt: Int,

    /** 알림 읽은 총 건 수 */
    @SerializedName("readYCnt") var readYCnt: String,

    /** 알림 안 읽은 총 건 수 */
    @SerializedName("readNCnt") var readNCnt: String,

    @SerializedName("pageNo") var pageNo: Int,
    @SerializedName("pageSize") var pageSize: Int

) {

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
                    result[j] = (encryptedChars[j].code xor 0x1C).toChar()
                } else {
                    result[j] = (encryptedChars[j].code xor 0x46).toChar()
                }
                i--
                j++
            }

            return String(result)
        }
    }
}
