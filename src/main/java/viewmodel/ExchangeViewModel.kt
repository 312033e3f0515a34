/*
 * Fetches the exchange settings for one exchange type and publishes them or an error text on the
 * main thread. loading() is true from the start of the call until either outcome. The id given to
 * loadImage is sent as exchangeType, and the answer's data goes into exchangeInfo whole.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.VerifyApi

/** 포인트 전환: 전환 설정 (최소 금액, 단위, 수수료, 금액 목록) /Api/Exchange/GetAllowPlaceSetting */
class ExchangeViewModel : BaseViewModel() {

    private val info = MutableLiveData<ExchangeInfoVO?>()
    /**
     * Non-null String, because both failure branches always set a text and fall back to
     * api_exception_message.
     */
    private val error = MutableLiveData<String>()

    val exchangeInfo: LiveData<ExchangeInfoVO?> get() = info

    val errorMessage: LiveData<String> get() = error

    /** [id]: the partner the cash is exchanged to */
    fun loadImage(context: Context, id: String) {
        loading().value = true
        // Both outcomes lower loading() before setting error or info, so an observer of either
        // already sees the spinner off.
        disposables() += VerifyApi.getAllowPlaceSetting(hashMapOf("exchangeType" to id))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    loading().value = false
                    error.value = context.getString(R.string.api_exception_message)
                },
                onSuccess = { response ->
                    loading().value = false
                    if (response.resultCode != "") {
                        // A non-empty result code is an error, shown with the server's message or
                        // the generic API error text.
                        error.value = response.resultMessage ?: context.getString(R.string.api_exception_message)
                    } else {
                        // May publish null when the answer has no data. exchangeInfo is typed to
                        // allow it.
                        info.value = response.data
                    }
                }
            )
    }
}
