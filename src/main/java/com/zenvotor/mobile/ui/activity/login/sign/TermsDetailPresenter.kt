/*
 * Fetches one terms document through ChargeApi.getTermsDetail on the io scheduler and hands it to
 * the detail view on the main thread. requestTermsDetail builds the request map and registers the
 * subscription in the shared disposables. The two private handlers first hide loading, then show
 * either the document or an error text in the title area.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChrgDetailList
import com.zenvotor.mobile.net.models.TermsDetailVO
import com.zenvotor.mobile.net.models.TokenVO
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseDataOf
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ChargeApi

/**
 * Presenter for [LoginSignDetailScreen.LoginSignDetailView].
 *
 * Loads a terms detail document from [ChargeApi.getTermsDetail] and shows it in the view.
 */
class TermsDetailPresenter : BasePresenter<LoginSignDetailScreen.LoginSignDetailView>(), PresenterView {

    /**
     * tandcClass is optional. When it is null, its key is left out of the request instead of being
     * sent with a null value.
     */
    fun requestTermsDetail(context: Context, termsCode: String, tandcClass: String?) {
        view?.showLoading("")

        val params = HashMap<String, Any>().apply {
            put(ChrgDetailList.unscramble(""), termsCode)
            if (tandcClass != null) put(TokenVO.unscramble(""), tandcClass)
        }

        disposables +=
            ChargeApi.getTermsDetail(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { handleTermsDetailError(context, it) },
                    onNext  = { response: ResponseData -> handleTermsDetailResponse(context, response) }
                )
    }

    private fun handleTermsDetailResponse(context: Context, response: ResponseData?) {
        view?.hideLoading()
        val body = response ?: return
        // On a failing response code, the server message, or the generic error string if it is
        // absent, goes into the title slot. showDetail is not called in that case.
        if (body.codeValue != "") {
            view?.showDetailTitle(
                body.messageValue ?: context.getString(R.string.req_err)
            )
            return
        }
        // A missing or null payload ends silently, with loading already hidden.
        val detail = body.data as TermsDetailVO? ?: return
        view?.showDetail(detail)
    }

    private fun handleTermsDetailError(context: Context, throwable: Throwable) {
        view?.hideLoading()
        throwable.printStackTrace()
        // Network and parsing errors reuse the title slot for the generic error text.
        view?.showDetailTitle(
            context.getString(R.string.req_err)
        )
    }
}
