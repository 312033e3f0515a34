package com.zenvotor.mobile.net.models

import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.login.auth.AuthEvent
import com.google.gson.annotations.SerializedName as c_2

data class UnifiedAuthVO(
    @c_2("List")
    val authList: List<UnifiedAuthVO>,

    @c_2("certSettingSn")
    val certSettingSn: Int,

    @c_2("certGroupSn")
    val certGroupSn: Int,

    @c_2("crtfcType")
    val crtfcType: String,

    @c_2("providerId")
    val providerId: String,

    @c_2("svcNm")
    val svcNm: String,

    @c_2("svcStopYn")
    val svcStopYn: String,

    @c_2("svcStopIos")
    val svcStopIos: String,

    @c_2("svcStopAos")
    val svcStopAos: String,

    @c_2("svcStopWeb")
    val svcStopWeb: String,

    @c_2("")
    val svcStopStartDtime: String?,

    @c_2("svcStopEndDtime")
    val svcStopEndDtime: String?,

    @c_2("svcStopGuideTxt")
    val svcStopGuideTxt: String,

    @c_2("webReqUrl")
    val webReqUrl: String,

    @c_2("appReqUrl")
    val appReqUrl: String?,

    @c_2("imgUrl")
    val imgUrl: String
) {
    fun isSvcStopped()
            = svcStopYn.equals(AuthEvent.decode(""), true)

    fun isAosStopped()
            = svcStopAos.equals(ResponseData.decodeString(""), true)

    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decode(str: Any?): String = decodeString(str)

        // XORs characters pairwise from the end: the last one with 0x27, the one before it with 0x2e
        @JvmStatic
        fun decodeString(str: Any?): String {
            val s = str as String
            val length = s.length
            val chars = CharArray(length)
            var i = length - 1
            while (i >= 0) {
                chars[i] = (s[i].code xor 0x27).toChar()
                val prev = i - 1
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x2e).toChar()
            }
            return String(chars)
        }
    }
}
