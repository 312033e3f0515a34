/*
 * Holds a signed-in member's session and account data as Gson reads it from JSON under the
 * annotated keys, plus alias accessors over those fields. The no-argument constructor gives Gson a
 * starting instance, and any key the response leaves out keeps that instance's value. copyFrom
 * overwrites the receiver's status and certification fields from a newer instance in place. The
 * companion holds a routine that XORs each character with one of two alternating keys.
 */
package com.zenvotor.mobile.net.models

import com.zenvotor.mobile.ui.activity.account.AccountAuthUiState
import com.zenvotor.mobile.ui.activity.more.info.InfoStringDecoder
import com.google.gson.annotations.SerializedName

/**
 * Where a key has an alternate, Gson reads either JSON name into the same field, so "hpNo" and
 * "crtfcPhoneNum" both fill hpNo.
 */
data class UserVO(
    @SerializedName("token") var token: String,
    @SerializedName("refreshToken") var refreshToken: String,
    @SerializedName("loginType") var loginType: String,
    @SerializedName("membId") var membId: String,
    @SerializedName("membNm") var membNm: String,
    @SerializedName("membMail") var membMail: String?,
    @SerializedName(value = "hpNo", alternate = ["crtfcPhoneNum"]) var hpNo: String?,
    @SerializedName("mailAgreYn") var mailAgreYn: String,
    @SerializedName("smsAgreYn") var smsAgreYn: String,
    @SerializedName("pushAgreYn") var pushAgreYn: String,
    @SerializedName(value = "pushSysYn", alternate = ["sysAgreYn"]) var pushSysYn: String,
    @SerializedName("SetSimplePasswordYN") var simplePasswordSet: String,
    @SerializedName("loginLogId") var loginLogId: String,
    @SerializedName("verfLogId") var verfLogId: String,

    @SerializedName(value = "actStat", alternate = ["resActStat"]) var actStat: String,
    @SerializedName("haltDate") var haltDate: String?,
    @SerializedName("cashBal") var cashBal: String,
    @SerializedName("cashLimitAmt") var cashLimitAmt: String,
    @SerializedName(value = "useLimitType", alternate = ["resUseLimitType"]) var useLimitType: String,
    @SerializedName("lastUnlockDate") var lastUnlockDate: String,
    @SerializedName("regDate") var regDate: String,
    @SerializedName("agreUpdYn") var agreUpdYn: String = "",
    @SerializedName("lastPwChgDate") var lastPwChgDate: String = "",
    @SerializedName("ci") var ci: String = "",
    @SerializedName("duplPopYn") var duplPopYn: String? = "",
    @SerializedName("duplMembList") var accountList: ArrayList<UserInfo>? = null,
    // Cash hold limit
    @SerializedName("cashHoldLimitAmt") var cashHoldLimitAmt: Long = 0,
    @SerializedName("cashHoldLimitAmtTxt") var cashHoldLimitAmtTxt: String = "",
    @SerializedName("cashHoldLimitOverYn") var cashHoldLimitOverYn: String = "",
    @SerializedName("cashHoldLimitExcptYn") var cashHoldLimitExcptYn: String = "",
    // Account certification
    @SerializedName("accountCertYn") var accountCertYn: String = "",
    @SerializedName("accountCertDate") var accountCertDate: String = "",
    @SerializedName("accountCertPopYn") var accountCertPopYn: String = "",
    @SerializedName("accountCertLimitAmt") var accountCertLimitAmt: Long = 0,
    @SerializedName("accountCertLimitAmtTxt") var accountCertLimitAmtTxt: String = "",
    // Mask email
    @SerializedName("membMaskMail") var membMaskMail: String = "",
) {
    // Declared outside the constructor, so it is left out of equals, hashCode, toString and copy
    var extra: String = ""

    // The names the settings and account screens read these fields under
    var systemPushAgreement: String get() = pushSysYn; set(value) { pushSysYn = value }
    var pushAgreement: String get() = pushAgreYn; set(value) { pushAgreYn = value }
    var mailAgreement: String get() = mailAgreYn; set(value) { mailAgreYn = value }
    var smsAgreement: String get() = smsAgreYn; set(value) { smsAgreYn = value }
    var cashBalance: String get() = cashBal; set(value) { cashBal = value }
    // Both read hpNo and have no setter, so a new number must be written to hpNo itself.
    val phoneNumber: String? get() = hpNo
    val phoneNumberValue: String? get() = hpNo
    val memberMail: String? get() = membMail
    val maskedMemberMail: String get() = membMaskMail
    // A function rather than a setter because memberMail is declared val.
    fun setMemberMail(value: String?) { membMail = value }
    fun setMaskedMemberMail(value: String) { membMaskMail = value }

    // Arguments fill the primary constructor by position: the sixteen strings run from token
    // through haltDate, the two decode results go to cashBal and cashLimitAmt, and the last three
    // go to useLimitType, lastUnlockDate and regDate, while every later field keeps its default.
    constructor() : this(
        "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
        AccountAuthUiState.decode(""),
        InfoStringDecoder.decode(""),
        "", "", ""
    )

    /// Make it easy to copy info fields from another instance.
    fun copyFrom(vo: UserVO): UserVO {
        // Mutates and returns this so calls can chain; token, ids, agreement flags, cash hold
        // limit fields and the masked mail keep their current values, and vo is only read.
        this.actStat = vo.actStat
        this.haltDate = vo.haltDate
        this.cashBal = vo.cashBal
        this.cashLimitAmt = vo.cashLimitAmt
        this.useLimitType = vo.useLimitType
        this.lastUnlockDate = vo.lastUnlockDate
        this.regDate = vo.regDate
        // extra is cleared rather than copied from vo.
        this.extra = ""
        this.accountCertYn = vo.accountCertYn
        this.accountCertDate = vo.accountCertDate
        this.accountCertPopYn = vo.accountCertPopYn
        this.accountCertLimitAmt = vo.accountCertLimitAmt
        this.accountCertLimitAmtTxt = vo.accountCertLimitAmtTxt
        return this
    }

    companion object {
        // START unscrambling
        private const val SECOND_KEY: Char = 4.toChar()
        private val FIRST_KEY: Char = 27.toChar()

        @JvmStatic
        fun unscrambleString(o: Any): String {
            // A non-String argument throws ClassCastException here.
            val input = o as String

            // Walks from the last character back, so the key pattern is anchored to the end: for
            // "abc", indices 2 and 0 take FIRST_KEY and index 1 takes SECOND_KEY. An empty input
            // gives an empty array and skips the loop.
            var index = input.length - 1
            val chars = CharArray(index + 1)
            while (index >= 0) {
                var c: Char = input.get(index)
                chars.set(index--, FIRST_KEY.code.toChar().let { c = c.code.xor(it.code).toChar(); c })
                // Stops an odd-length input from reading index -1 after the first character is
                // written.
                if (index < 0)
                    break
                c = input.get(index)
                chars.set(index--, SECOND_KEY.code.toChar().let { c = c.code.xor(it.code).toChar(); c })
            }
            // XOR undoes itself, so passing the result through again gives back the input.
            return String(chars)
        }
        // END unscrambling
    }
}
