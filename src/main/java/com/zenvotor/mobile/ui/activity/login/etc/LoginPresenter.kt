/*
 * Sends a login or password-reset request built from the user's credentials and routes the outcome
 * to the dialog view. login builds the request map and picks the repository call, and sendRequest
 * subscribes to it. handleResponse or handleError then hides the loading indicator and either
 * dismisses the dialog, shows a notice dialog or shows a warning. Every view call goes through a
 * nullable view, so updates are skipped when no view is attached.
 */
package com.zenvotor.mobile.ui.activity.login.etc

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcDialog as LoginEtcContract
import com.zenvotor.mobile.ui.bottomsheet.BottomSheetStrings
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ProfileRepository
import text.SeparatorTextDecoder
import app.util.PinFormatter

class LoginPresenter : BasePresenter<LoginEtcContract.LoginEtcDialogCallback>(), PresenterView {

    /**
     * When isNew is true the map goes to resetPassword instead of login; both calls receive the
     * same four fields.
     */
    fun login(context: Context, email: String, password: String, pin: String, deviceId: String, isNew: Boolean) {
        val reqMap = HashMap<String, String>()
        reqMap[SeparatorTextDecoder.decode("")] = email
        // Password and pin pass through PinFormatter before sending, while email and deviceId are
        // sent as given.
        reqMap[BottomSheetStrings.decode("")] = PinFormatter.format(password)
        reqMap[SeparatorTextDecoder.decode("")] = PinFormatter.format(pin)
        reqMap[BottomSheetStrings.decode("")] = deviceId

        sendRequest(
            context,
            when {
                isNew -> ProfileRepository.resetPassword(reqMap)
                else -> ProfileRepository.login(reqMap)
            }
        )
    }

    private fun sendRequest(context: Context, req: Single<ResponseData<UserVO>>) {
        view?.showProgress("")
        // The request runs on an IO thread and its result is delivered on the Android main thread;
        // the subscription is added to disposables.
        disposables += req.observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { e -> handleError(context, e) },
                onSuccess = { r -> handleResponse(context, r) }
            )
    }

    private fun handleResponse(context: Context, data: ResponseData<UserVO>?) {
        view?.hideLoading()
        // A null response only hides the loading indicator and shows nothing else.
        data ?: return

        // The first matching result code dismisses the dialog. NOTICE shows the server message in
        // a dialog, and any other code shows it as a warning, falling back to the generic network
        // error text.
        if (data.resultCodeValue == "") {
            view?.dismissDialog()
        } else if (data.resultCodeValue == ApiConfig.ResultCode.NOTICE.code) {
            view?.showDialog(
                data.resultMessageValue
                    ?: BottomSheetStrings.decode("")
            )
        } else {
            view?.showWarning(
                data.resultMessageValue
                    ?: context.getString(R.string.network_error_message)
            )
        }
    }

    /**
     * Any failure prints its stack trace and then shows the generic network error warning.
     */
    private fun handleError(context: Context, e: Throwable) {
        view?.hideLoading()
        e.printStackTrace()
        view?.showWarning(context.getString(R.string.network_error_message))
    }
}
