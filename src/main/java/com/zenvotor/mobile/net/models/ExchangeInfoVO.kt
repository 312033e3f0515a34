/*
 * Describes exchange terms read from JSON: a fee type and amount, notice texts, a minimum amount
 * and its unit, and a list of ChargeAmountInfo choices. The class is Serializable. Two methods
 * read the fee type, one to format the fee and one to compute it, and each compares the type
 * against a value produced by a different class's decoder.
 */
package com.zenvotor.mobile.net.models

import app.util.NumberUtil
import java.io.Serializable
import kotlin.math.roundToInt
import com.google.gson.annotations.SerializedName

data class ExchangeInfoVO(
    @SerializedName("exchangeTaxGubun") var exchangeTaxGubun : String,
    @SerializedName("") var exchangeTaxAmt : Double,
    @SerializedName("exchangeAmtNotiText") var exchangeAmtNotiText : String,
    @SerializedName("exchangeAmtWarnText") var exchangeAmtWarnText : String?,
    @SerializedName("exchangeAmtCheckText") var exchangeAmtCheckText : String?,
    @SerializedName("exchangeMinAmt") var exchangeMinAmt : Int,
    @SerializedName("exchangeMinAmtUnit") var exchangeMinAmtUnit : Int,
    @SerializedName("ExchangeAmtList") var list : MutableList<ChargeAmountInfo>
): Serializable {
    /**
     * Returns the fee as text only when the type equals the value from AccountInfo.xorDecode. For
     * any other type it returns an empty string.
     */
    fun getExchangeTaxAmtText() : String {
        if(exchangeTaxGubun == AccountInfo.xorDecode("")) {
            // A remainder of 0.0 means a whole number, so 5.0 shows as "5", while 2.5 keeps its
            // decimal and shows as "2.5".
            if(exchangeTaxAmt % 1 == 0.0) {
                return exchangeTaxAmt.toInt().toString()
            } else {
                return exchangeTaxAmt.toString()
            }
        }
        return ""
    }

    /**
     * When the type matches UsePlaceVO.decode's value, the fee is a percentage of amount: 10000 at
     * a rate of 3.5 gives 10000 * 0.035 = 350.0, which rounds to 350. Any other type uses
     * exchangeTaxAmt as a flat fee, and toInt drops the fraction, so 99.9 becomes 99.
     */
    fun calculateExchangeAmount(amount : Long) : Int {
        val exchangeTaxAmtNumber = NumberUtil.intOrZero(
            if(exchangeTaxGubun == UsePlaceVO.decode("")) ( amount * (exchangeTaxAmt / 100) ).roundToInt()
            else exchangeTaxAmt.toInt()
        )
        return exchangeTaxAmtNumber
    }

    companion object {
        // Decodes a string XOR-ed with two alternating keys, working from the last character
        @JvmStatic
        fun decodeString(o : Any) : String {
            val s = o as String
            val chars = CharArray(s.length)
            var i = s.length - 1
            while (i >= 0) {
                // Positions counted from the end alternate between the keys 0x14 and 0x27.
                chars[i] = (s[i].code xor 0x14).toChar()
                val prev = i - 1
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x27).toChar()
            }
            return String(chars)
        }
    }
}
