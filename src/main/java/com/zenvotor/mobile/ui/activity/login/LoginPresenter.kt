package com.zenvotor.mobile.ui.activity.login

import mvp.BasePresenter
import mvp.PresenterView
import common.StringResolver
import android.content.Context
import constant.Constants.AuthType
import app.session.SessionManager
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ProfileRepository
import java.util.HashMap

class LoginPresenter : BasePresenter<LoginContract.View>(), PresenterView {

    private fun handleLoginError(context: Context, e: Throwable) {
        val view = view as LoginContract.View?
        view?.hideLoading()
        e.printStackTrace()
        (view as LoginContract.View?)?.showError(context.getString(2131886337))
    }

    private fun handleLoginResponse(context: Context, type: AuthType, data: ResponseData<*>?) {
        val view = view as LoginContract.View?
        view?.hideLoading()
        if (data == null) return

        // 에러
        if (data.resultCode != "") {
            (view as LoginContract.View?)?.showError(data.resultMessage ?: context.getString(2131886337))
            return

        } else {
            SessionManager
                .apply {
                    getCachedUser()?.let {
                        it.loginType = type.name
                        setCachedUser(it)
                    }
                }
            (view as LoginContract.View?)?.onSuccess()
        }
    }

    fun login(context: Context, type: AuthType) {
        (view as LoginContract.View?)?.showLoading("")

        val params = HashMap<String, Any>()
        params[PresentHistoryVO.decodeString("")] = SessionManager.getCachedUser()?.loginLogId ?: ""
        params[StringResolver.decode("")] = type.name
        params[PresentHistoryVO.decodeString("")] = SessionManager.getDeviceId(context)

        disposables +=
            ProfileRepository.updateAuthType(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                { error: Throwable ->
                    handleLoginError(context, error)
                },
                { response: ResponseData<*>? ->
                    handleLoginResponse(context, type, response)
                })
    }

}
