/*
 * Has two calls, each showing progress first and hiding it on every outcome. loadTerms fetches one
 * terms document by code and hands it to showTerms. agreeTerms sends the flag, sequence and
 * answer, then closes the terms with hideTerms. Both report failures through showTermsError,
 * whether from the server's message, the generic fallback or the shared network-error handler.
 */
package com.zenvotor.mobile.ui.activity.login.etc

import android.content.Context
import com.zenvotor.mobile.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import service.ChargeApi

/** Consent to third-party data sharing: the terms (`/Api/Setting/GetTermsInfo`) and the answer (`/Api/Setting/SetTerms`). */
class Terms3rdAgreePresenter : BasePresenter<LoginTermsScreen.LoginTermsCallback>() {

    /**
     * The code is sent as termsCode.
     */
    fun loadTerms(context: Context, code: String) {
        view?.showProgress("")
        disposables += ChargeApi.getTermsInfo(hashMapOf(KEY_TERMS_CODE to code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { onError(context, it) },
                onSuccess = { response ->
                    view?.hideProgress()
                    val terms = response.data
                    if (response.resultCode == "" && terms != null) {
                        // Shown only with the expected result code and non-null data; otherwise
                        // the error path runs.
                        view?.showTerms(terms)
                    } else {
                        view?.showTermsError(response.resultMessage ?: context.getString(R.string.uncaught_exception))
                    }
                },
            )
    }

    /** Agrees ([yn] given) or withdraws the consent to the terms [flag] / [seq]. */
    fun agreeTerms(context: Context, flag: String, seq: String, yn: String) {
        view?.showProgress("")
        // The flag and seq identify the terms, and yn carries the member's answer.
        val params = hashMapOf<String, Any>(KEY_TERMS_FLAG to flag, KEY_TERMS_SEQ to seq, KEY_AGREE to yn)
        disposables += ChargeApi.setTerms(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { onError(context, it) },
                onSuccess = { response ->
                    view?.hideProgress()
                    if (response.resultCode == "") {
                        // No data is needed here; the result code alone decides success.
                        view?.hideTerms()
                    } else {
                        view?.showTermsError(response.resultMessage ?: context.getString(R.string.uncaught_exception))
                    }
                },
            )
    }

    /**
     * Shared by both calls, so a transport failure clears progress before the network error is
     * shown.
     */
    private fun onError(context: Context, throwable: Throwable) {
        throwable.printStackTrace()
        view?.hideProgress()
        view?.showTermsError(context.getString(R.string.network_error_message))
    }

    /**
     * Parameter names the terms endpoints expect.
     */
    companion object {
        const val KEY_TERMS_CODE = "termsCode"
        const val KEY_TERMS_FLAG = "stplatFlag"
        const val KEY_TERMS_SEQ = "stplatSeq"
        const val KEY_AGREE = "agreYn"
    }
}
