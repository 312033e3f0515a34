/*
 * Handles the account screen's password requests: a password change that goes through a token or a
 * tokenless endpoint, and a password reset for the session's user. Each request shows loading,
 * runs the repository call on the I/O scheduler and handles the result on the main thread. Change
 * results go through the sign-up handlers and reset results through the update handlers. On
 * success, the reset path also stores an encoded value before opening the password dialog.
 */
package com.zenvotor.mobile.ui.activity.more.user

import io.reactivex.rxjava3.core.Single
import app.data.holder.AccountState
import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.FaqVO
import com.zenvotor.mobile.ui.activity.more.user.AnyResponse as ResponseData
import com.zenvotor.mobile.ui.activity.more.user.UserDialog as UserDialogContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ProfileRepository
import util.Session
import util.Storage
import util.encode
import util.encrypt
import app.charge2.Decoder

class UserAccountPresenter : BasePresenter<UserDialogContract.UserDialogCallback>(), PresenterView {

    // Runs a sign-up or register request and routes its result to the sign-up handlers.
    private fun execute(context: Context, single: Single<com.zenvotor.mobile.net.models.base.ResponseData<com.zenvotor.mobile.net.models.UserVO>>) {
        view?.showLoading("")
        val scheduled = single
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        disposables += scheduled.subscribeBy({ handleSignUpError(context, it) }) {
            handleSignUpResponse(context, it)
        }
    }

    fun requestSignUp(context: Context, id: String, currentPassword: String, pin: String, newPassword: String, profile: Boolean) {
        // The current password and pin are passed through encrypt before they are put into the
        // map. The map keys come from decodeString.
        val data: HashMap<String, Any> = hashMapOf(FaqVO.decodeString("") to id,
            Decoder.decodeString("") to currentPassword.encrypt(),
            FaqVO.decodeString("") to pin.encrypt(),
            Decoder.decodeString("") to newPassword)
        // When profile is true, changePassword is used; when false, changePasswordWithoutToken is
        // used. Both return the same Single type, so execute handles either one.
        val single = when (profile) {
            true -> ProfileRepository.changePassword(data)
            false -> ProfileRepository.changePasswordWithoutToken(data)
        }
        execute(context, single)
    }

    fun updateProfile(context: Context, account: AccountState, pin: String, newPin: String) {
        view?.showLoading("")

        val data: HashMap<String, Any> = hashMapOf(FaqVO.decodeString("") to Session.userId(),
            Decoder.decodeString("") to account.code,
            FaqVO.decodeString("") to pin.encrypt(),
            Decoder.decodeString("") to newPin.encrypt())
        // The request carries Session.userId(), the account's code and both encrypted pins. Its
        // outcome goes to handleUpdateResponse or handleUpdateError.
        val single = ProfileRepository.resetPassword(data)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
        disposables += single.subscribeBy({ handleUpdateError(context, it) }) {
            handleUpdateResponse(context, it)
        }
    }

    private fun handleSignUpResponse(context: Context, responseData: ResponseData?) {
        view?.hideLoading()
        responseData ?: return

        // Any result code other than the empty string is a failure. The
        // ALERT_PASSWORD_HASN_T_BE_MODIFIED code is routed to showCurrentPassword. Every other
        // code goes to showNewPassword, with the network-failure text as the fallback message.
        if (responseData.resultCode != "") {
            when (responseData.resultCode) {
                ApiConfig.ResultCode.ALERT_PASSWORD_HASN_T_BE_MODIFIED.code -> view?.showCurrentPassword(responseData.resultMessage ?: FaqVO.decodeString(""))
                else -> view?.showNewPassword(responseData.resultMessage ?: context.getString(R.string.net_failed))
            }
            return
        }

        // On success only the keyboard is hidden, and no further view call follows.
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

        // On success, the response's resultMessage is encoded and saved under Storage.Key.Id. A
        // null message is saved as an encoded empty string. The password dialog is shown only
        // after this save.
        Storage.save(Storage.Key.Id, (responseData.resultMessage ?: "").encode())
        view?.showPasswordDialog()
    }

    private fun handleUpdateError(context: Context, error: Throwable) {
        view?.hideLoading()
        error.printStackTrace()
        view?.showPasswordError(context.getString(R.string.net_failed))
    }
}
