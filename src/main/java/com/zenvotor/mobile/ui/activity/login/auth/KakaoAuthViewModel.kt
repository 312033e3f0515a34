/*
 * requestLogin sends the member's details to the ready endpoint and posts exactly one AuthEvent to
 * state per call. On success that event is KakaoLogin carrying the whole answer, which the confirm
 * step needs. On any other outcome it is a Warning. Loading is raised first and lowered on both
 * paths, and the id argument goes out as name and the password argument as birth.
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

/** Kakao certificate, step 1: asks the server to send the certificate request to the member's Kakao app. */
class KakaoAuthViewModel : BaseViewModel() {

    /**
     * Private mutable source; observers read it through state.
     */
    private val stateData = MutableLiveData<AuthEvent>()
    val state: LiveData<AuthEvent> get() = stateData

    /** `/api/Auth/KakaoAuthReady`; the answer's transaction is what the confirm step asks about. */
    fun requestLogin(context: Context, phone: String, password: String, id: String) {
        // LiveData value is set directly, so this must run on the main thread.
        loading().value = true
        val params = hashMapOf<String, Any>(KEY_NAME to id, KEY_BIRTH to password, KEY_PHONE to phone)
        disposables() += AuthApi.kakaoAuthReady(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    stateData.value = AuthEvent.Warning(context.getString(R.string.error_unexpected_value))
                },
                onSuccess = { response ->
                    loading().value = false
                    val auth = response.data
                    stateData.value = if (response.resultCode == "" && auth != null) {
                        // Passes the full answer on, not only its transaction, so the next step
                        // can read what it needs.
                        AuthEvent.KakaoLogin(auth)
                    } else {
                        // The server's message is preferred, or the generic error string when none
                        // is given.
                        AuthEvent.Warning(response.resultMessage ?: context.getString(R.string.error_unexpected_value))
                    }
                },
            )
    }

    /**
     * Parameter names of the ready endpoint.
     */
    companion object {
        const val KEY_NAME = "name"
        const val KEY_BIRTH = "birth"
        const val KEY_PHONE = "phone"
    }
}
