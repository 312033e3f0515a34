/*
 * Sends a sign-in request through AuthApi and publishes the outcome as an AuthState. login raises
 * loading and subscribes on the io scheduler. The reply comes back on the main thread to
 * handleResponse or handleError, and each of them clears loading before posting to authResult.
 */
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
        loading().setValue(true)

        val params = HashMap<String, String>()
        params[SessionStrings.decode("")] = loginId
        params[BindingNames.decode("")] = password
        params[SessionStrings.decode("")] = ""

        // subscribeOn puts the request on the io pool wherever it sits in the chain, and observeOn
        // runs both callbacks on the main thread, which LiveData setValue needs.
        val disposable = AuthApi.instance.refreshSession(params)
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
        loading().setValue(false)

        // A null response only clears loading, so observers get no new state.
        if (response == null) return

        val resultCode = response.resultCodeValue
        // Any other result code becomes an AuthError, with the server message or the generic
        // string when that message is null.
        if (resultCode != "") {
            val errorMessage = response.resultMessageValue
                ?: context.getString(R.string.error_unexpected_value)
            authResult.setValue(AuthState.AuthError(errorMessage))
            return
        }

        val authData = response.data as UnifiedAuthVO?
        val accounts = authData?.getAuthList()
        // A missing payload or a null list posts nothing.
        if (accounts != null) {
            authResult.setValue(AuthState.AuthSuccess(accounts))
        }
    }

    private fun handleError(context: Context, throwable: Throwable) {
        loading().setValue(false)
        // The throwable's own message is never shown, and every failure reports the same generic
        // string.
        val message = context.getString(R.string.error_unexpected_value)
        authResult.setValue(AuthState.AuthError(message))
        throwable.printStackTrace()
    }
}

// The spellings this view model uses for the providers' request and two readings.
private fun AuthApi.refreshSession(params: HashMap<String, String>) = getCertSettingList(HashMap<String, Any>(params))
private fun UnifiedAuthVO.getAuthList() = authList
private fun BindingNames.decode(value: Any?) = decodeString(value)
