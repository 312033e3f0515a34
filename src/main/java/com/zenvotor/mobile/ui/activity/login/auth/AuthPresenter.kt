package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Context
import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.base.ResponseData
import constant.Constants.AuthType
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import retrofit2.HttpException
import service.ProfileRepository
import java.util.UUID

/**
 * Login and re-authentication of the auth screens (PIN, biometrics, ID and password) against
 * `/Api/Member/Login` and `/api/Member/CheckVerify`, shared by their presenters.
 */
open class AuthPresenter : BasePresenter<AuthContract.View>(), AuthContract.Presenter {

    /** Logs in: [token] is the member's ID or the device id, [code] the password, PIN or refresh token. */
    override fun startAuth(context: Context, token: String, code: String, chargeSource: AuthType, description: String?) {
        val uuid = AppPrefs.uuid.ifEmpty { UUID.randomUUID().toString() }
        val params = hashMapOf<String, Any?>(
            KEY_ID to token,
            KEY_PASSWORD to code,
            KEY_LOGIN_TYPE to chargeSource.name,
            KEY_UUID to uuid,
            KEY_TOKEN to description,
        )
        request(context, ProfileRepository.login(params), onDormant = { view?.showDormant() }) { user ->
            val accounts = user?.accountList
            // the choice of the member ID to keep is sent under this login's session
            if (user != null) SessionManager.saveUserPrefs(user, uuid)
            if (!accounts.isNullOrEmpty()) {
                view?.showBoards(accounts)
            } else if (user != null) {
                view?.showUser(user)
            }
        }
    }

    /** Re-authenticates the logged-in member before an action ([mobileno] = the screen's mode). */
    override fun requestAuth(context: Context, mobileno: String, carray: String, companycode: String?) {
        val params = hashMapOf<String, Any?>(
            KEY_MODE to mobileno,
            KEY_UUID to AppPrefs.uuid,
            KEY_PASSWORD to AppPrefs.refreshToken,
            KEY_TOKEN to carray.ifEmpty { companycode },
        )
        request(context, ProfileRepository.checkVerify(params)) { view?.showVerify(it) }
    }

    /** [onDormant]: a login the server answers NOTICE, a dormant member. */
    protected fun <T> request(context: Context, single: Single<ResponseData<T>>, onDormant: (() -> Unit)? = null, onSuccess: (T?) -> Unit) {
        view?.showLoading("")
        disposables += single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    // 418: the network layer found no session it could renew
                    if ((it as? HttpException)?.code() == 418) {
                        view?.showLoading()
                    } else {
                        view?.showError(context.getString(R.string.network_error_message))
                    }
                },
                onSuccess = { response: ResponseData<T> ->
                    view?.hideLoading()
                    val message = response.resultMessage ?: context.getString(R.string.uncaught_exception)
                    when (response.resultCode) {
                        ApiConfig.ResultCode.SUCCESS.code -> onSuccess(response.data)
                        ApiConfig.Mode.IDENTITY.value, ApiConfig.Mode.RESET.value ->
                            view?.showResult(message, response.resultCode)
                        ApiConfig.ResultCode.SESSION_EXPIRED.code -> view?.showLoading()
                        ApiConfig.ResultCode.NOTICE.code -> onDormant?.invoke() ?: view?.showWarning(message)
                        else -> view?.showWarning(message)
                    }
                },
            )
    }



    companion object {
        const val KEY_ID = "membId"
        const val KEY_PASSWORD = "pw"
        const val KEY_LOGIN_TYPE = "loginType"
        const val KEY_UUID = "uuid"
        const val KEY_TOKEN = "token"
        const val KEY_MODE = "mode"
    }
}
