package com.zenvotor.mobile.ui.activity.login.sign

import android.content.Context
import android.view.View
import androidx.viewbinding.ViewBinding
import app.session.SessionManager
import app.util.DateUtil
import app.util.InputFilters
import app.util.PinFormatter
import app.util.TextUtil
import base.BaseSimpleActivity
import com.zenvotor.mobile.net.models.ChrgDetailList
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.TermsDetailVO
import com.zenvotor.mobile.net.models.TokenVO
import com.zenvotor.mobile.net.models.XecureVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.account.AccountAuthUiState
import constant.Constants
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import mvp.BaseView

// The sign-up screens' spellings of members that exist under another name (added once here so their lines stay).

internal typealias ResponseData = com.zenvotor.mobile.net.models.base.ResponseData<*>

internal val ResponseData<*>.codeValue: String get() = resultCode
internal val ResponseData<*>.messageValue: String? get() = resultMessage
/**
 * The integrity check's result code. Its success and refusal codes are hidden (both "" at run time), so a refusal
 * (result != 0) answers with its result number: it never compares equal to the success code.
 */
internal val XecureVO.codeValue: String get() = if (result == 0) code else result.toString()

/** A presenter's answer handlers read a response's envelope whatever its data type. */
internal fun Single<out ResponseData<*>>.subscribeBy(onError: (Throwable) -> Unit, onNext: (ResponseData<*>) -> Unit): Disposable =
    subscribe({ onNext(it) }, { onError(it) })

/** Whether the screen's loading dialog is up (a request is running). */
internal val BaseView.isLoading: Boolean get() = (this as? BaseSimpleActivity<*>)?.loadingShown == true

internal fun PresentHistoryVO.Companion.unscramble(value: Any?): String = decodeString(value as String)
internal fun ChrgDetailList.Companion.unscramble(value: Any?): String = decode(value)
internal fun TokenVO.Companion.unscramble(value: Any?): String = decodeString(value)
internal fun AccountAuthUiState.Companion.decodeString(value: Any?): String = decode(value)

internal fun TextUtil.isValidId(id: String?): Boolean = isValidIdentifier(id)
internal fun TextUtil.isValidPassword(password: String?): Boolean = matchesBothPatterns(password)
internal fun TextUtil.isValidPhone(phone: String?): Boolean = isValidMobileNumber(phone)
internal fun DateUtil.Companion.format(pattern: String): String = formatNow(pattern)
internal fun PinFormatter.encode(value: String): String = encodeId(value)

/** The device id that goes with the registration (the app's uuid). */
internal fun InputFilters.Factory.createDeviceInfo(): String = deviceId()
internal fun SessionManager.getDeviceId(context: Context, deviceInfo: String): String = deviceInfo.ifEmpty { getDeviceId(context) }
internal fun InputFilters.Factory.createFilter() = InputFilters.passwordFilter()

/** The terms' button tags carry the terms' name: the detail screen asks for their code. */
internal fun Constants.TermsType.Companion.typeOf(tag: String): String = urlOf(tag)
internal fun Constants.TermsType.Companion.termsIdOf(tag: String): String = urlOf(tag)

internal val TermsDetailVO.code: String get() = termsFlag
internal val TermsDetailVO.termsId: String get() = termsSeq
internal val TermsDetailVO.termsListCopy: List<TermsDetailVO>? get() = termsList
internal val TermsDetailVO.enforceDateCopy: String get() = enforceDate

/** The activity's binding under the spelling the sign-up screens use. */
internal fun BaseSimpleActivity<*>.viewBinding(): ViewBinding = binding

internal object ViewUtil {
    /** The centre of a view, the origin of a circular reveal. */
    fun centerOf(view: View): Pair<Float, Float> = Pair(view.width / 2f, view.height / 2f)
}

internal fun codec.TextDecoder.unscramble(value: Any?): String = decode(value)

/** A new member starts with none of the last member's local reminders and limits. */
internal fun SessionManager.clear() = clearLocalSession()

internal fun InputFilters.buildUrl(url: String, params: Map<String, String?>): String = webViewParams(url, params)
internal val app.ui.binding.IncludedBinding.title get() = titleText
internal var SessionManager.isAuthorized: Boolean
    get() = authorized
    set(value) { authorized = value }
