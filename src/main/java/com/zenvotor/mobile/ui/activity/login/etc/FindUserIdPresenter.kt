package com.zenvotor.mobile.ui.activity.login.etc

import android.content.Context
import app.data.holder.AccountState
import app.util.PinFormatter
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import service.ChargeApi
import service.ProfileRepository

/**
 * Find ID, then set a new password: the ID found by an identity verification (`/api/Member/FindId`),
 * the new password for it (`/api/Member/ChangePw`), or a dormant account brought back with one
 * (`/api/Member/v2/RecoveryDormancy`).
 */
class FindUserIdPresenter : BasePresenter<LoginEtcScreen.LoginEtcScreenView>() {

    /** Loads the banner shown under the form. */
    fun initialize(context: Context) {
        disposables += ChargeApi.getLoginBanner(HashMap())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { it.printStackTrace() },
                onSuccess = { response ->
                    val board = response.data
                    if (response.resultCode == "" && board != null) view?.showList(listOf(board))
                },
            )
    }

    /** The member's ID for the verification's result [user] (the verified phone number). */
    fun loadCriteria(context: Context, user: String) {
        request(context, ProfileRepository.findId(hashMapOf(KEY_PHONE to user))) { view?.showTitle(it?.membId) }
    }

    /** Sets the new password [pw] for the ID [hint] found by the verification [state]. */
    fun verifyWithHint(context: Context, state: AccountState, hint: String, pw: String) {
        val params = hashMapOf<String, Any?>(KEY_PHONE to state.key, KEY_PASSWORD to PinFormatter.format(pw))
        request(context, ProfileRepository.resetPassword(params)) { view?.showLoading() }
    }

    /** Sets the new password of the member [user] (reset or dormancy release); [flag] confirms a notice. */
    fun requestFindId(context: Context, user: String, pw: String, pw2: String, flag: String, isNew: Boolean) {
        val params = hashMapOf<String, Any?>(
            KEY_PHONE to user,
            KEY_PASSWORD to PinFormatter.format(pw),
            KEY_PASSWORD_CONFIRM to PinFormatter.format(pw2),
            KEY_FLAG to flag,
        )
        request(context, ProfileRepository.recoverDormancy(params)) { view?.showLogin() }
    }

    private fun request(context: Context, single: Single<ResponseData<UserVO>>, onSuccess: (UserVO?) -> Unit) {
        view?.showProgress("")
        disposables += single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideProgress()
                    view?.showError(context.getString(R.string.network_error_message))
                },
                onSuccess = { response ->
                    view?.hideProgress()
                    val message = response.resultMessage ?: context.getString(R.string.uncaught_exception)
                    when (response.resultCode) {
                        ApiConfig.ResultCode.SUCCESS.code -> onSuccess(response.data)
                        ApiConfig.ResultCode.NOTICE.code -> view?.showNotice(message)
                        else -> view?.showError(message)
                    }
                },
            )
    }

    companion object {
        const val KEY_PHONE = "hpNo"
        const val KEY_PASSWORD = "newPw"
        const val KEY_PASSWORD_CONFIRM = "pwConfirm"
        const val KEY_FLAG = "flag"
    }
}
