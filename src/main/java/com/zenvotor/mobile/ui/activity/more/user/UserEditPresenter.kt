package com.zenvotor.mobile.ui.activity.more.user

import android.content.Context
import app.api.MemberApi
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.RetrofitCreator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import mvp.PresenterView

/**
 * 내 정보 변경: 본인인증으로 확인된 휴대폰 번호로 바꾼다 (`/api/Setting/ChangeMobileNum`)
 */
class UserEditPresenter : BasePresenter<UserEditScreen.UserEditView>(), PresenterView {

    private val api: MemberApi by lazy { RetrofitCreator.createService(MemberApi::class.java) }

    fun updateUserInfo(context: Context, phoneNumber: String) {
        view?.showLoading("")
        disposables += api.changeMobileNum(hashMapOf("hpNo" to phoneNumber))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    view?.hideLoading()
                    it.printStackTrace()
                    view?.showName(context.getString(R.string.sign_up__request_failed))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    if (response.resultCode != "") {
                        view?.showName(response.resultMessage ?: context.getString(R.string.sign_up__request_failed))
                        return@subscribeBy
                    }
                    val user = SessionManager.getCachedUser()
                    user?.hpNo = response.data?.hpNo ?: phoneNumber
                    SessionManager.setCachedUser(user)
                    view?.showPhoneNumber(phoneNumber)
                }
            )
    }
}
