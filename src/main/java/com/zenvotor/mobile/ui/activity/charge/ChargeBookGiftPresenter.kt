/*
 * Registers book gift pins by sending the caller's params to CashApi.pinCashCharge and hands the
 * pin results from the response to the view, with a loading indicator covering the request.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.content.Context
import com.zenvotor.mobile.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import service.CashApi

/**
 * 도서문화상품권 핀 등록
 */
class ChargeBookGiftPresenter : BasePresenter<ChargeContract.View2>() {

    fun register(context: Context, params: HashMap<String, Any>) {
        // The indicator is hidden first on both the error and the success path, before any message
        // or list.
        view?.showLoading("")
        disposables += CashApi.pinCashCharge(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showError(context.getString(R.string.recharge_some_problem))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    if (response.resultCode != "") {
                        // A non-matching result code shows the server's message, or the generic
                        // recharge error when it is null, and no list.
                        view?.showError(response.resultMessage ?: context.getString(R.string.recharge_some_problem))
                        return@subscribeBy
                    }
                    view?.showList(response.data?.pinList?.toMutableList())
                }
            )
    }
}
