/*
 * Maps a cash-history server response onto one Gson model. The paging fields and the nested list
 * of the same type let a single class describe both a page and each entry in it. Alternate
 * serialized names let the same class read usage, usage-detail and coupon-exchange payloads,
 * whichever list, amount, date or type key they use. Computed flags compare the type and status
 * codes against decoded constants, and the companion `decode` reverses a per-character XOR.
 */
package com.zenvotor.mobile.net.models

import strings.StringDecoder
import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key missing from the JSON can still leave null in a
 * property declared non-null.
 */
data class CashHistoryVO(
    @SerializedName("pageNo")
    var pageNo: Int,
    @SerializedName("pageSize")
    var pageSize: Int,
    @SerializedName("totalCnt")
    var totalCnt: Int,
    @SerializedName(
        value = "CashUsageList",
        alternate = ["CashUsageDetailList", "CouponExchangeList"]
    )
    var cashUsageList: List<CashHistoryVO>,
    @SerializedName("cashInOutType")
    var cashInOutType: String,
    @SerializedName(
        value = "cashProcAmt",
        alternate = ["exchageAmt", "exchangeAmt"]
    )
    var cashProcAmt: String,
    @SerializedName("cashProcKind")
    var cashProcKind: String,
    @SerializedName("cashProcDesc")
    var cashProcDesc: String,
    @SerializedName(
        value = "procDate",
        alternate = ["exchageDate", "exchangeDate"]
    )
    var procDate: String,
    @SerializedName("orderNo")
    var orderNo: String,
    @SerializedName("reqSeq")
    var reqSeq: String,
    @SerializedName("cashProcCd")
    var cashProcCd: String,
    @SerializedName("cashProcStat")
    var cashProcStat: String,
    @SerializedName("viewDesc")
    var viewDesc: String,
    @SerializedName("cashProcKindNm")
    var cashProcKindNm: String,
    @SerializedName("cashProcKindDescNm")
    var cashProcKindDescNm: String,
    @SerializedName("cpExPinno")
    var cpExPinno: String,
    @SerializedName("statNm")
    var statNm: String?,
    @SerializedName("phone")
    var phone: String,
    @SerializedName("acctNm")
    var acctNm: String,
    @SerializedName("excptCd")
    var excptCd: String,
    @SerializedName("appViewTitle")
    var appViewTitle: String,
    @SerializedName("appViewDesc")
    var appViewDesc: String,
    @SerializedName("viewStatNm")
    var viewStatNm: String,
    @SerializedName(
        value = "exchageType",
        alternate = ["exchangeType"]
    )
    var exchageType: String,
    @SerializedName(
        value = "exchageDesc",
        alternate = ["exchangeDesc"]
    )
    var exchageDesc: String,
    @SerializedName("saleAcctNm")
    var saleAcctNm: String,
    @SerializedName("saleOrderNo")
    var saleOrderNo: String
) {
    // True when cashInOutType is one of two known codes
    val isCashInOutTypeMatched: Boolean
        get() = cashInOutType == StringDecoder.decode("") || cashInOutType == PresentResultVO.decodeText("")

    // True when cashInOutType matches a code and cashProcStat is one of two known codes
    val isCashInOutTypeAndStatMatched: Boolean
        get() = cashInOutType == StringDecoder.decode("") &&
            (cashProcStat == PresentResultVO.decodeText("") || cashProcStat == StringDecoder.decode(""))

    // Checks the same two type codes as isCashInOutTypeMatched, in swapped order. For any other
    // type it is false, and for those two types the result depends only on cashProcStat.
    val isStatusEmpty: Boolean
        get() {
            if (cashInOutType != PresentResultVO.decodeText("") && cashInOutType != StringDecoder.decode("")) {
                return false
            } else {
                return cashProcStat == PresentResultVO.decodeText("")
            }
        }

    companion object {
        // XOR-decodes an obfuscated string, alternating keys from the end
        @JvmStatic
        fun decode(value: Any?): String {
            // The cast fails for null or for any value that is not a String.
            val s = value as String
            val length = s.length
            val chars = CharArray(length)
            // Walks backward two indices per pass. Each pass writes position i and then position i
            // - 1, so every character is written exactly once.
            var i = length - 1
            while (i >= 0) {
                val charAt = s[i]
                val next = i - 1
                // The key depends on distance from the end. For "abc", indices 2 and 0 use 0x3a
                // and index 1 uses 0x1e.
                chars[i] = (charAt.code xor 0x3a).toChar()
                // Only odd-length input stops here, after index 0 has taken the 0x3a key.
                if (next < 0) {
                    break
                }
                i -= 2
                chars[next] = (s[next].code xor 0x1e).toChar()
            }
            return String(chars)
        }
    }
}
