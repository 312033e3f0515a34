package com.zenvotor.mobile.ui.activity.more.user

import S4.k_2
import app.data.holder.AccountState
import android.content.Context
import base.BasePresenter
import base.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.FaqVO
import com.zenvotor.mobile.net.models.base.ResponseData
import service.ProfileRepository
import util.Session
import util.Storage
import util.encode
import util.encrypt
import app.charge2.Decoder

class UserAccountPresenter : BasePresenter<UserDialogContract.UserDialogCallback>(), PresenterView {

    // Runs a sign-up or register request and routes its result to the sign-up handlers.
    private fun execute(context: Context, single: k_2<ResponseData>) {
        view?.showLoading("")
        val scheduled = single
            .e(V4.a_2.a())
            .h(o5.a_2.b())
        n5.a_2.a(disposables, n5.b_2.e(scheduled, { handleSignUpError(context, it) }) {
            handleSignUpResponse(context, it)
        })
    }

    fun requestSignUp(context: Context, id: String, currentPassword: String, pin: String, newPassword: String, profile: Boolean) {
        val data: HashMap<String, Any> = hashMapOf(FaqVO.decodeString("") to id,
            Decoder.decodeString("") to currentPassword.encrypt(),
            FaqVO.decodeString("") to pin.encrypt(),
            Decoder.decodeString("") to newPassword)
        val single = when (profile) {
            true -> ProfileRepository.signUp(data)
            false -> ProfileRepository.register(data)
        }
        execute(context, single)
    }

    fun updateProfile(context: Context, account: AccountState, pin: String, newPin: String) {
        view?.showLoading("")

        val data: HashMap<String, Any> = hashMapOf(FaqVO.decodeString("") to Session.userId(),
            Decoder.decodeString("") to account.code,
            FaqVO.decodeString("") to pin.encrypt(),
            Decoder.decodeString("") to newPin.encrypt())
        val single = ProfileRepository.update(data)
            .e(V4.a_2.a())
            .h(o5.a_2.b())
        n5.a_2.a(disposables, n5.b_2.e(single, { handleUpdateError(context, it) }) {
            handleUpdateResponse(context, it)
        })
    }

    private fun handleSignUpResponse(context: Context, responseData: ResponseData?) {
        view?.hideLoading()
        responseData ?: return

        if (responseData.resultCode != "") {
            when (responseData.resultCode) {
                ApiConfig.ResultCode.ALERT_PASSWORD_HASN_T_BE_MODIFIED.code -> view?.showCurrentPassword(responseData.resultMessage ?: FaqVO.decodeString(""))
                else -> view?.showNewPassword(responseData.resultMessage ?: context.getString(R.string.net_failed))
            }
            return
        }

        view?.hideKeyboard()
    }

    private fun handleSignUpError(context: Context, error: Throwable) {
        view?.hideLoading()
        error.printStackTrace()
        view?.showNewPassword(context.getString(R.string.net_failed))
    }

    private fun handleUpdateResponse(context: Context, responseData: ResponseData?) {
        view?.hideLoading()
        responseData ?: return

        if (responseData.resultCode != "") {
            view?.showPasswordError(responseData.resultMessage ?: context.getString(R.string.net_failed))
            return
        }

        Storage.save(Storage.Key.Id, (responseData.resultMessage ?: "").encode())
        view?.showPasswordDialog()
    }

    private fun handleUpdateError(context: Context, error: Throwable) {
        view?.hideLoading()
        error.printStackTrace()
        view?.showPasswordError(context.getString(R.string.net_failed))
    }
}
