/*
 * Drives the sign-out screen by fetching the list of sign-out reasons and submitting a withdrawal
 * with the chosen reason. Each request shows the loading indicator, runs the repository call on
 * the I/O scheduler and delivers the outcome on the main thread. A private success or error
 * handler then hides the indicator before updating the view. Subscriptions are collected in
 * disposables.
 */
package com.zenvotor.mobile.ui.activity.more.user

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.SignOutReasonVO
import com.zenvotor.mobile.ui.activity.more.user.AnyResponse as ResponseData
import com.zenvotor.mobile.ui.activity.more.user.SignOutScreen as SignOutContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import com.zenvotor.mobile.ui.activity.login.auth.AuthState
import service.ProfileRepository

class SignOutPresenter: BasePresenter<SignOutContract.SignOutView>(), PresenterView {
    /**
     * The parameter map is empty, so the reasons request carries no arguments. In subscribeBy the
     * first lambda receives errors and the trailing lambda receives the response.
     */
    fun loadSignOutReasons(context: Context) {
        view?.showLoading("")
        // subscribeOn takes effect wherever it sits in the chain, so the request runs on the I/O
        // scheduler. observeOn places both handlers on the main thread, where the view is touched.
        val single = ProfileRepository.fetchReasons(hashMapOf<String, Any>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        disposables += single.subscribeBy({handleReasonsError(context, it)}) {
            handleReasonsResponse(context, it)
        }
    }

    fun withdraw(context: Context, reason: String, customReason: String, accountSync: String) {
        view?.showLoading("")
        val data: HashMap<String, Any> = hashMapOf(
            AuthState.decodeString("") to reason,
            Category.decodeString("") to customReason,
            AuthState.decodeString("") to accountSync
        )

        val single = ProfileRepository.withdraw(data)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        disposables += single.subscribeBy({handleWithdrawError(context, it)}) {
            handleWithdrawResponse(context, it)
        }
    }

    private fun handleReasonsResponse(context: Context, responseData: ResponseData?) {
        view?.hideLoading()
        // A null response stops here with only the loading indicator hidden, and no message
        // reaches the view.
        responseData ?: return

        // Any result code other than the empty string counts as a failure. The server's message is
        // shown, or the generic network-failure text when the message is null.
        if (responseData.resultCode != "") {
            view?.showWithdrawMessage(responseData.resultMessage ?: context.getString(R.string.net_failed))
            return
        }

        (responseData.data as SignOutReasonVO?)?.let {
            view?.showReasons(it)
        }
    }

    private fun handleReasonsError(context: Context, error: Throwable) {
        view?.hideLoading()
        error.printStackTrace()
        view?.showWithdrawMessage(context.getString(R.string.net_failed))
    }

    private fun handleWithdrawResponse(context: Context, responseData: ResponseData?) {
        view?.hideLoading()
        responseData ?: return

        if (responseData.resultCode != "") {
            view?.showSignOutError(responseData.resultMessage ?: context.getString(R.string.net_failed))
            return
        }
        view?.confirmSignOut()
    }

    private fun handleWithdrawError(context: Context, error: Throwable) {
        view?.hideLoading()
        error.printStackTrace()
        view?.showSignOutError(context.getString(R.string.net_failed))
    }
}
