/*
 * Sends the cached user's member id and a file name to the inquiry detail list request on an IO
 * thread, and handles the reply on the main thread. The view is driven through loading, error and
 * inquiry display. The submit method builds the request map and subscribes, and the subscription
 * is held in the inherited disposables collection. The two companion extension functions take the
 * error and success paths, and each hides the loading indicator before anything else.
 */
package com.zenvotor.mobile.ui.activity.inquire

import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.net.models.base.ResponseData
import app.data.holder.FlagMessage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import mvp.PresenterView as MvpPresenter
import com.zenvotor.mobile.net.models.UserVO
import service.ChargeApi
import app.session.SessionManager
import util.format

class InquirePresenter : BasePresenter<InquireContract.InquireView>(), MvpPresenter {

    fun submit(applicationContext: Context, fileName: String) {
        view?.showLoading("")

        val map = HashMap<String, Any>()
        map[ChargeExchangeInfoVO.decodeString("")] =
            SessionManager.instance.getCachedUser()?.memberId.format()
        map[FlagMessage.decode("")] = fileName
        disposables.add(
            ChargeApi.instance.getInquiryDetailList(map)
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
            // Loading is hidden before the error dialog appears. The throwable's own message is
            // only printed, so the user sees the common error string in every failure case.
            view?.hideLoading()
            it.printStackTrace()
            view?.showError(
                applicationContext.getString(R.string.common_error_message)
            )
        }

        private fun InquirePresenter.handleSubmitResponse(
            applicationContext: Context,
            responseData: ResponseData<InquireVO>?
        ) {
            view?.hideLoading()
            // A null response ends here with loading already hidden and nothing else shown.
            responseData ?: return

            // Any result code other than the compared value counts as a failure. The server's
            // message is shown, or the common error string when that message is null, and the data
            // is left unread.
            if (responseData.resultCodeValue != "") {
                view?.showError(
                    responseData.resultMessageValue ?: applicationContext.getString(
                        R.string.common_error_message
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

// The member id under the name this presenter reads
private val UserVO.memberId: String get() = membId
