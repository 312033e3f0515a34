/*
 * Updates two push-consent settings and loads the user's consent state through ChargeApi, then
 * reflects each result in the view and in the session's cached user. Each public method starts one
 * RxJava request, keeps its subscription in disposables, and handles the result on the main
 * thread. A failure or a non-empty result code ends in view.applySettings with a flag for which
 * setting failed. A success writes the new value into SessionManager.instance.cachedUser. A load
 * copies the server's agreement fields into the cache and passes two of them to the view.
 */
package com.zenvotor.mobile.ui.activity.more.setting

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.UnifiedAuthVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.ui.activity.more.user.AnyResponse as ResponseData
import com.zenvotor.mobile.ui.activity.more.user.cachedUser
import com.zenvotor.mobile.ui.activity.more.setting.SettingScreen as SettingContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import service.ChargeApi
import java.util.HashMap

class UserSettingPresenter: BasePresenter<SettingContract.SettingView>(), PresenterView {

    /**
     * On a failed system-push update, this hides the loader and logs the trace. It then asks the
     * view to re-apply settings with false marking the non-marketing setting. The second argument
     * says whether newValue differs from the UnifiedAuthVO constant.
     */
    private fun onUpdateUserError(newValue: String, context: Context, it: Throwable) {
        view?.hideLoading()
        it.printStackTrace()

        view?.applySettings(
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
        view?.hideLoading()

        // A null response ends here after the loader is hidden, leaving the view and the cache
        // unchanged.
        if (it == null)
            return

        // Only an empty result code counts as success. Any other code reports the server message,
        // or the generic error string when that message is null.
        if (it.resultCodeValue != "") {
            view?.applySettings(
                false,
                newValue != UnifiedAuthVO.decode(""),
                it.resultMessageValue ?: context.getString(R.string.message_unknown_error)
            )
            return
        }

        view?.setPushEnabled(false)
        val session = SessionManager.instance
        // apply on a null cached user yields null, so with no cached user nothing is stored and
        // the cache stays null.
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

        // A missing payload stops here, before the cache or the view is touched.
        val user = it.data as UserVO? ?: return

        val session = SessionManager.instance
        // Copies all four agreement fields from the server user into the cached one, then hands
        // the system-push and marketing-push values to the view.
        session.cachedUser = session.cachedUser?.apply {
            mailAgreement = user.mailAgreement
            smsAgreement = user.smsAgreement
            pushAgreement = user.pushAgreement
            systemPushAgreement = user.systemPushAgreement
        }

        view?.saveSetting(user.systemPushAgreement, user.pushAgreement)
    }

    private fun onUpdateMarketingError(newValue: String, context: Context, it: Throwable) {
        view?.hideLoading()
        it.printStackTrace()

        // Same shape as the user-field error path, but true marks the marketing setting and the
        // comparison uses the ChargeRootTypeVO constant.
        view?.applySettings(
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
        view?.hideLoading()

        if (it == null)
            return

        if (it.resultCodeValue != "") {
            view?.applySettings(
                true,
                newValue != ChargeRootTypeVO.decode("" as Any),
                it.resultMessageValue ?: context.getString(R.string.message_unknown_error)
            )
            return
        }

        view?.setPushEnabled(true)
        val session = SessionManager.instance
        session.cachedUser = session.cachedUser?.apply {
            pushAgreement = newValue
        }
    }

    /**
     * Sends newValue under a single decoded key. The subscription joins the presenter's other
     * requests in disposables, and observeOn makes both callbacks run on the main thread.
     */
    fun updateUserField(context: Context, newValue: String) {
        view?.showLoading("")
        val params = HashMap<String, Any>()
        params[ChargeRootTypeVO.decode("" as Any)] = newValue
        disposables += ChargeApi.instance
            .setMyInfoPush(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { onUpdateUserError(newValue, context, it) },
                onSuccess = { onUpdateUserResponse(newValue, context, it) }
            )
    }

    /**
     * Mirrors updateUserField with the same key, but calls setMarketingInfoPush and routes the
     * results to the marketing handlers.
     */
    fun updateMarketingField(context: Context, newValue: String) {
        view?.showLoading("")
        val params = HashMap<String, Any>()
        params[ChargeRootTypeVO.decode("" as Any)] = newValue
        disposables += ChargeApi.instance
            .setMarketingInfoPush(params)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { onUpdateMarketingError(newValue, context, it) },
                onSuccess = { onUpdateMarketingResponse(newValue, context, it) }
            )
    }

    /**
     * Requests marketing info with an empty parameter map and shows no loader. Errors are only
     * logged, so a failed load leaves the cache and the view as they were.
     */
    fun loadUserInfo(context: Context) {
        disposables += ChargeApi.instance
            .getMarketingInfo(HashMap<String, Any>())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { onLoadUserError(it) },
                onSuccess = { onLoadUserResponse(it) }
            )
    }
}
