/*
 * Presents two profile edits and keeps the cached user in step with the server. updateProfile
 * sends the new value through ProfileRepository.changeEmail. On success it writes the value and
 * the server's masked mail into the cached user, then calls logout on the view. updateUserInfo
 * posts the number to MemberApi.changeMobileNum, stores the resulting number in the cached user
 * and shows it. That second flow talks only to editView, which is set only when the attached view
 * is a UserEditView. Both requests run on the io scheduler and deliver to the main thread, and the
 * loading indicator is hidden on every outcome.
 */
package com.zenvotor.mobile.ui.activity.more.user

import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.UserVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import app.api.MemberApi
import com.zenvotor.mobile.net.RetrofitCreator
import mvp.BaseView
import mvp.BasePresenter
import mvp.PresenterView as MvpPresenter
import service.ProfileRepository
import app.session.SessionManager
import java.util.HashMap
import com.zenvotor.mobile.ui.activity.more.user.AnyResponse as ResponseData

class UserInfoUpdater : BasePresenter<UserScreen.UserView>(), MvpPresenter {
    fun updateProfile(context: Context, nickname: String) {
        view?.showLoading("")
        val param = HashMap<String, Any>()
        // The request key comes from ChargeExchangeInfoVO.decode, and the nickname argument is its
        // value.
        param[ChargeExchangeInfoVO.decode("")] = nickname
        // subscribeOn places the request on io regardless of its position; observeOn moves the
        // callbacks to the main thread.
        disposables += ProfileRepository.changeEmail(param)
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
        // A null response ends here with only the loading indicator hidden.
        if (data == null) return

        // Any result code that differs from the compared value shows the server's message, falling
        // back to the generic failure string.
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
        // A null payload leaves the cached user untouched and skips logout.
        val remoteUser = data.getDataValue() as UserVO?
        if (remoteUser != null) {
            val sessionManager = SessionManager
            val localUser = sessionManager.cachedUser
            localUser?.setMemberMail(nickname)
            localUser?.setMaskedMemberMail(remoteUser.maskedMemberMail)
            sessionManager.setCachedUser(localUser)
            // Logout is requested only after the cached user is updated.
            view?.logout()
        }
    }

    /** The "my info" screen, which shows the phone number change (it is a UserEditScreen.UserEditView). */
    private var editView: UserEditScreen.UserEditView? = null

    override fun attachView(view: BaseView) {
        super.attachView(view)
        // A safe cast leaves editView null for other view types, so updateUserInfo then changes no
        // screen.
        editView = view as? UserEditScreen.UserEditView
    }

    override fun detachView() {
        // Cleared before the base detaches, so late results no longer reach the old screen.
        editView = null
        super.detachView()
    }

    /** Changes the phone number to the one the identity verification gave (`/api/Setting/ChangeMobileNum`). */
    fun updateUserInfo(context: Context, phoneNumber: String) {
        editView?.showLoading("")
        disposables += RetrofitCreator.createService(MemberApi::class.java)
            .changeMobileNum(hashMapOf<String, Any>("hpNo" to phoneNumber))
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error ->
                    editView?.hideLoading()
                    error.printStackTrace()
                    editView?.showName(context.getString(R.string.sign_up__request_failed))
                },
                onSuccess = { data ->
                    editView?.hideLoading()
                    if (data.resultCode != "") {
                        editView?.showName(data.resultMessage ?: context.getString(R.string.sign_up__request_failed))
                    } else {
                        val localUser = SessionManager.getCachedUser()
                        // The server's number wins; the requested number is used only when the
                        // response carries none.
                        localUser?.hpNo = data.data?.hpNo ?: phoneNumber
                        SessionManager.setCachedUser(localUser)
                        // Shows the requested number, even when the cache took a different one
                        // from the server.
                        editView?.showPhoneNumber(phoneNumber)
                    }
                }
            )
    }
}
