/*
 * Loads the member's linked accounts with an empty request body and publishes them as a list, or
 * an error text, on the main thread. loading() frames the call and goes false on success and on
 * failure before either LiveData is set.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.AccountInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.VerifyApi

/** 포인트 전환 계정 선택: 연결된 계정 목록 (/Api/Exchange/NaverPay/SearchId) */
class SelectExchangePointViewModel : BaseViewModel() {

    /**
     * Holds a non-null list. A missing list in the answer arrives here as an empty list rather
     * than null.
     */
    private val accountList = MutableLiveData<List<AccountInfo>>()
    private val error = MutableLiveData<String>()

    val accounts: LiveData<List<AccountInfo>> get() = accountList

    val errorMessage: LiveData<String> get() = error

    fun loadAccounts(context: Context) {
        // Set before the request so the screen shows progress for the whole round trip.
        loading().value = true
        disposables() += VerifyApi.searchNaverPayId(HashMap())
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
                        // A non-empty result code is an error. The server's message is used when
                        // present, else api_exception_message.
                        error.value = response.resultMessage ?: context.getString(R.string.api_exception_message)
                    } else {
                        // orEmpty turns a missing data or a missing list into an empty list.
                        // Observers then get an empty list, not an error.
                        accountList.value = response.data?.list.orEmpty()
                    }
                }
            )
    }
}
