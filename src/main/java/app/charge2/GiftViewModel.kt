/*
 * Holds the LiveData behind a gift category and brand screen and a verification step. It is fed by
 * three RxJava Singles, and each one subscribes on io, delivers on the main thread and is added to
 * the base class's disposables. loadCategories and loadBrands publish into the same catLiveData as
 * a ViewState: Message2 carries the category list, Content2 the brand list, and Loading(flag)
 * marks a failure. submitVerification toggles the base loading LiveData and posts an
 * AnalyticsEvent on either outcome. On success it updates the session's cached user before
 * emitting it through userLiveData, and server rejections go to errorLiveData.
 */
package app.charge2

import constants.ChargeSource
import viewmodel.BaseViewModel
import bus.EventBus
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.data.holder.AnalyticsEvent
import app.session.SessionManager
import app.util.PinFormatter
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.GiftCatBrandVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import com.zenvotor.mobile.ui.activity.use.UiMessage
import service.ContactApi
import service.ProfileRepository

class GiftViewModel : BaseViewModel() {

    private val userLiveData = MutableLiveData<UserVO>()
    private val errorLiveData = MutableLiveData<String>()
    private val statusLiveData = MutableLiveData<Any>()
    /**
     * Both the category and the brand requests write here, so observers tell the results apart by
     * ViewState subtype, not by which method was called.
     */
    private val catLiveData = MutableLiveData<ViewState>()

    fun getResultLiveData(): MutableLiveData<ViewState> = catLiveData

    fun getUserLiveData(): MutableLiveData<UserVO> = userLiveData

    fun getErrorLiveData(): MutableLiveData<String> = errorLiveData

    fun getStatusLiveData(): MutableLiveData<Any> = statusLiveData

    fun loadCategories() {
        val disposables = disposables()
        val observable = ContactApi.instance.getGiftCategoryList(
            HashMap<String, Any?>()
        )
        val result = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        disposables.add(subscribeBy(result, ::handleCatError, ::handleCatResponse))
    }

    private fun handleCatError(throwable: Throwable) {
        // Category transport failures post Loading(false), while brand transport failures post
        // Loading(true).
        catLiveData.setValue(ViewState.Loading(false))
        throwable.printStackTrace()
    }

    private fun handleCatResponse(result: ResponseData?) {
        if(result == null) return

        // A missing status or any status other than 200 ends with Loading(false). A 200 with null
        // data posts nothing at all.
        if((result.getStatusValue() == null) || (result.getStatusValue() != 200)) {
            catLiveData.setValue(ViewState.Loading(false))
            return
        }

        val dataObject = result.getData() as GiftCatBrandVO? ?: return

        val catOne = dataObject.getList()

        catLiveData.setValue(ViewState.Message2(catOne))
    }

    /**
     * catID defaults to 4 when omitted. An explicit null catID is dropped by nonNullValues before
     * the call.
     */
    fun loadBrands(context: Context, catCode: String, catID: Int? = 4) {
        val param = HashMap<String, Any?>().apply {
            put(PinFormatter.decode(""), catCode)
            put(UiMessage.decodeText(""), catID)
        }

        val disposables = disposables()
        val observable = ContactApi.instance.getGiftBrandList(
            param
        )
        val result = observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        disposables.add(subscribeBy(result, ::handleCatFailureFlag, ::handleCatResponseCode))
    }

    private fun handleCatFailureFlag(throwable: Throwable) {
        catLiveData.setValue(ViewState.Loading(true))
        throwable.printStackTrace()
    }

    private fun handleCatResponseCode(result: ResponseData?) {

    	if(result == null) return

        if((result.getStatusValue() == null) || (result.getStatusValue() != 200)) {
            // Non-200 statuses map to Loading(status != 901). For example, 901 gives
            // Loading(false), while 500 or a null status gives Loading(true).
            catLiveData.setValue(ViewState.Loading(result.getStatusValue() != 901))
            return
        }

        val dataObject = result.getData() as GiftCatBrandVO? ?: return

        val catOne = dataObject.getList()

        // The brand list arrives as Content2, so it replaces any category Message2 in catLiveData.
        catLiveData.setValue(ViewState.Content2(catOne))
    }

    fun submitVerification(context: Context, source: ChargeSource.Keyed, value: String, vo: VerifyVO? = null) {
        // Loading is set to true before the request, and both handlers set it back to false, so
        // either outcome clears it.
        loading().setValue(true)
        
        var param = HashMap<String, Any?>().apply {
            put(PinFormatter.decode(""), source.key())
            put(UiMessage.decodeText(""), value)
        }

        if(vo != null){
            // With a VerifyVO, loginLogId and verfLogId are written under keys made by the same
            // two decoders as the first two entries.
            param[PinFormatter.decode("")] = vo.loginLogId
            param[UiMessage.decodeText("")] = vo.verfLogId
        }

        val disposables = disposables()

        val observable = ProfileRepository.instance
            .verify(param)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

        disposables.add(subscribeBy(
            observable,
            { throwable ->
                handleUserFailure(context, throwable)
            },
            { loginVO ->
                handleUserResponse(context, loginVO)
            }
        ))
    }

    private fun handleUserFailure(
        context: Context,
        throwable: Throwable
    ) {
        // The AnalyticsEvent is posted on failure as well as success, before loading is cleared.
        EventBus.instance.post(AnalyticsEvent())

        loading().setValue(false)

        val message = context
            .getString(
                R.string.common_error_message
            )
        errorLiveData.setValue(message)

        throwable.printStackTrace()
    }

    private fun handleUserResponse(
        context: Context,
        result: ResponseData?
    ) {
        EventBus.instance.post(AnalyticsEvent())

        loading().setValue(false)

        result ?: return

        // A resultCode not equal to the compared constant shows resultMessage, or the generic
        // message when it is null, and the user is neither cached nor emitted.
        if (result.getResultCodeValue() != "") {
            val message = result.getResultMessageValue()
                ?: context.getString(R.string.common_error_message)
            errorLiveData.setValue(message)
            return
        }

        // A null payload with a passing code stops here with no user emitted and no error posted.
        val data = result.getData() as UserVO? ?: return

        with(SessionManager.instance) {
            // Copy the account status and halt date from the response onto the cached user.
            var user = getCachedUser()
            // Only actStat and haltDate are copied. With no cached user, setCachedUser is called
            // with null.
            if (user != null) {
                user.setAccountStatus(data.getAccountStatusValue())
                user.setHaltDate(data.getHaltDate())
            }
            setCachedUser(user)
        }

        // Observers receive the response's UserVO, not the merged cached user.
        userLiveData.setValue(data)
    }
}


/**
 * Takes the error handler first, the reverse of the order that subscribe expects.
 */
private fun <T : Any> subscribeBy(source: Single<T>, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) =
    source.subscribe(onSuccess, onError)

private fun ResponseData.getStatusValue() = status
private fun ResponseData.getResultCodeValue() = resultCode
private fun ResponseData.getResultMessageValue() = resultMessage
private fun ResponseData.getData() = data
private fun GiftCatBrandVO.getList() = list
private fun UserVO.getAccountStatusValue() = actStat
private fun UserVO.setAccountStatus(value: String) { actStat = value }
private fun UserVO.getHaltDate() = haltDate
private fun UserVO.setHaltDate(value: String?) { haltDate = value }
private fun ContactApi.getGiftCategoryList(params: HashMap<String, Any?>) = getGiftCategoryList(params.nonNullValues())
private fun ContactApi.getGiftBrandList(params: HashMap<String, Any?>) = getGiftBrandList(params.nonNullValues())
/**
 * Copies only non-null entries into a fresh map and leaves the caller's map unchanged; for
 * example, {k1="a", k2=null} becomes {k1="a"}.
 */
private fun HashMap<String, Any?>.nonNullValues() = HashMap<String, Any>().also { map -> forEach { (k, v) -> if (v != null) map[k] = v } }
// The member's cash lock is set with its re-verification ids (the same request as MainPresenter.submitVerifyWithType)
private fun ProfileRepository.verify(params: HashMap<String, Any?>) = setCashLock(params)
