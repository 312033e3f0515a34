/*
 * Gson maps each sale list entry into this class; saleGiftList is declared non-null and nests
 * entries of this same type. decodeText works like the sibling models' helpers but with keys '6'
 * and '1'.
 */
package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName

data class PresentSaleListVO(
    @field:SerializedName("SaleGiftList")
    var saleGiftList: List<PresentSaleListVO>,
    @field:SerializedName("giftCardId")
    var giftCardId: Int,
    @field:SerializedName("prodCd")
    var prodCd: String,
    @field:SerializedName("giftCardName")
    var giftCardName: String,
    @field:SerializedName("fvalAmt")
    var fvalAmt: Int
) {

    companion object {

        // XORs each char in place, alternating two keys counted from the end of the string
        @JvmStatic
        fun decodeText(enc: Any) : String {
            val data = enc as String
            val chars = CharArray(data.length)
            data.forEachIndexed { index, char ->
                chars[index] = when ((data.length - 1 - index) % 2) {
                    // For a 3-char string, indexes 2 and 0 use '6' and index 1 uses '1', so the
                    // last char always uses '6'.
                    0 -> (char.code xor '6'.code).toChar()
                    else -> (char.code xor '1'.code).toChar()
                }
            }

            return String(chars)
        }
    }
}
