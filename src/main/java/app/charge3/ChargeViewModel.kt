/*
 * Loads the settings of one charge method and submits a charge request, turning each server answer
 * into LiveData that the charge-amount page observes. Both calls raise the shared loading flag,
 * run on the IO scheduler and come back on the main thread, and they lower the flag on either
 * outcome. Their subscriptions join the base view model's disposables. Settings go to chargeDetail
 * or an error text goes to message, while a submit yields one screen event: a toast, a dialog or
 * navigation.
 */
package app.charge3

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeDetailInfoVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.CashApi
import viewmodel.BaseViewModel

/**
 * 충전금액 페이지 뷰모델
 */
class ChargeViewModel : BaseViewModel() {

    /**
     * Holds only a successful settings answer; a failed request leaves the last value in place.
     */
    private val detail = MutableLiveData<ChargeDetailInfoVO>()
    private val messageData = MutableLiveData<String>()
    /**
     * Being LiveData, the last event is delivered again to a new observer, for example after the
     * page is recreated.
     */
    private val eventData = MutableLiveData<StringDecoder>()

    /** 결제수단 설정 (충전금액 목록, 최소 금액, 추가 적립) */
    val chargeDetail: LiveData<ChargeDetailInfoVO> get() = detail

    /** 오류 메시지 */
    val message: LiveData<String> get() = messageData

    /** 충전 요청 결과 */
    val events: LiveData<StringDecoder> get() = eventData

    /** 결제수단 설정 조회 */
    fun requestPayment(context: Context, sourceId: String) {
        val params = hashMapOf<String, Any>("chrgMethCode" to sourceId)
        loading().value = true
        // The method code is the only parameter, so each sourceId gets its own settings.
        disposables() += CashApi.getChargeMethodSetting(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    messageData.value = context.getString(R.string.recharge_some_problem)
                },
                onSuccess = { response ->
                    loading().value = false
                    val data = response.data
                    if (response.resultCode != "" || data == null) {
                        // The server's own message is preferred, and the generic problem text
                        // covers a missing one.
                        messageData.value = response.resultMessage ?: context.getString(R.string.recharge_some_problem)
                    } else {
                        detail.value = data
                    }
                }
            )
    }

    /** 충전 요청: 결제 가능하면 결제 페이지로, 안내가 있으면 확인 후 결제 페이지로 */
    fun submitCharge(context: Context, sourceId: String, amount: String) {
        val params = hashMapOf<String, Any>("chrgMethCode" to sourceId, "chrgAmt" to amount)
        loading().value = true
        // The amount goes as the string it is given, together with the method code.
        disposables() += CashApi.getPaymentPointSetting(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    eventData.value = StringDecoder.ShowToast(context.getString(R.string.recharge_some_problem))
                },
                onSuccess = { response ->
                    loading().value = false
                    val message = response.resultMessage.orEmpty()
                    eventData.value = when {
                        // Order decides the event: a result code that fails the check shows a
                        // toast, an accepted code with a message shows a confirmation dialog, and
                        // an accepted code with no message navigates.
                        response.resultCode != "" -> StringDecoder.ShowToast(message.ifEmpty { context.getString(R.string.recharge_some_problem) })
                        message.isNotEmpty() -> StringDecoder.ShowDialog(message)
                        else -> StringDecoder.NavigateToCashHistory
                    }
                }
            )
    }
}
