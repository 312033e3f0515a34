package com.zenvotor.mobile.ui.activity.inquire

import android.content.Context
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.net.models.base.ResponseData
import app.data.holder.FlagMessage
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mvp.BasePresenter
import mvp.MvpPresenter
import service.ChargeApi
import app.session.SessionManager
import util.format

class InquirePresenter : BasePresenter<InquireContract.InquireView>(), MvpPresenter {

    fun submit(applicationContext: Context, fileName: String) {
        view?.showLoading("")

        val map = HashMap<String?, String?>()
        map[ChargeExchangeInfoVO.decodeString("")] =
            SessionManager.instance.getCachedUser()?.memberId.format()
        map[FlagMessage.decode("")] = fileName
        disposables.add(
            ChargeApi.instance.getChargeDetail(map)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { this.handleSubmitError(applicationContext, it) },
                    onSuccess = { this.handleSubmitResponse(applicationContext, it) }
                )
        )
    }

    companion object {
        private fun InquirePresenter.handleSubmitError(
            applicationContext: Context, it: Throwable
        ) {
            view?.hideLoading()
            it.printStackTrace()
            view?.showError(
                applicationContext.getString(2131886337)
            )
        }

        private fun InquirePresenter.handleSubmitResponse(
            applicationContext: Context,
            responseData: ResponseData?
        ) {
            view?.hideLoading()
            responseData ?: return

            if (responseData.resultCodeValue != "") {
                view?.showError(
                    responseData.resultMessageValue ?: applicationContext.getString(
                        2131886337
                    )
                )
                return
            }

            (responseData.data as InquireVO?)?.run {
                qnaDetailList?.let {
                    view?.showInquire(it.first())
                }
            }
        }
    }
}
