package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Context
import androidx.lifecycle.MutableLiveData
import service.AuthApi
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UnifiedAuthVO
import com.zenvotor.mobile.net.models.base.ResponseData
import app.data.holder.BindingNames
import common.SessionStrings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import viewmodel.BaseViewModel

class UnifiedAuthViewModel : BaseViewModel() {

    val authResult = MutableLiveData<AuthState>()

    fun login(context: Context, loginId: String, password: String) {
        loading().value = true

        val params = HashMap<String, Any>()
        params[SessionStrings.decode("")] = loginId
        params[BindingNames.decodeString("")] = password
        params[SessionStrings.decode("")] = ""

        val disposable = AuthApi.instance.requestAuth(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy({ throwable ->
                handleError(context, throwable)
            }) { response ->
                handleResponse(context, response)
            }

        disposables() += disposable
    }

    private fun handleResponse(context: Context, response: ResponseData<*>?) {
        loading().value = false

        if (response == null) return

        val resultCode = response.resultCode
        if (resultCode != "") {
            val errorMessage = response.resultMessage
                ?: context.getString(R.string.error_unexpected_value)
            authResult.value = AuthState.AuthError(errorMessage)
            return
        }

        val authData = response.data as UnifiedAuthVO?
        val accounts = authData?.authList
        if (accounts != null) {
            authResult.value = AuthState.AuthSuccess(accounts)
        }
    }

    private fun handleError(context: Context, throwable: Throwable) {
        loading().value = false
        val message = context.getString(R.string.error_unexpected_value)
        authResult.value = AuthState.AuthError(message)
        throwable.printStackTrace()
    }
}
