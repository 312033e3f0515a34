/*
 * Describes a board response as Gson maps it: top, bottom, floating, popup and login banner lists
 * nest further BoardVO items carrying ids plus image and link URLs, and the companion turns
 * XOR-coded strings back into text.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class BoardVO(
    @SerializedName("TopBannerList")
    var topList: List<BoardVO>,

    @SerializedName("BottomBannerList")
    var bottomList: List<BoardVO>,

    @SerializedName("FloatingBannerList")
    var tooltipList: List<BoardVO>?,

    @SerializedName("PopupList")
    var popupList: List<BoardVO>?,

    @SerializedName("BannerList")
    var bannerList: List<BoardVO>?,

    @SerializedName("List")
    var loginBannerList: List<BoardVO>?,

    @SerializedName("popupId")
    var popupId: Int,

    @SerializedName("bnrId")
    var bnrId: Int,

    /* 배너 이미지 URL */
    @SerializedName(value = "imgUrl", alternate = ["listFilepath"])
    var imgUrl: String?,

    @SerializedName(value = "linkUrl", alternate = ["url"])
    var linkUrl: String?
) : Serializable {
    companion object {
        // Decodes a string by XOR-ing characters from the end with two alternating keys
        @JvmStatic
        fun decryptString(value: Any): String {
            val text = value as String
            val chars = CharArray(text.length)
            var i = chars.size - 1
            while (true) {
                if (i < 0) return String(chars)
                val current = text[i]
                // Positions are paired from the end, so the last character always takes 0x7D and
                // the one before it 0x10; for length 3, indexes 2, 1 and 0 take 0x7D, 0x10 and
                // 0x7D.
                chars[i] = (current.code xor 0x7D).toChar()
                val j = i - 1
                if (j < 0) return String(chars)
                chars[j] = (text[j].code xor 0x10).toChar()
                i -= 2
            }
        }
    }
}
