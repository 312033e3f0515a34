/*
 * Fetches the list of points that can be exchanged for cash, with an empty parameter map, and
 * hands its items to the view. A loading indicator covers the request and is hidden on both
 * outcomes before any error or list reaches the view.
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
 * 포인트 전환 충전: 전환 가능한 포인트 목록
 */
class ChargeListPresenter : BasePresenter<ChargeListContract.View2>() {

    fun loadCharges(context: Context) {
        view?.showLoading("")
        disposables += CashApi.getPointExchangeList(hashMapOf())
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
                        // recharge error when it is null, and no items are shown.
                        view?.showError(response.resultMessage ?: context.getString(R.string.recharge_some_problem))
                        return@subscribeBy
                    }
                    view?.showItems(response.data?.items)
                }
            )
    }
}
