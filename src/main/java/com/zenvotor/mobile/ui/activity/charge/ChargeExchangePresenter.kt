/*
 * Drives the mobile gift exchange screen through three CashApi calls: the list of exchangeable
 * gifts, the setting of one charge method, and the exchange request itself. Each runs on the io
 * scheduler, delivers on the main thread and is added to the base presenter's disposables. A
 * thrown error or a non-matching result code ends in an error call on the view, and only a
 * matching code reaches showList, showDetail or showExchangeResult.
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
 * 모바일 상품권 전환
 */
class ChargeExchangePresenter : BasePresenter<ChargeExchangeContract.View2>() {

    /** 전환 가능한 상품권 목록 */
    fun loadInitialData(context: Context) {
        view?.showLoading("")
        // Failures of this call use showCloseError, unlike the two other calls, which use
        // showError.
        disposables += CashApi.getCouponExchangeList(hashMapOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showCloseError(context.getString(R.string.recharge_some_problem))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    if (response.resultCode != "") {
                        view?.showCloseError(response.resultMessage ?: context.getString(R.string.recharge_some_problem))
                        return@subscribeBy
                    }
                    view?.showList(response.data?.items)
                }
            )
    }

    /** 상품권 종류별 안내 */
    fun loadGiftDetail(context: Context, giftCode: String) {
        // No loading indicator is shown for this request, so hideLoading is called on neither
        // path.
        disposables += CashApi.getChargeMethodSetting(hashMapOf("chrgMethCode" to giftCode))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.showError(context.getString(R.string.recharge_some_problem))
                },
                onSuccess = { response ->
                    if (response.resultCode != "") {
                        view?.showError(response.resultMessage ?: context.getString(R.string.recharge_some_problem))
                        return@subscribeBy
                    }
                    view?.showDetail(response.data)
                }
            )
    }

    /** 상품권 전환 요청 */
    fun submitExchange(context: Context, code: String, name: String, regNo: String, email: String?) {
        // The name argument is sent under the couponNo key and the code under chrgMethCode.
        val params = hashMapOf<String, Any>("chrgMethCode" to code, "couponNo" to name, "regNo" to regNo)
        // The email key is left out entirely when email is null, rather than sent empty.
        email?.let { params["email"] = it }
        view?.showLoading("")
        // On success the view receives the same code that was sent, together with the response
        // data.
        disposables += CashApi.couponExchange(params)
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
                        view?.showError(response.resultMessage ?: context.getString(R.string.recharge_some_problem))
                        return@subscribeBy
                    }
                    view?.showExchangeResult(code, response.data)
                }
            )
    }
}
