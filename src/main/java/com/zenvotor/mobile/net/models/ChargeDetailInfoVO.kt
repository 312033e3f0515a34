/*
 * Carries a charge's limits, point-bonus flags, amount choices, usage notes and service-stop
 * details as one Gson-mapped, mutable record. Sixteen constructor properties drive the
 * destructuring components, copy, equals, hashCode and toString. getSummaryText combines three of
 * the text limits into one display string. It joins them with literals decoded by the decoders of
 * BindingNames and SignOutReasonVO, so its output depends on those decoders. A companion decoder
 * with its own pair of XOR keys reverses encoded strings from the end.
 */
package com.zenvotor.mobile.net.models

import app.data.holder.BindingNames
import com.google.gson.annotations.SerializedName

class ChargeDetailInfoVO(
    @SerializedName("chrgMinAmt")
    var minChargeAmount: Int,
    @SerializedName("chrgMinAmtUnit")
    var minChargeAmountUnit: Int,
    @SerializedName("chrgMinAmtText")
    var minChargeAmountText: String,
    @SerializedName("")
    var maxChargeAmountDayText: String,
    @SerializedName("chrgMaxAmtMonthText")
    var maxChargeAmountMonthText: String,
    @SerializedName("iconViewYn")
    var iconViewYn: String,
    @SerializedName("iconViewText")
    var iconViewText: String,
    @SerializedName("addPointYn")
    var addPointYn: String,
    @SerializedName("addPointType")
    var addPointType: String,
    @SerializedName("addPoint")
    var addPoint: Int,
    @SerializedName("ChrgAmtList")
    var chargeAmountList: List<ChargeAmountInfo>,
    @SerializedName("chrgUseInfo")
    var chargeUseInfo: List<String>?,
    @SerializedName("svcStopYn")
    var serviceStopYn: String,
    @SerializedName("svcStopCaus")
    var serviceStopCause: String,
    @SerializedName("svcStopDd")
    var serviceStopDate: String,
    @SerializedName("ssgPrefixList")
    var ssgPrefixList: List<String>?,
) {
    /**
     * couponFlag is declared in the body rather than the constructor. It is therefore absent from
     * copy, equals, hashCode, toString and the components. A copy always starts with couponFlag
     * null.
     */
    @SerializedName("couponYn")
    var couponFlag: String? = null

    /**
     * Components follow constructor order even though they are declared out of numeric order.
     * component12 and component16 are the only nullable ones.
     */
    operator fun component1(): Int {
        return minChargeAmount
    }

    operator fun component10(): Int {
        return addPoint
    }

    operator fun component11(): List<ChargeAmountInfo> {
        return chargeAmountList
    }

    operator fun component12(): List<String>? {
        return chargeUseInfo
    }

    operator fun component13(): String {
        return serviceStopYn
    }

    operator fun component14(): String {
        return serviceStopCause
    }

    operator fun component15(): String {
        return serviceStopDate
    }

    operator fun component16(): List<String>? {
        return ssgPrefixList
    }

    operator fun component2(): Int {
        return minChargeAmountUnit
    }

    operator fun component3(): String {
        return minChargeAmountText
    }

    operator fun component4(): String {
        return maxChargeAmountDayText
    }

    operator fun component5(): String {
        return maxChargeAmountMonthText
    }

    operator fun component6(): String {
        return iconViewYn
    }

    operator fun component7(): String {
        return iconViewText
    }

    operator fun component8(): String {
        return addPointYn
    }

    operator fun component9(): String {
        return addPointType
    }

    /**
     * Builds the summary in three blocks: minimum text, daily maximum text and monthly maximum
     * text. Each block runs only when its text differs from a decoded literal. A separator is
     * added after a block only when a later text also differs.
     */
    fun getSummaryText(): String {
        var e = ""
        // Example: if the minimum and daily texts differ but the monthly text does not, this block
        // appends a literal, the minimum text and a separator. The next block then appends a
        // literal and the daily text without a trailing separator, and the monthly block is
        // skipped.
        if (minChargeAmountText != SignOutReasonVO.decodeString("")) {
            e += BindingNames.decodeString("")
            e += minChargeAmountText
            // The separator is added if either later text is present, so that the following block
            // always starts after a break.
            if (maxChargeAmountDayText != SignOutReasonVO.decodeString("") || maxChargeAmountMonthText != BindingNames.decodeString("")) {
                e += SignOutReasonVO.decodeString("")
            }
        }
        if (maxChargeAmountDayText != BindingNames.decodeString("")) {
            e += SignOutReasonVO.decodeString("")
            e += maxChargeAmountDayText
            if (maxChargeAmountMonthText != BindingNames.decodeString("")) {
                e += SignOutReasonVO.decodeString("")
            }
        }
        if (maxChargeAmountMonthText != BindingNames.decodeString("")) {
            e += SignOutReasonVO.decodeString("")
            e += maxChargeAmountMonthText
        }
        // The leading literal is prepended only when at least one block ran. Otherwise the method
        // returns "" unchanged.
        if (e.isNotEmpty()) {
            e = BindingNames.decodeString("") + e
        }
        return e
    }

    /**
     * Parameter names differ from the property names, so callers using named arguments must use
     * these lowercase spellings. The parameters are passed positionally in constructor order.
     */
    fun copy(
        chrgminamt: Int = minChargeAmount,
        chrgminamtunit: Int = minChargeAmountUnit,
        chrgminamttext: String = minChargeAmountText,
        chrgMaXAMTday: String = maxChargeAmountDayText,
        chrgMamAmtMonthText: String = maxChargeAmountMonthText,
        iconviewyn: String = iconViewYn,
        iconviewtext: String = iconViewText,
        addpointyn: String = addPointYn,
        addpointtype: String = addPointType,
        addpoint: Int = addPoint,
        chrgamtlist: List<ChargeAmountInfo> = chargeAmountList,
        chrguseinfo: List<String>? = chargeUseInfo,
        svcstopyn: String = serviceStopYn,
        svcstopcaus: String = serviceStopCause,
        svcstopdd: String = serviceStopDate,
        ssgprefixlist: List<String>? = ssgPrefixList,
    ): ChargeDetailInfoVO {
        return ChargeDetailInfoVO(
            chrgminamt,
            chrgminamtunit,
            chrgminamttext,
            chrgMaXAMTday,
            chrgMamAmtMonthText,
            iconviewyn,
            iconviewtext,
            addpointyn,
            addpointtype,
            addpoint,
            chrgamtlist,
            chrguseinfo,
            svcstopyn,
            svcstopcaus,
            svcstopdd,
            ssgprefixlist,
        )
    }

    /**
     * Compares all sixteen constructor properties in order. The lists use List equality, so order
     * and each element's equals matter. A null list equals only another null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ChargeDetailInfoVO) {
            return false
        }
        if (minChargeAmount != other.minChargeAmount) {
            return false
        }
        if (minChargeAmountUnit != other.minChargeAmountUnit) {
            return false
        }
        if (minChargeAmountText != other.minChargeAmountText) {
            return false
        }
        if (maxChargeAmountDayText != other.maxChargeAmountDayText) {
            return false
        }
        if (maxChargeAmountMonthText != other.maxChargeAmountMonthText) {
            return false
        }
        if (iconViewYn != other.iconViewYn) {
            return false
        }
        if (iconViewText != other.iconViewText) {
            return false
        }
        if (addPointYn != other.addPointYn) {
            return false
        }
        if (addPointType != other.addPointType) {
            return false
        }
        if (addPoint != other.addPoint) {
            return false
        }
        if (chargeAmountList != other.chargeAmountList) {
            return false
        }
        if (chargeUseInfo != other.chargeUseInfo) {
            return false
        }
        if (serviceStopYn != other.serviceStopYn) {
            return false
        }
        if (serviceStopCause != other.serviceStopCause) {
            return false
        }
        if (serviceStopDate != other.serviceStopDate) {
            return false
        }
        if (ssgPrefixList != other.ssgPrefixList) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Starts the 31-multiplier chain from the first two Int fields. Each later step multiplies
        // the running result by 31 and adds the next field's hash. Int overflow wraps silently.
        var result = minChargeAmount * 31 + minChargeAmountUnit
        result = result * 31 + minChargeAmountText.hashCode()
        result = result * 31 + maxChargeAmountDayText.hashCode()
        result = result * 31 + maxChargeAmountMonthText.hashCode()
        result = result * 31 + iconViewYn.hashCode()
        result = result * 31 + iconViewText.hashCode()
        result = result * 31 + addPointYn.hashCode()
        result = result * 31 + addPointType.hashCode()
        result = result * 31 + addPoint
        result = result * 31 + chargeAmountList.hashCode()
        // Null nullable lists contribute 0, so a null list and a list hashing to 0 give the same
        // value here.
        result = result * 31 + (chargeUseInfo?.hashCode() ?: 0)
        result = result * 31 + serviceStopYn.hashCode()
        result = result * 31 + serviceStopCause.hashCode()
        result = result * 31 + serviceStopDate.hashCode()
        result = result * 31 + (ssgPrefixList?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Alternates labels decoded by BindingNames and SignOutReasonVO with each of the sixteen
        // property values in constructor order. List properties are appended using their own
        // toString.
        return buildString {
            append(BindingNames.decodeString(""))
            append(minChargeAmount)
            append(SignOutReasonVO.decodeString(""))
            append(minChargeAmountUnit)
            append(BindingNames.decodeString(""))
            append(minChargeAmountText)
            append(SignOutReasonVO.decodeString(""))
            append(maxChargeAmountDayText)
            append(BindingNames.decodeString(""))
            append(maxChargeAmountMonthText)
            append(SignOutReasonVO.decodeString(""))
            append(iconViewYn)
            append(BindingNames.decodeString(""))
            append(iconViewText)
            append(SignOutReasonVO.decodeString(""))
            append(addPointYn)
            append(BindingNames.decodeString(""))
            append(addPointType)
            append(SignOutReasonVO.decodeString(""))
            append(addPoint)
            append(BindingNames.decodeString(""))
            append(chargeAmountList)
            append(SignOutReasonVO.decodeString(""))
            append(chargeUseInfo)
            append(BindingNames.decodeString(""))
            append(serviceStopYn)
            append(SignOutReasonVO.decodeString(""))
            append(serviceStopCause)
            append(BindingNames.decodeString(""))
            append(serviceStopDate)
            append(SignOutReasonVO.decodeString(""))
            append(ssgPrefixList)
            append("")
        }
    }

    companion object {
        // Reverses the XOR encoding, walking from the end with two alternating keys
        @JvmStatic
        fun decodeString(o: Any?): String {
            // The cast throws when the argument is null or is not a String.
            val s = o as String
            val length = s.length
            val chars = CharArray(length)
            // Works from the end in pairs: the last character is XORed with 0x73 and the one
            // before it with 0x21. For length 5, indices 4 through 0 use 0x73, 0x21, 0x73, 0x21
            // and 0x73. The prev < 0 check stops the loop after index 0.
            var i = length - 1
            while (i >= 0) {
                val current = s[i]
                val prev = i - 1
                chars[i] = (current.code xor 0x73).toChar()
                if (prev < 0) {
                    break
                }
                i -= 2
                chars[prev] = (s[prev].code xor 0x21).toChar()
            }
            return String(chars)
        }
    }


}
