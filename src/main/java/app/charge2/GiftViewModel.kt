package app.charge2

import constants.ChargeSource
import viewmodel.BaseViewModel
import bus.EventBus
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.data.holder.AnalyticsEvent
import app.session.SessionManager
import app.util.PinFormatter
import com.zenvotor.mobile.net.models.GiftCatBrandVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.use.UiMessage
import service.ContactApi
import service.ProfileRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class GiftViewModel : BaseViewModel() {

    private val userLiveData = MutableLiveData<UserVO>()
    private val errorLiveData = MutableLiveData<String>()
    private val statusLiveData = MutableLiveData<Any>()
    private val catLiveData = MutableLiveData<ViewState>()

    fun getResultLiveData(): MutableLiveData<ViewState> = catLiveData

    fun getUserLiveData(): MutableLiveData<UserVO> = userLiveData

    fun getErrorLiveData(): MutableLiveData<String> = errorLiveData

    fun getStatusLiveData(): MutableLiveData<Any> = statusLiveData

    fun loadCategories() {
        val disposables = disposables()
        val observable = ContactApi.instance.getContact(
            HashMap<String, Any>()
        )
        val result = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        disposables += result.subscribeBy(onError = ::handleCatError, onSuccess = ::handleCatResponse)
    }

    private fun handleCatError(throwable: Throwable) {
        catLiveData.value = ViewState.Loading(false)
        throwable.printStackTrace()
    }

    private fun handleCatResponse(result: ResponseData<*>?) {
        if(result == null) return

        if((result.status == null) || (result.status != 200)) {
            catLiveData.value = ViewState.Loading(false)
            return
        }

        val dataObject = result.data as GiftCatBrandVO? ?: return

        val catOne = dataObject.list

        catLiveData.value = ViewState.Message2(catOne)
    }

    fun loadBrands(context: Context, catCode: String, catID: Int? = 4) {
        val param = HashMap<String, Any>().apply {
            put(PinFormatter.decode(""), catCode)
            put(UiMessage.decodeText(""), catID ?: 4)
        }

        val disposables = disposables()
        val observable = ContactApi.instance.addContact(
            param
        )
        val result = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        disposables += result.subscribeBy(onError = ::handleCatFailureFlag, onSuccess = ::handleCatResponseCode)
    }

    private fun handleCatFailureFlag(throwable: Throwable) {
        catLiveData.value = ViewState.Loading(true)
        throwable.printStackTrace()
    }

    private fun handleCatResponseCode(result: ResponseData<*>?) {

    	if(result == null) return

        if((result.status == null) || (result.status != 200)) {
            catLiveData.value = ViewState.Loading(result.status != 901)
            return
        }

        val dataObject = result.data as GiftCatBrandVO? ?: return

        val catOne = dataObject.list

        catLiveData.value = ViewState.Content2(catOne)
    }

    fun submitVerification(context: Context, source: ChargeSource.Keyed, value: String, vo: VerifyVO? = null) {
        loading().value = true
        
        var param = HashMap<String, Any?>().apply {
            put(PinFormatter.decode(""), source.key())
            put(UiMessage.decodeText(""), value)
        }

        if(vo != null){
            param[PinFormatter.decode("")] = vo.loginLogId
            param[UiMessage.decodeText("")] = vo.verfLogId
        }

        val disposables = disposables()

        val observable = ProfileRepository.instance
            .submitVerifyWithType(param)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        disposables += observable.subscribeBy(
            onError = { throwable ->
                handleUserFailure(context, throwable)
            },
            onSuccess = { loginVO ->
                handleUserResponse(context, loginVO)
            }
        )
    }

    private fun handleUserFailure(
        context: Context,
        throwable: Throwable
    ) {
        EventBus.instance.post(AnalyticsEvent())

        loading().value = false

        val message = context
            .getString(
                2131886337
            )
        errorLiveData.value = message

        throwable.printStackTrace()
    }

    private fun handleUserResponse(
        context: Context,
        result: ResponseData<*>?
    ) {
        EventBus.instance.post(AnalyticsEvent())

        loading().value = false

        result ?: return

        if (result.resultCode != "") {
            val message = result.resultMessage
                ?: context.getString(2131886337)
            errorLiveData.value = message
            return
        }

        val data = result.data as UserVO? ?: return

        with(SessionManager.instance) {
            // Copy the account status and halt date from the response onto the cached user.
            var user = getCachedUser()
            if (user != null) {
                user.actStat = data.actStat
                user.haltDate = data.haltDate
            }
            setCachedUser(user)
        }

        userLiveData.value = data
    }
}
