package com.zenvotor.mobile.ui.activity.more.setting

import android.content.Context
import app.base.BasePresenter
import app.base.PresenterView
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.UnifiedAuthVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import service.ChargeApi
import java.util.HashMap

class UserSettingPresenter: BasePresenter(), PresenterView {

    private fun onUpdateUserError(newValue: String, context: Context, it: Throwable) {
        (view as SettingContract.SettingView?)?.hideLoading()
        it.printStackTrace()

        (view as SettingContract.SettingView?)?.applySettings(
            false,
            newValue != UnifiedAuthVO.decode(""),
            context.getString(R.string.message_unknown_error)
        )
    }

    private fun onUpdateUserResponse(
        newValue: String,
        context: Context,
        it: ResponseData?
    ) {
        (view as SettingContract.SettingView?)?.hideLoading()

        if (it == null)
            return

        if (it.resultCodeValue != "") {
            (view as SettingContract.SettingView?)?.applySettings(
                false,
                newValue != UnifiedAuthVO.decode(""),
                it.resultMessageValue ?: context.getString(R.string.message_unknown_error)
            )
            return
        }

        (view as SettingContract.SettingView?)?.setPushEnabled(false)
        val session = SessionManager.instance
        session.cachedUser = session.cachedUser?.apply {
            systemPushAgreement = newValue
        }
    }

    private fun onLoadUserError(it: Throwable) {
        it.printStackTrace()
    }

    private fun onLoadUserResponse(it: ResponseData?) {
        if (it == null)
            return

        if (it.resultCodeValue != "")
            return

        val user = it.data as UserVO? ?: return

        val session = SessionManager.instance
        session.cachedUser = session.cachedUser?.apply {
            mailAgreement = user.mailAgreement
            smsAgreement = user.smsAgreement
            pushAgreement = user.pushAgreement
            systemPushAgreement = user.systemPushAgreement
        }

        (view as SettingContract.SettingView?)?.saveSetting(user.systemPushAgreement, user.pushAgreement)
    }

    private fun onUpdateMarketingError(newValue: String, context: Context, it: Throwable) {
        (view as SettingContract.SettingView?)?.hideLoading()
        it.printStackTrace()

        (view as SettingContract.SettingView?)?.applySettings(
            true,
            newValue != ChargeRootTypeVO.decode("" as Any),
            context.getString(R.string.message_unknown_error)
        )
    }

    private fun onUpdateMarketingResponse(
        newValue: String,
        context: Context,
        it: ResponseData?
    ) {
        (view as SettingContract.SettingView?)?.hideLoading()

        if (it == null)
            return

        if (it.resultCodeValue != "") {
            (view as SettingContract.SettingView?)?.applySettings(
                true,
                newValue != ChargeRootTypeVO.decode("" as Any),
                it.resultMessageValue ?: context.getString(R.string.message_unknown_error)
            )
            return
        }

        (view as SettingContract.SettingView?)?.setPushEnabled(true)
        val session = SessionManager.instance
        session.cachedUser = session.cachedUser?.apply {
            pushAgreement = newValue
        }
    }

    fun updateUserField(context: Context, newValue: String) {
        (view as SettingContract.SettingView?)?.showLoading("")
        val params = HashMap<String, String>()
        params[ChargeRootTypeVO.decode("" as Any)] = newValue
        disposables += ChargeApi.instance
            .getChargeHistory(params)
            .e(V4.a_2.a())
            .h(o5.a_2.b())
            .subscribeBy(
                onError = { onUpdateUserError(newValue, context, it) },
                onSuccess = { onUpdateUserResponse(newValue, context, it) }
            )
    }

    fun updateMarketingField(context: Context, newValue: String) {
        (view as SettingContract.SettingView?)?.showLoading("")
        val params = HashMap<String, String>()
        params[ChargeRootTypeVO.decode("" as Any)] = newValue
        disposables += ChargeApi.instance
            .getChargeResult(params)
            .e(V4.a_2.a())
            .h(o5.a_2.b())
            .subscribeBy(
                onError = { onUpdateMarketingError(newValue, context, it) },
                onSuccess = { onUpdateMarketingResponse(newValue, context, it) }
            )
    }

    fun loadUserInfo(context: Context) {
        disposables += ChargeApi.instance
            .getChargeQuote(HashMap<String, String>())
            .e(V4.a_2.a())
            .h(o5.a_2.b())
            .subscribeBy(
                onError = { onLoadUserError(it) },
                onSuccess = { onLoadUserResponse(it) }
            )
    }
}
