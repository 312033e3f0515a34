/*
 * Fetches one disclosure by its serial number and publishes the outcome as a DartDetailState on
 * LiveData. The shared loading flag is set before the request. The request runs on the io
 * scheduler and delivers on the main thread, where both the error path and the success path clear
 * the loading flag before setting the state.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.DartVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ChargeApi
import viewmodel.BaseViewModel

/** One disclosure, or why it could not be had. */
sealed class DartDetailState {
    class Loaded(val dart: DartVO) : DartDetailState()

    class Failed(val message: String) : DartDetailState()
}

/** Loads one disclosure (DART) by its serial number. */
class DartDetailViewModel : BaseViewModel() {

    private val dartState = MutableLiveData<DartDetailState>()

    val state: LiveData<DartDetailState> get() = dartState

    fun loadDart(context: Context, sn: String) {
        loading().value = true
        disposables() += ChargeApi.instance.getDartDetail(hashMapOf<String, Any>("dartSn" to sn))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    dartState.value = DartDetailState.Failed(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    loading().value = false
                    val dart = response.data
                    dartState.value = if (response.resultCode != "" || dart == null) {
                        // Failed comes from a thrown error, a resultCode other than the one
                        // compared against, or missing data. Only the last two can carry the
                        // server's resultMessage, which is preferred over the generic string.
                        DartDetailState.Failed(response.resultMessage ?: context.getString(R.string.common_error_message))
                    } else {
                        DartDetailState.Loaded(dart)
                    }
                }
            )
    }
}
