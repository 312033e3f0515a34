/*
 * Loads the terms list by passing an empty parameter map to ChargeApi.getTermsList. On the main
 * thread it then hides loading and passes the payload's termsListCopy to the view.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import com.zenvotor.mobile.net.models.TermsDetailVO
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseDataOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ChargeApi

/**
 * Presenter for [LoginSignListScreen.LoginSignListView].
 *
 * Loads the terms list from [ChargeApi.getTermsList] and passes it to the view.
 */
class TermsPresenter : BasePresenter<LoginSignListScreen.LoginSignListView>(), PresenterView {

    fun loadTerms(context: Context) {
        view?.showLoading("")

        disposables +=
            ChargeApi.getTermsList(HashMap())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { handleTermsError(it) },
                    onNext  = { response: ResponseData -> handleTermsResponse(response) }
                )
    }

    private fun handleTermsResponse(response: ResponseData?) {
        view?.hideLoading()
        val body = response ?: return
        // Failures are silent. A failing code, a null payload or a null termsListCopy each return
        // after hiding loading, leaving the view with no results and no message.
        if (body.codeValue != "") return
        val detail = body.data as TermsDetailVO? ?: return
        val list = detail.termsListCopy ?: return
        view?.showResults(list)
    }

    /**
     * Errors only hide loading and print the stack trace. Unlike the detail screen, no error text
     * is shown.
     */
    private fun handleTermsError(throwable: Throwable) {
        view?.hideLoading()
        throwable.printStackTrace()
    }
}
