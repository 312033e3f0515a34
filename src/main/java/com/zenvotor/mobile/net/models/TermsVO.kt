package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName as c_2

data class TermsVO(
    @c_2("stplatSeq")
    var stplatSeq: String?,

    @c_2("stplatFlag")
    var stplatFlag: String?,

    @c_2("enfoDate")
    var enfoDate: String?,

    @c_2("cont")
    var cont: String?,

    @c_2("stplatAgreYn")
    var stplatAgreYn: String?,

    @c_2("termsCode")
    var termsCode: String?,

    @c_2("termsCont")
    var termsCont: String?,

    @c_2("termsAgreeYn")
    var termsAgreeYn: String?
) {
    companion object {
        // XORs characters pairwise from the end: the last one with 0x16, the one before it with 0x14
        @JvmStatic
        fun decodeString(str: Any?): String {
            val s = str as String
            val length = s.length
            val chars = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                chars[i] = (s[i].code xor 0x16).toChar()
                val prev = i - 1
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x14).toChar()
            }
            return String(chars)
        }
    }
}
