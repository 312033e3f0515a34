package com.zenvotor.mobile.ui.activity.login

import mvp.BasePresenter
import mvp.PresenterView
import common.StringResolver
import android.content.Context
import constant.Constants.AuthType
import app.session.SessionManager
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.base.ResponseData
import service.ProfileRepository
import java.util.HashMap

class LoginPresenter : BasePresenter(), PresenterView {

    private fun handleLoginError(context: Context, e: Throwable) {
        val view = view as LoginContract.View2?
        view?.hideLoading()
        e.printStackTrace()
        (view as LoginContract.View2?)?.showError(context.getString(2131886337))
    }

    private fun handleLoginResponse(context: Context, type: AuthType, data: ResponseData?) {
        val view = view as LoginContract.View2?
        view?.hideLoading()
        if (data == null) return

        // 에러
        if (data.resultCodeValue != "") {
            (view as LoginContract.View2?)?.showError(data.resultMessageValue ?: context.getString(2131886337))
            return

        } else {
            SessionManager.instance
                .apply {
                    cachedUser?.let {
                        it.loginType = type.name
                        cachedUser = it
                    }
                }
            (view as LoginContract.View2?)?.onSuccess()
        }
    }

    fun login(context: Context, type: AuthType) {
        (view as LoginContract.View2?)?.showLoading("")

        val params = HashMap<String, Any>()
        params[PresentHistoryVO.decodeString("")] = SessionManager.instance.cachedUser?.loginLogIdValue ?: ""
        params[StringResolver.decode("")] = type.name
        params[PresentHistoryVO.decodeString("")] = SessionManager.instance.getRequestValue(context)

        n5.a_2.a(
            disposables,
            n5.b_2.e(
                ProfileRepository.instance.updateAuthType(params)
                    .e(V4.a_2.a())
                    .h(o5.a_2.b()),
                { error: Throwable ->
                    handleLoginError(context, error)
                },
                { response: ResponseData? ->
                    handleLoginResponse(context, type, response)
                })
        )
    }

}
