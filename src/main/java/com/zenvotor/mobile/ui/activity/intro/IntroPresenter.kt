/*
 * Both start calls go through one request helper. It shows loading, runs the call on the io
 * scheduler, and delivers on the main thread. It hands data to the view only when the result code
 * is success and data is present. checkApp comes first; the view calls initApp only after
 * showAppStatus lets the launch go on.
 */
package com.zenvotor.mobile.ui.activity.intro

import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import service.ChargeApi

/** The start: asks the server whether the app may run (CheckApp), then for the start values (InitApp). */
class IntroPresenter : BasePresenter<IntroContract.View>() {

    fun checkApp() {
        // Sent with no parameters.
        request(ChargeApi.checkApp(hashMapOf())) { view?.showAppStatus(it) }
    }

    fun initApp() {
        request(ChargeApi.initApp(hashMapOf(), true)) { view?.showInit(it) }
    }

    private fun <T : Any> request(call: Single<ResponseData<T>>, onData: (T) -> Unit) {
        view?.showLoading("")
        // Kept with the presenter's other subscriptions in disposables.
        disposables += call
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    view?.hideLoading()
                    view?.showError(it.message.orEmpty())
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    val data = response.data
                    if (response.resultCode == ApiConfig.ResultCode.SUCCESS.code && data != null) {
                        // Called on the main thread, after loading is hidden.
                        onData(data)
                    } else {
                        // A success code with null data also ends here, with the server's message
                        // or an empty one.
                        view?.showMessage(response.resultMessage.orEmpty())
                    }
                }
            )
    }
}
