package com.zenvotor.mobile.ui.activity.more.user

import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import mvp.BasePresenter
import mvp.MvpPresenter
import service.ProfileRepository
import app.session.SessionManager
import java.util.HashMap

class UserInfoUpdater : BasePresenter<UserScreen.UserView>(), MvpPresenter {
    fun updateProfile(context: Context, nickname: String) {
        view?.showLoading("")
        val param = HashMap<String, String>()
        param[ChargeExchangeInfoVO.decode("")] = nickname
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
        data: ResponseData?
    ) {
        val view = view
        view?.hideLoading()
        if (data == null) return

        if (data.getResultCode() != "") {
            val view = view
            if (view != null) {
                view.showNickname(
                    data.getResultMessage()
                        ?: context.getString(R.string.sign_up__request_failed)
                )
            }
            return
        }
        val remoteUser = data.getDataValue() as UserVO?
        if (remoteUser != null) {
            val sessionManager = SessionManager
            val localUser = sessionManager.cachedUser
            localUser?.setMemberMail(nickname)
            localUser?.setMaskedMemberMail(remoteUser.maskedMemberMail)
            sessionManager.setCachedUser(localUser)
            view?.logout()
        }
    }
}
