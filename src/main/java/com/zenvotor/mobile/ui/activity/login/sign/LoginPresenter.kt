/*
 * Drives the login screen's two network flows: a manual login that sends an encoded password to
 * ProfileRepository.checkMemberId, and an automatic login that first runs AppIronAuthenticator,
 * then adds service credentials to the caller's parameters and calls
 * ProfileRepository.registMember. Both flows subscribe on the io scheduler, deliver results on the
 * Android main thread, and add their subscription to the shared disposables held by BasePresenter.
 * Each result goes to a private handler that hides the loading indicator first. On failure the
 * handler shows a hint or an alert; on success it navigates back or saves the user profile.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import constants.ChargeSource
import app.session.SessionManager
import app.support.AppIronAuthenticator
import codec.TextDecoder
import util.encode
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.XecureVO
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseDataOf
import com.zenvotor.mobile.ui.activity.cash.CashMessage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.launch
import service.ProfileRepository

class LoginPresenter : BasePresenter<LoginSignScreen.LoginSignView>(), PresenterView {

    fun login(context: Context, userPw: String) {
        // A call made while the view reports it is loading is ignored, so no second request is
        // started.
        if (view?.isLoading == true) return

        view?.showLoading("")

        disposables +=
            ProfileRepository
                .checkMemberId(HashMap<String, String>().apply {
                    // The password goes through encode() before it is put in the request map, so
                    // the raw string is not what this map carries.
                    put(PresentHistoryVO.unscramble(""), userPw.encode())
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { handleLoginError(context, it) },
                    onNext  = { response: ResponseData -> handleLoginResponse(context, response) }
                )
    }

    fun autoLogin(
        context: Context,
        sessionParams: HashMap<String, Any?>,
        fallbackUserPw: String
    ) {
        if (view?.isLoading == true) return

        // Loading is shown inside the coroutine, just before the authenticator runs in the
        // presenter's scope.
        scope.launch {
            view?.showLoading("")

            // The login request is only sent once the authenticator reports success.
            val xecureInfo: XecureVO = AppIronAuthenticator(context).authenticate()
            // Any authenticator code other than the one compared here hides loading and shows the
            // authenticator's message, or an empty alert if that message is null. The coroutine
            // then ends without calling registMember.
            if (xecureInfo.codeValue != TextDecoder.unscramble("")) {
                view?.hideLoading()
                view?.showAlert(xecureInfo.message ?: "")
                return@launch
            }

            // These writes change the caller's map in place. They add the authenticator's service
            // id and secret and the default charge source before the map is sent.
            sessionParams[CashMessage.unscramble("")]  = AppIronAuthenticator.serviceId
            sessionParams[TextDecoder.unscramble("")]  = AppIronAuthenticator.serviceSecret
            sessionParams[CashMessage.unscramble("")]   = ChargeSource.Key.DEFAULT.value

            disposables +=
                ProfileRepository.registMember(sessionParams)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = { handleAutoLoginError(context, it) },
                        onNext  = { response: ResponseData ->
                            handleAutoLoginResponse(context, fallbackUserPw, response)
                        }
                    )
        }
    }

    private fun handleLoginResponse(context: Context, response: ResponseData?) {
        view?.hideLoading()
        response ?: return

        // A response code other than the compared literal counts as failure. The server message is
        // shown as a hint, or the generic request error string if that message is absent.
        if (response.codeValue != "") {
            view?.showHint(
                response.messageValue ?: context.getString(R.string.req_err)
            )
            return
        }
        view?.goBack()
    }

    private fun handleLoginError(context: Context, throwable: Throwable) {
        view?.hideLoading()
        // Any stream error ends here and shows only the generic error text, never a server
        // message.
        throwable.printStackTrace()
        view?.showHint(context.getString(R.string.req_err))
    }

    private fun handleAutoLoginResponse(context: Context, fallbackUserPw: String, response: ResponseData?) {
        view?.hideLoading()
        response ?: return

        if (response.codeValue != "") {
            view?.showAlert(
                response.messageValue ?: context.getString(R.string.req_err)
            )
            return
        }
        // The payload is cast to a nullable UserVO. A null payload skips saving but still clears
        // the alert.
        val profile = response.data as UserVO?

        if (profile != null) {
            val session = SessionManager
            // The password given by the caller is stored together with the profile.
            session.saveUserPrefs(profile, fallbackUserPw)
        }
        view?.clearAlert()
    }

    private fun handleAutoLoginError(context: Context, throwable: Throwable) {
        view?.hideLoading()
        throwable.printStackTrace()
        // Auto-login failures use showAlert, while manual login failures use showHint.
        view?.showAlert(context.getString(R.string.req_err))
    }
}
