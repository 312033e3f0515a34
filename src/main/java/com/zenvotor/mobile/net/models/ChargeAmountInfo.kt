package com.zenvotor.mobile.net.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ChargeAmountInfo(
    @SerializedName(value = "chrgAmtName", alternate = ["exchangeAmtName"])
    var chrgAmtName: String,
    @SerializedName(value = "chrgAmt", alternate = ["exchangeAmt"])
    var chrgAmt: Int

) : Serializable {
    var position: Int = 0
    var selected: Boolean = false
    var description: String = ""
    // The gift product this amount stands for (the present screen fills them from PresentSaleListVO)
    var goodsId: Int = 0
    var goodsName: String = ""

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
                chars[i] = (current.code xor 0x4B).toChar()
                val j = i - 1
                if (j < 0) return String(chars)
                chars[j] = (text[j].code xor 0x67).toChar()
                i -= 2
            }
        }

    }
}
