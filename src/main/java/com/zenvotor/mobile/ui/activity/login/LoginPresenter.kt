/*
 * Sends the chosen login authentication type to the server and, on success, stores it on the
 * cached user. login shows loading and builds the parameters from the cached user's log id, the
 * type name and the device id. It subscribes on an IO thread and handles results on the main
 * thread. Both outcomes hide loading first. Failures and non-empty result codes end in showError;
 * success ends in onSuccess.
 */
package com.zenvotor.mobile.ui.activity.login

import mvp.BasePresenter
import mvp.PresenterView
import common.StringResolver
import android.content.Context
import constant.Constants.AuthType
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.base.ResponseData
import service.ProfileRepository
import java.util.HashMap
import com.zenvotor.mobile.net.models.UserVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class LoginPresenter : BasePresenter<LoginContract.View2>(), PresenterView {

    private fun handleLoginError(context: Context, e: Throwable) {
        view?.hideLoading()
        e.printStackTrace()
        view?.showError(context.getString(R.string.common_error_message))
    }

    private fun handleLoginResponse(context: Context, type: AuthType, data: ResponseData<*>?) {
        view?.hideLoading()
        if (data == null) return

        // 에러
        if (data.resultCodeValue != "") {
            view?.showError(data.resultMessageValue ?: context.getString(R.string.common_error_message))
            return

        } else {
            SessionManager.instance
                .apply {
                    // Nothing is stored when no user is cached, yet onSuccess still runs. The user
                    // is written back through the setter so the session manager holds the updated
                    // login type.
                    cachedUser?.let {
                        it.loginType = type.name
                        cachedUser = it
                    }
                }
            view?.onSuccess()
        }
    }

    fun login(context: Context, type: AuthType) {
        view?.showLoading("")

        val params = HashMap<String, Any>()
        // Falls back to an empty value when no user is cached, so the request is still sent.
        params[PresentHistoryVO.decodeString("")] = SessionManager.instance.cachedUser?.loginLogIdValue ?: ""
        params[StringResolver.decode("")] = type.name
        params[PresentHistoryVO.decodeString("")] = SessionManager.instance.getRequestValue(context)

        disposables +=
            (
                ProfileRepository.instance.updateAuthType(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())).subscribeBy(
                { error: Throwable ->
                    handleLoginError(context, error)
                },
                { response: ResponseData<*>? ->
                    handleLoginResponse(context, type, response)
                })
    }

}

/**
 * Private to this file; reads and writes go through the session manager's cached-user accessors.
 */
private var SessionManager.cachedUser: UserVO?
    get() = getCachedUser()
    set(value) = setCachedUser(value)
private val UserVO.loginLogIdValue get() = loginLogId
private fun SessionManager.getRequestValue(context: Context) = getDeviceId(context)
