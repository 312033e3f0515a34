/*
 * Describes one exchange: an exchange unit code, a date string and optional cash and voucher
 * details, mapped by Gson. Hand-written getters and setters, destructuring, copy, equality and
 * hashing cover all four fields. The companion object offers decode as a second name for
 * decodeString, which reverses an XOR encoding from the end.
 */
package com.zenvotor.mobile.net.models

import app.data.holder.ExchangeStrings
import com.zenvotor.mobile.ui.activity.more.setting.SettingScreen
import com.google.gson.annotations.SerializedName

class ChargeExchangeInfoVO(
    @SerializedName("exchangeUnit")
    private var exchangeUnit: String,
    @SerializedName("exchDate")
    private var exchangeDate: String,
    @SerializedName("CashInfo")
    private var cashInfo: CashInfo?,
    @SerializedName("VoucherInfo")
    private var voucherInfo: PinInfo?,
) {

    /**
     * Returns the raw exchangeUnit value as stored; no lookup or conversion is applied.
     */
    fun getExchangeUnitCode(): String {
        return exchangeUnit
    }

    fun getExchangeDate(): String {
        return exchangeDate
    }

    /**
     * Either detail object may be null, so callers must check before use.
     */
    fun getCashInfo(): CashInfo? {
        return cashInfo
    }

    fun getVoucherInfo(): PinInfo? {
        return voucherInfo
    }

    fun setExchangeUnit(s: String) {
        exchangeUnit = s
    }

    fun setExchangeDate(s: String) {
        exchangeDate = s
    }

    fun setVoucherInfo(info: PinInfo?) {
        voucherInfo = info
    }

    fun setCashInfo(info: CashInfo?) {
        cashInfo = info
    }

    operator fun component1(): String {
        return exchangeUnit
    }

    operator fun component2(): String {
        return exchangeDate
    }

    operator fun component3(): CashInfo? {
        return cashInfo
    }

    operator fun component4(): PinInfo? {
        return voucherInfo
    }

    /**
     * Uses named arguments so each value reaches the matching constructor property. The defaults
     * make an unchanged copy share the same CashInfo and PinInfo references.
     */
    fun copy(
        exchangeUnit: String = this.exchangeUnit,
        exchangeDate: String = this.exchangeDate,
        cashInfo: CashInfo? = this.cashInfo,
        voucherInfo: PinInfo? = this.voucherInfo,
    ): ChargeExchangeInfoVO {
        return ChargeExchangeInfoVO(
            exchangeUnit = exchangeUnit,
            exchangeDate = exchangeDate,
            cashInfo = cashInfo,
            voucherInfo = voucherInfo,
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChargeExchangeInfoVO) {
            return false
        }
        if (exchangeUnit != other.exchangeUnit) {
            return false
        }
        if (exchangeDate != other.exchangeDate) {
            return false
        }
        // Detail comparison relies on CashInfo and PinInfo equality. Two nulls are equal, and null
        // never equals a present object.
        if (cashInfo != other.cashInfo) {
            return false
        }
        if (voucherInfo != other.voucherInfo) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Folds the four fields with multiplier 31, with a null detail adding 0. For hash codes u,
        // d, c and v, the result is ((u*31 + d)*31 + c)*31 + v.
        var result = exchangeUnit.hashCode() * 31 + exchangeDate.hashCode()
        result = result * 31 + (cashInfo?.hashCode() ?: 0)
        result = result * 31 + (voucherInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Labels come alternately from the decoders of SettingScreen and ExchangeStrings. The
        // detail objects are appended using their own toString, or as "null".
        return buildString {
            append(SettingScreen.decode(""))

            append(exchangeUnit)

            append(ExchangeStrings.decode(""))

            append(exchangeDate)

            append(SettingScreen.decode(""))

            append(cashInfo)

            append(ExchangeStrings.decode(""))

            append(voucherInfo)

            append(')')
        }
    }

    companion object {
        // the name the settings and account screens call it by
        @JvmStatic fun decode(o: Any?): String = decodeString(o)

        // Reverses the XOR encoding, walking from the end with two alternating keys
        @JvmStatic
        fun decodeString(o: Any?): String {
            // The cast throws when the argument is null or is not a String.
            val s = o as String
            val length = s.length
            val chars = CharArray(length)
            // Pairs are decoded from the end: the last index uses 0x76 and the previous one uses
            // 0x25. An even length therefore ends with index 0 decoded by 0x25, and an odd length
            // ends with index 0 decoded by 0x76.
            var i = length - 1
            while (i >= 0) {
                val current = s[i]
                val prev = i - 1
                chars[i] = (current.code xor 0x76).toChar()
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x25).toChar()
            }
            return String(chars)
        }
    }

}
