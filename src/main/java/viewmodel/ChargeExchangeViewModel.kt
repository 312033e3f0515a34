/*
 * Fetches the banners for one exchange source's position on a background thread and publishes
 * either the list or an error text on the main thread. The screen observes bannerList and
 * errorMessage, which expose the two private MutableLiveData as read-only. Each load adds its
 * subscription to the container from disposables().
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import constants.ChargeSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ChargeApi

/**
 * 충전 결과 화면: 배너
 */
class ChargeExchangeViewModel : BaseViewModel() {

    /**
     * Nullable because the answer may carry no data or no banner list, and that null is published
     * as it is.
     */
    private val banners = MutableLiveData<List<BoardVO>?>()
    private val error = MutableLiveData<String?>()

    val bannerList: LiveData<List<BoardVO>?> get() = banners

    val errorMessage: LiveData<String?> get() = error

    fun load(context: Context, exchange: ChargeSource.Exchange) {
        // The position sent is exchange.code, so each ChargeSource.Exchange asks for its own
        // banners. A failed call and an error answer both end in errorMessage, never in
        // bannerList.
        disposables() += ChargeApi.getBannerListV2(hashMapOf("bnrPosition" to exchange.code))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    error.value = context.getString(R.string.recharge_some_problem)
                },
                onSuccess = { response ->
                    if (response.resultCode != "") {
                        // A non-empty result code is an error. The server's message is shown if it
                        // has one, else the generic recharge text.
                        error.value = response.resultMessage ?: context.getString(R.string.recharge_some_problem)
                    } else {
                        banners.value = response.data?.bannerList
                    }
                }
            )
    }
}
