package com.zenvotor.mobile.ui.activity.etc

import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import constants.ChargeSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import service.ChargeApi
import service.ProfileRepository

/**
 * The result screen's presenter: the banner under the result, and the login that the AUTH result offers
 * (with the id and password the user has just recovered or changed).
 */
class ResultActionPresenter : BasePresenter<EtcContract.View>(), EtcContract.Presenter {

    /** Loads the banner shown under the result (/Api/Main/GetBannerList). */
    fun requestAction(context: Context, action: ChargeSource.Action) {
        val params = hashMapOf<String, Any>("position" to ChargeSource.Exchange.RESULT.code, "action" to action.name)
        disposables += ChargeApi.getBannerList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { view?.showError(it.message ?: context.getString(R.string.common_error_message)) },
                onSuccess = { if (it.resultCode == ApiConfig.ResultCode.SUCCESS.code) view?.showList(it.data?.topList) }
            )
    }

    /** Logs in (/Api/Member/Login) and hands the member, the member IDs to choose from, or the refusal to the screen. */
    fun login(context: Context, id: String, password: String, type: ChargeSource.LoginType, device: String? = null) {
        val params = hashMapOf<String, Any?>("membId" to id, "pw" to password, "loginType" to type.code, "uuid" to device)
        view?.showLoading("")
        disposables += ProfileRepository.login(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    view?.hideLoading()
                    it.printStackTrace()
                    view?.showMessage(context.getString(R.string.common_error_message))
                },
                onSuccess = { handleLogin(context, it) }
            )
    }

    /** The contract's name of [login]: [first] is the id, [second] the password, [description] the device. */
    override fun submit(context: Context, first: String, second: String, kind: ChargeSource.Kind?, description: String?) =
        login(context, first, second, ChargeSource.LoginType.ID_PASSWORD, description)

    private fun handleLogin(context: Context, response: ResponseData<UserVO>) {
        view?.hideLoading()
        val user = response.data
        when (response.resultCode) {
            ApiConfig.ResultCode.SUCCESS.code -> when {
                user == null -> view?.showMessage(context.getString(R.string.common_error_message))
                !user.accountList.isNullOrEmpty() -> view?.showItems(ArrayList(user.accountList.orEmpty()))
                else -> view?.showUser(user)
            }
            // The member must verify their identity before logging in
            ApiConfig.Mode.IDENTITY.value -> view?.showEmpty()
            ApiConfig.ResultCode.NOTICE.code ->
                view?.showResult(response.resultMessage.orEmpty(), context.getString(R.string.alert_self_authentication))
            else -> view?.showMessage(response.resultMessage ?: context.getString(R.string.common_error_message))
        }
    }
}
