/*
 * Runs two cash requests for a screen and reports the outcome through LiveData that the view
 * observes. Each call sets the loading flag and sends the PIN under a key from InitVO.decodeText.
 * The network work runs on the IO scheduler, the reply is handled on the main thread, and the
 * subscription is registered in the base model's disposables. submitCash fills history or
 * errorMessage; loadHistory turns the reply into one of the CashMessage kinds on resultState.
 */
package com.zenvotor.mobile.ui.activity.cash

import android.content.Context

import androidx.lifecycle.MutableLiveData

import viewmodel.BaseViewModel
import util.formatPin

import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.InitVO

import service.ApiService
import service.CashApi

import java.util.HashMap

import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class CashViewModel : BaseViewModel() {
    val history = MutableLiveData<List<CashHistoryVO>>()
    val errorMessage = MutableLiveData<String>()
    val resultState = MutableLiveData<CashMessage>()

    fun submitCash(context: Context, pin: String, amount: String) {
        loading().setValue(true)
        val params = HashMap<String, String>()
        params[InitVO.decodeText("")] = pin
        // subscribeOn(Schedulers.io()) moves the request off the main thread, while
        // observeOn(mainThread) keeps the callbacks on it, which setValue on LiveData requires.
        disposables().add(
                ApiService.getCashUsageDetail(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                {
                    loading().setValue(false)
                    errorMessage.setValue(context.getString(R.string.msg_login_error))
                    it.printStackTrace()
                },
                {
                    loading().setValue(false)
                    if (it == null) return@subscribeBy

                    val code = it.resultCodeValue
                    // An empty result code counts as success and publishes the usage list; any
                    // other code shows the server's message, falling back to the generic error
                    // text when that message is null.
                    if (code != "") {
                        errorMessage.setValue(it.resultMessageValue ?: context.getString(R.string.msg_login_error))
                    } else {
                        it.data?.let { data -> history.setValue(data.usageList) }
                    }
                }
            )
        )
    }

    fun loadHistory(context: Context, pin: String, forCashOut: Boolean) {
        loading().setValue(true)
        val params = HashMap<String, Any>()
        params[InitVO.decodeText("")] = pin.formatPin()
        val service = CashApi
        // forCashOut picks between the two cancel calls here, and later it also picks the warning
        // text.
        val request = if (forCashOut) service.cancelCashExchange(params) else service.cancelCashCharge(params)
        disposables().add(
                request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                {
                    loading().setValue(false)
                    it.printStackTrace()
                    resultState.setValue(CashMessage.ErrorMessage(context.getString(R.string.msg_login_error)))
                },
                {
                    loading().setValue(false)
                    if (it == null) return@subscribeBy

                    val code = it.resultCodeValue
                    // OK, FAIL and LIMIT are checked first, so these codes become an info message
                    // with the server text or an empty string, never an error.
                    if (code == ApiConfig.ResultCode.OK.code || code == ApiConfig.ResultCode.FAIL.code || code == ApiConfig.ResultCode.LIMIT.code) {
                        resultState.setValue(CashMessage.InfoMessage(it.resultMessageValue ?: ""))
                    } else if (it.resultCodeValue != "") {
                        resultState.setValue(CashMessage.ErrorMessage(it.resultMessageValue ?: context.getString(R.string.msg_login_error)))
                    } else {
                        // An empty result code lands here and gives a warning whose text matches
                        // the request kind chosen above.
                        resultState.setValue(CashMessage.WarningMessage(context.getString(if (forCashOut) R.string.msg_cash_out else R.string.msg_cash_use)))
                    }
                }
            )
        )
    }
}

// The envelope's fields and the entry list under the names this model uses
private val ResponseData<*>.resultCodeValue get() = resultCode
private val ResponseData<*>.resultMessageValue get() = resultMessage
private val CashHistoryVO.usageList get() = cashUsageList
