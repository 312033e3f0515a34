package com.zenvotor.mobile.ui.activity.cash

import android.content.Context

import androidx.lifecycle.MutableLiveData

import viewmodel.BaseViewModel
import app.util.PinFormatter
import com.zenvotor.mobile.net.models.CashHistoryVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.InitVO

import service.ApiService
import service.CashApi

import java.util.HashMap

class CashViewModel : BaseViewModel() {
    val history = MutableLiveData<List<CashHistoryVO>>()
    val errorMessage = MutableLiveData<String>()
    val resultState = MutableLiveData<CashMessage>()

    fun submitCash(context: Context, pin: String, amount: String) {
        loading().setValue(true)
        val params = HashMap<String, String>()
        params[InitVO.decodeText("")] = pin
        disposables() +=
                ApiService.postMap(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                onError = {
                    loading().setValue(false)
                    errorMessage.setValue(context.getString(R.string.msg_login_error))
                    it.printStackTrace()
                },
                onSuccess = {
                    loading().setValue(false)

                    val code = it.resultCode
                    if (code != "") {
                        errorMessage.setValue(it.resultMessage ?: context.getString(R.string.msg_login_error))
                    } else {
                        it.data?.let { data -> history.setValue(data.cashUsageList) }
                    }
                }
            )
    }

    fun loadHistory(context: Context, pin: String, forCashOut: Boolean) {
        loading().setValue(true)
        val params = HashMap<String, Any>()
        params[InitVO.decodeText("")] = PinFormatter.format(pin)
        val service = CashApi
        val request = if (forCashOut) service.requestCashOut(params) else service.getCashSummary(params)
        disposables() +=
                request.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                onError = {
                    loading().setValue(false)
                    it.printStackTrace()
                    resultState.setValue(CashMessage.ErrorMessage(context.getString(R.string.msg_login_error)))
                },
                onSuccess = {
                    loading().setValue(false)

                    val code = it.resultCode
                    if (code == ApiConfig.ResultCode.OK.code || code == ApiConfig.ResultCode.FAIL.code || code == ApiConfig.ResultCode.LIMIT.code) {
                        resultState.setValue(CashMessage.InfoMessage(it.resultMessage ?: ""))
                    } else if (it.resultCode != "") {
                        resultState.setValue(CashMessage.ErrorMessage(it.resultMessage ?: context.getString(R.string.msg_login_error)))
                    } else {
                        resultState.setValue(CashMessage.WarningMessage(context.getString(if (forCashOut) R.string.msg_cash_out else R.string.msg_cash_use)))
                    }
                }
            )
    }
}
