/*
 * confirm posts one AuthEvent to events for each call. Loading is raised before the request and
 * lowered on either outcome. The event is then a Message2 with the certificate id or a Warning.
 * The caller passes the transaction from the ready step along with pin and path, sent as txId,
 * traceNo and action.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.AuthApi
import viewmodel.BaseViewModel

/** Kakao certificate, step 2: asks whether the member approved the request in the Kakao app. */
class AuthViewModel : BaseViewModel() {

    /**
     * Private mutable source; observers only see the read-only events.
     */
    private val eventData = MutableLiveData<AuthEvent>()
    val events: LiveData<AuthEvent> get() = eventData

    /** `/api/Auth/KakaoAuthStatus`; once approved, the certificate id is the verification's result. */
    fun confirm(context: Context, authKey: String, pin: String, path: String) {
        // Setting a LiveData value must happen on the main thread, so confirm is called from
        // there.
        loading().value = true
        val params = hashMapOf<String, Any>(KEY_TX_ID to authKey, KEY_TRACE_NO to pin, KEY_ACTION to path)
        disposables() += AuthApi.kakaoAuthStatus(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    eventData.value = AuthEvent.Warning(context.getString(R.string.error_unexpected_value))
                },
                onSuccess = { response ->
                    loading().value = false
                    val auth = response.data
                    eventData.value = if (response.resultCode == "" && auth != null) {
                        // Approval needs both the expected result code and non-null data; the id
                        // is read from the nested data.
                        AuthEvent.Message2(auth.data.crtfcId)
                    } else {
                        // The server's message is preferred, with the generic error string when it
                        // is null.
                        AuthEvent.Warning(response.resultMessage ?: context.getString(R.string.error_unexpected_value))
                    }
                },
            )
    }

    /**
     * Parameter names the status endpoint expects.
     */
    companion object {
        const val KEY_TX_ID = "txId"
        const val KEY_TRACE_NO = "traceNo"
        const val KEY_ACTION = "action"
    }
}
