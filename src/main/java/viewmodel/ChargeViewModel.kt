/*
 * Loads the member's payment methods, either cards or easy-payment ones, through one private
 * pipeline that runs the request off the main thread and reports on it. Both public loaders feed
 * the same items LiveData, so whichever answer arrives last decides the list shown. loading() is
 * set true before the call and false in both outcomes, before the list or the error is set.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.CashApi

/**
 * 간편결제/카드 충전: 결제수단 목록
 */
class ChargeViewModel : BaseViewModel() {

    private val items = MutableLiveData<List<ChargeListDetailVO>?>()
    private val errorMessage = MutableLiveData<String?>()

    /**
     * Read-only view of items. The backing field is private, so only this class changes the list.
     */
    fun getItemsLiveData(): LiveData<List<ChargeListDetailVO>?> = items

    fun getErrorMessageLiveData(): LiveData<String?> = errorMessage

    /** 카드 결제수단 목록 */
    fun loadPaymentInfo(context: Context) {
        // An empty map is the whole request body.
        load(context, CashApi.getCreditCardList(hashMapOf()))
    }

    /** 간편결제 수단 목록 */
    fun loadChargeList(context: Context) {
        load(context, CashApi.getEasyPaymentList(hashMapOf()))
    }

    /**
     * The caller builds the request Single and this method subscribes to it on the io scheduler.
     * Results are observed on the main thread, where setting LiveData.value is allowed.
     */
    private fun load(context: Context, request: Single<ResponseData<ChargeListDetailVO>>) {
        // Raised before subscribing, so the spinner is already on when a fast answer turns it off
        // again.
        loading().value = true
        disposables() += request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    errorMessage.value = context.getString(R.string.recharge_some_problem)
                },
                onSuccess = { response ->
                    loading().value = false
                    if (response.resultCode != "") {
                        // A non-empty result code is an error. The server's message is used when
                        // present, otherwise the generic recharge text, so errorMessage never gets
                        // null from here.
                        errorMessage.value = response.resultMessage ?: context.getString(R.string.recharge_some_problem)
                    } else {
                        // Null when the answer has no data. Observers must accept a null list.
                        items.value = response.data?.items
                    }
                }
            )
    }
}
