/*
 * Holds a Gson-mapped authorization response and a static helper that XORs each character of a
 * string with one of two keys.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class KakaoAuthVO (
    @SerializedName("txId") val txId : String,
    @SerializedName("result") val result: String,
    @SerializedName("traceNo") val traceNo: String,
    @SerializedName("status") val status: String,
    @SerializedName("data") val data: AuthData
) {

    companion object {

        // XOR 방식의 문자열 복호화 함수
        @JvmStatic
        fun decryptString(encrypted: Any): String {
            // Any argument that is not a String makes this cast throw ClassCastException.
            val encryptedChars = (encrypted as String).toCharArray()
            val result = CharArray(encryptedChars.size)

            // 끝에서부터의 거리(i)에 따라 두 키를 번갈아 적용
            var i = encryptedChars.size - 1
            var j = 0

            while (i >= 0) {
                // For length 3, i runs 2, 1, 0, so characters 0 and 2 use 0x7B and character 1
                // uses 0x5F.
                if (i % 2 == 0) {
                    result[j] = (encryptedChars[j].code xor 0x7B).toChar()
                } else {
                    result[j] = (encryptedChars[j].code xor 0x5F).toChar()
                }
                i--
                j++
            }

            return String(result)
        }

    }

}
