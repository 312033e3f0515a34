package com.zenvotor.mobile.ui.activity.more.user

import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import mvp.PresenterView
import service.ProfileRepository
import app.session.SessionManager
import java.util.HashMap

class UserInfoUpdater : BasePresenter<UserScreen.UserView>(), PresenterView {
    fun updateProfile(context: Context, nickname: String) {
        view?.showLoading("")
        val param = HashMap<String, Any>()
        param[ChargeExchangeInfoVO.decodeString("")] = nickname
        disposables += ProfileRepository.update(param)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error -> handleUpdateError(context, error) },
                onSuccess = { data -> handleUserResponse(context, nickname, data) }
            )
    }

    private fun handleUpdateError(context: Context, e: Throwable) {
        view?.hideLoading()
        e.printStackTrace()
        view?.showNickname(context.getString(R.string.sign_up__request_failed))
    }

    private fun handleUserResponse(
        context: Context,
        nickname: String,
        data: ResponseData<*>?
    ) {
        val view = view
        view?.hideLoading()
        if (data == null) return

        if (data.resultCode != "") {
            val view = view
            if (view != null) {
                view.showNickname(
                    data.resultMessage
                        ?: context.getString(R.string.sign_up__request_failed)
                )
            }
            return
        }
        val remoteUser = data.data as UserVO?
        if (remoteUser != null) {
            val sessionManager = SessionManager
            val localUser = sessionManager.getCachedUser()
            localUser?.membMail = nickname
            localUser?.membMaskMail = remoteUser.membMaskMail
            sessionManager.setCachedUser(localUser)
            view?.logout()
        }
    }
}
