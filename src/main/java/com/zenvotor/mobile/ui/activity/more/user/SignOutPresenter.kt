package com.zenvotor.mobile.ui.activity.more.user

import android.content.Context
import base.BasePresenter
import base.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.SignOutReasonVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.login.auth.AuthState
import service.ProfileRepository

class SignOutPresenter: BasePresenter<SignOutContract.SignOutView>(), PresenterView {
    fun loadSignOutReasons(context: Context) {
        view?.showLoading("")
        val single = ProfileRepository.fetchReasons(hashMapOf<String, Any>())
            .e(V4.a_2.a())
            .h(o5.a_2.b())
        n5.a_2.a(disposables, n5.b_2.e(single, {handleReasonsError(context, it)}) {
            handleReasonsResponse(context, it)
        })
    }

    fun withdraw(context: Context, reason: String, customReason: String, accountSync: String) {
        view?.showLoading("")
        val data: HashMap<String, Any> = hashMapOf(
            AuthState.decodeString("") to reason,
            Category.decodeString("") to customReason,
            AuthState.decodeString("") to accountSync
        )

        val single = ProfileRepository.withdraw(data)
            .e(V4.a_2.a())
            .h(o5.a_2.b())
        n5.a_2.a(disposables, n5.b_2.e(single, {handleWithdrawError(context, it)}) {
            handleWithdrawResponse(context, it)
        })
    }

    private fun handleReasonsResponse(context: Context, responseData: ResponseData?) {
        view?.hideLoading()
        responseData ?: return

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
