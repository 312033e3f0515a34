/*
 * Extension properties and functions that read the charge models, the cached user, the session and
 * the event bus under other names. Every getter is computed, so each read goes to the underlying
 * field or getter at that moment and nothing is stored here. The vars and setAuthorized write
 * straight into the objects they extend, so a change is seen by every holder of the same object.
 */
package com.zenvotor.mobile.ui.activity.charge

import app.session.SessionManager
import bus.EventBus
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.CashInfo
import com.zenvotor.mobile.net.models.ChargeAmountInfo
import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO
import com.zenvotor.mobile.net.models.ChargeDetailInfoVO
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.net.models.PinInfo
import com.zenvotor.mobile.net.models.RetryPinVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

// The names the charge screens use for members that the models, the session and the event bus hold under other names.

internal val ResponseData<*>.resultCodeValue: String get() = resultCode
/**
 * Nullable, unlike the result code, so callers need their own fallback text.
 */
internal val ResponseData<*>.resultMessageValue: String? get() = resultMessage

internal val BoardVO.bannerList2: List<BoardVO>? get() = bannerList

/**
 * These three call the model's getter functions on every read, so any work those getters do is
 * repeated each time.
 */
internal val ChargeBarcodeInfoVO.barcodeAccCd: String get() = getBarcodeAccCd()
internal val ChargeBarcodeInfoVO.barcodeNo: String get() = getBarcodeNoText()
internal val ChargeBarcodeInfoVO.storeList get() = getUseList()

/**
 * chargeMethodCodeAlt and code both return chargeMethodCode; either name reads the same value.
 */
internal val ChargeListDetailVO.chargeMethodCodeAlt: String get() = chargeMethodCode
internal val ChargeListDetailVO.code: String get() = chargeMethodCode
internal val ChargeListDetailVO.name: String get() = couponTypeName
/**
 * Setting isSelected changes the model's own selected field, so the selection lives in the list
 * item itself.
 */
internal var ChargeListDetailVO.isSelected: Boolean
    get() = selected
    set(value) {
        selected = value
    }

internal val ChargeDetailInfoVO.prefixList: List<String>? get() = ssgPrefixList
internal val ChargeDetailInfoVO.infoList: List<String>? get() = chargeUseInfo
/**
 * Amounts come back exactly as the model holds them; no unit or rounding is applied here.
 */
internal val ChargeDetailInfoVO.minChargeAmountRaw: Int get() = minChargeAmount
internal val ChargeDetailInfoVO.minChargeAmountUnitValue: Int get() = minChargeAmountUnit
internal val ChargeDetailInfoVO.addPointFlag: String get() = addPointYn
internal val ChargeDetailInfoVO.addPointAmount: Int get() = addPoint
/** A charge method whose service is stopped ([ChargeDetailInfoVO.serviceStopYn]): the host moves to the next one. */
internal val ChargeDetailInfoVO.couponFlag: String get() = serviceStopYn
internal val ChargeDetailInfoVO.summaryText: String get() = getSummaryText()
/** The stop notice of a stopped charge method: its cause and its period. */
internal val ChargeDetailInfoVO.text: String get() = serviceStopCause
internal val ChargeDetailInfoVO.detail: String get() = serviceStopDate

/**
 * pinInfo and cashInfo are both nullable, so callers must check each one before use.
 */
internal val ChargeExchangeInfoVO.type: String get() = getExchangeUnitCode()
internal val ChargeExchangeInfoVO.pinInfo: PinInfo? get() = getVoucherInfo()
internal val ChargeExchangeInfoVO.cashInfo: CashInfo? get() = getCashInfo()
internal val CashInfo.cashAmount: String get() = cashAmt
internal val PinInfo.pinPasswordAlias: String get() = prodPinPswd

/**
 * The per-pin result code, separate from the response-level resultCodeValue.
 */
internal val BookPinVO.resultCode2: String get() = resultCd
internal val BookPinVO.processAmount: String? get() = procAmt
internal val RetryPinVO.pinNoValue: String get() = pinNo
internal val RetryPinVO.pinPassword: String get() = pinPw

internal val ChargeAmountInfo.chargeAmount2: Int get() = chrgAmt
internal val ChargeAmountInfo.chargeAmountName2: String get() = chrgAmtName

/**
 * The limits are Long while the balance and the Yn flags are String, so the balance needs
 * converting before any comparison with a limit.
 */
internal val UserVO.accountCertifiedValue: String get() = accountCertYn
internal val UserVO.cashBalanceValue: String get() = cashBal
internal val UserVO.accountCertLimitAmountValue: Long get() = accountCertLimitAmt
internal val UserVO.cashHoldLimitExceptValue: String get() = cashHoldLimitExcptYn
internal val UserVO.cashHoldLimitAmountValue: Long get() = cashHoldLimitAmt
internal val UserVO.cashHoldLimitTextValue: String get() = cashHoldLimitAmtTxt

/** The session's flag that the network layer already answered the error: the next message is skipped once. */
internal var SessionManager.suppressNextToast: Boolean
    get() = authorized
    set(value) {
        authorized = value
    }
/**
 * suppressNextToast, isAuthorized, getAuthorized and setAuthorized all read or write the one
 * authorized field, so setting any of them changes what all the others return.
 */
internal var SessionManager.isAuthorized: Boolean
    get() = authorized
    set(value) {
        authorized = value
    }
internal fun SessionManager.getAuthorized(): Boolean = authorized
/**
 * The JVM name is changed because the setter of isAuthorized already compiles to setAuthorized
 * with the same parameters, and the two would clash.
 */
@JvmName("setAuthorizedFlag")
internal fun SessionManager.setAuthorized(value: Boolean) {
    authorized = value
}
internal val SessionManager.cachedUser: UserVO? get() = getCachedUser()

/**
 * Forwards to observe with the given class.
 */
internal fun <T : Any> EventBus.listen(eventClass: Class<T>): Observable<T> = observe(eventClass)
/**
 * addDisposable, bind and subscribe all call register with the same arguments, so they are
 * interchangeable.
 */
internal fun EventBus.addDisposable(owner: Any, disposable: Disposable) = register(owner, disposable)
internal fun EventBus.bind(owner: Any, disposable: Disposable) = register(owner, disposable)
internal fun EventBus.subscribe(owner: Any, disposable: Disposable) = register(owner, disposable)
