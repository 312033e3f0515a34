/*
 * Loads and changes the member's SMS and e-mail marketing consent, publishing each outcome as a
 * UserAction on one LiveData. refresh reads the current flags and emits Detail. submit sends both
 * flags and emits Success or Error, and it is the only method that toggles the shared loading
 * flag. Both requests run on the io scheduler and deliver on the main thread.
 */
package com.zenvotor.mobile.ui.activity.more.user

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ChargeApi
import viewmodel.BaseViewModel

/**
 * 마케팅 정보 수신 동의 (SMS, 이메일): 서버의 동의 상태와 변경 결과
 */
class ChangeMarketingViewModel : BaseViewModel() {

    private val action = MutableLiveData<UserAction>()

    val state: LiveData<UserAction> get() = action

    /** 서버의 동의 상태 (`/Api/Setting/GetMarketingInfo`) */
    fun refresh(context: Context) {
        disposables() += ChargeApi.getMarketingInfo(hashMapOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    action.value = UserAction.Error(context.getString(R.string.message_unknown_error))
                },
                onSuccess = { response ->
                    val user = response.data
                    if (response.resultCode == "" && user != null) {
                        // Detail carries the two flags as received. A matching result code with
                        // null data fits neither branch, so nothing is emitted and observers keep
                        // their last state.
                        action.value = UserAction.Detail(user.smsAgreYn, user.mailAgreYn)
                    } else if (response.resultCode != "") {
                        action.value = UserAction.Error(response.resultMessage ?: context.getString(R.string.message_unknown_error))
                    }
                }
            )
    }

    /** 동의 변경 (`/Api/Setting/ChangeMarketingInfo`) */
    fun submit(context: Context, sms: String, mail: String) {
        loading().value = true
        // Both flags go in one request, so a caller changing only SMS must still pass the current
        // mail value.
        disposables() += ChargeApi.changeMarketingInfo(hashMapOf<String, Any>("smsAgreYn" to sms, "mailAgreYn" to mail))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    action.value = UserAction.Error(context.getString(R.string.message_unknown_error))
                },
                onSuccess = { response ->
                    loading().value = false
                    action.value = if (response.resultCode != "") {
                        UserAction.Error(response.resultMessage ?: context.getString(R.string.message_unknown_error))
                    } else {
                        // Success carries no values. The server's state is read back only by
                        // another refresh.
                        UserAction.Success
                    }
                }
            )
    }
}
