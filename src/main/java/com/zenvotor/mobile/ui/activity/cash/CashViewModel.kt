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
import io.reactivex.rxjava3.kotlin.subscribeBy as e
import io.reactivex.rxjava3.schedulers.Schedulers

class CashViewModel : BaseViewModel() {
    val history = MutableLiveData<List<CashHistoryVO>>()
    val errorMessage = MutableLiveData<String>()
    val resultState = MutableLiveData<CashMessage>()

    fun submitCash(context: Context, pin: String, amount: String) {
        loading().o(true)
        val params = HashMap<String, String>()
        params[InitVO.K("")] = pin
        disposables().add(
                ApiService.postMap(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).e(
                {
                    loading().o(false)
                    errorMessage.o(context.getString(R.string.msg_login_error))
                    it.printStackTrace()
                },
                {
                    loading().o(false)
                    if (it == null) return@e

                    val code = it.resultCodeValue
                    if (code != "") {
                        errorMessage.o(it.resultMessageValue ?: context.getString(R.string.msg_login_error))
                    } else {
                        it.data?.let { data -> history.o(data.usageList) }
                    }
                }
            )
        )
    }

    fun loadHistory(context: Context, pin: String, forCashOut: Boolean) {
        loading().o(true)
        val params = HashMap<String, Any>()
        params[InitVO.K("")] = pin.formatPin()
        val service = CashApi
        val request = if (forCashOut) service.requestCashOut(params) else service.getCashSummary(params)
        disposables().add(
                request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).e(
                {
                    loading().o(false)
                    it.printStackTrace()
                    resultState.o(CashMessage.ErrorMessage(context.getString(R.string.msg_login_error)))
                },
                {
                    loading().o(false)
                    if (it == null) return@e

                    val code = it.resultCodeValue
                    if (code == ApiConfig.ResultCode.OK.code || code == ApiConfig.ResultCode.FAIL.code || code == ApiConfig.ResultCode.LIMIT.code) {
                        resultState.o(CashMessage.InfoMessage(it.resultMessageValue ?: ""))
                    } else if (it.resultCodeValue != "") {
                        resultState.o(CashMessage.ErrorMessage(it.resultMessageValue ?: context.getString(R.string.msg_login_error)))
                    } else {
                        resultState.o(CashMessage.WarningMessage(context.getString(if (forCashOut) R.string.msg_cash_out else R.string.msg_cash_use)))
                    }
                }
            )
        )
    }
}

// LiveData's setter, the envelope's fields, the entry list and the key decoder under the names this model uses
private fun <T> MutableLiveData<T>.o(value: T) = setValue(value)
private val ResponseData<*>.resultCodeValue get() = resultCode
private val ResponseData<*>.resultMessageValue get() = resultMessage
private val CashHistoryVO.usageList get() = cashUsageList
private fun InitVO.Companion.K(value: Any) = decodeText(value)
