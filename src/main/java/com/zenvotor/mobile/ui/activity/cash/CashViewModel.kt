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

class CashViewModel : BaseViewModel() {
    val history = MutableLiveData<Any>()
    val errorMessage = MutableLiveData<String>()
    val resultState = MutableLiveData<CashMessage>()

    fun submitCash(context: Context, pin: String, amount: String) {
        loading().o(true)
        val params = HashMap<String, String>()
        params[InitVO.K("")] = pin
        n5.a_2.a(
            disposables(),
            n5.b_2.e(
                ApiService.postMap(params).e(V4.a_2.a()).h(o5.a_2.b()),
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
        val params = HashMap<String, String>()
        params[InitVO.K("")] = pin.formatPin()
        val service = CashApi
        val request = if (forCashOut) service.requestCashOut(params) else service.getCashSummary(params)
        n5.a_2.a(
            disposables(),
            n5.b_2.e(
                request.e(V4.a_2.a()).h(o5.a_2.b()),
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
