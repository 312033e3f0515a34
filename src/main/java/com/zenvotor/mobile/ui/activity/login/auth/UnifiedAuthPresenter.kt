/*
 * Sends the chosen login type, with the cached user's login log id and the device id, to
 * ProfileRepository. On success it writes that type into the cached user and tells the view it is
 * done. The view always sees showProgress, then hideProgress on every outcome, then either
 * showError or onDone unless the response is null.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import constant.Constants.AuthType
import app.session.SessionManager
import app.util.PinFormatter
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.CashInfo
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ProfileRepository

class UnifiedAuthPresenter : BasePresenter<AuthResetContract.View2>(), PresenterView {

    fun requestAuth(context: Context, source: AuthType) {
        view?.showProgress("")

        // With no cached user, the login log id is sent as an empty string; the enum's name is the
        // type.
        val params = HashMap<String, String?>().apply {
            put(PinFormatter.decode(""),
                SessionManager.getCachedUser()?.loginLogId.orEmpty())
            put(CashInfo.decode(""), source.name)
            put(PinFormatter.decode(""), SessionManager.getDeviceId(context))
        }

        // subscribeOn puts the request on the io scheduler wherever it sits in the chain;
        // observeOn delivers both callbacks on the main thread for the view calls.
        disposables += ProfileRepository
            .setLoginType(params = params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    handleAuthError(context, it)
                },
                onSuccess = { response ->
                    handleAuthResponse(context, source, response)
                },
            )
    }

    private fun handleAuthResponse(
        context: Context,
        source: AuthType,
        response: ResponseData<*>?,
    ) {
        view?.hideProgress()

        // A null response only hides progress: the view gets neither an error nor onDone.
        if (response == null) return

        // Any other result code shows the server message, or a generic one if it is null, and
        // leaves the cached user unchanged.
        if (response.resultCode != "") {
            view?.showError(
                response.resultMessage ?: context.getString(R.string.uncaught_exception),
            )
            return
        }

        SessionManager.run {
            // The user is updated in place and saved back; with none cached, nothing is saved but
            // onDone still runs.
            getCachedUser()?.apply {
                loginType = source.name
                setCachedUser(this)
            }
        }
        view?.onDone()
    }

    private fun handleAuthError(context: Context, throwable: Throwable) {
        // Progress is hidden before the error shows, so a failure never leaves the spinner up.
        view?.hideProgress()
        throwable.printStackTrace()
        view?.showError(context.getString(R.string.uncaught_exception))
    }
}

private fun CashInfo.Companion.decode(value: Any) = decryptString(value)
