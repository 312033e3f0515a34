/*
 * Loads one usage place's detail by its numeric id and publishes the place or an error text on the
 * main thread. Unlike the view models beside it, it builds its own Retrofit service for UsageApi
 * when the instance is created. loading() is true for the duration of the call.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.api.UsageApi
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.UsePlaceVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

/** 사용처 상세: /Api/Use/GetUsePlaceDetail */
class UsePlaceViewModel : BaseViewModel() {

    /**
     * Created once per view model instance, at construction, and reused by every loadPlace call.
     */
    private val api = RetrofitCreator.createService(UsageApi::class.java)

    /**
     * Only ever set to a non-null value, because a null data goes to the error branch instead.
     */
    private val placeData = MutableLiveData<UsePlaceVO>()
    private val error = MutableLiveData<String>()

    val place: LiveData<UsePlaceVO> get() = placeData

    val errorMessage: LiveData<String> get() = error

    fun loadPlace(context: Context, placeId: Int) {
        loading().value = true
        // The id goes in the body under usePlaceId as an Int, not a string.
        disposables() += api.getUsePlaceDetail(hashMapOf("usePlaceId" to placeId))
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
                    val data = response.data
                    if (response.resultCode != "" || data == null) {
                        // A missing data counts as an error even when the result code is empty, so
                        // place never receives null. The server's message, or the generic text, is
                        // shown.
                        error.value = response.resultMessage ?: context.getString(R.string.api_exception_message)
                    } else {
                        // data is already smart-cast to non-null by the check above.
                        placeData.value = data
                    }
                }
            )
    }
}
