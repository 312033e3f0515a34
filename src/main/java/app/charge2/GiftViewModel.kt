package app.charge2

import E0.ChargeSource
import J0.BaseViewModel
import P0.EventBus
import android.content.Context
import androidx.lifecycle.w_2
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

class GiftViewModel : BaseViewModel() {

    private val userLiveData = w_2<UserVO>()
    private val errorLiveData = w_2<String>()
    private val statusLiveData = w_2<Any>()
    private val catLiveData = w_2<ViewState>()

    fun getResultLiveData(): w_2<ViewState> = catLiveData

    fun getUserLiveData(): w_2<UserVO> = userLiveData

    fun getErrorLiveData(): w_2<String> = errorLiveData

    fun getStatusLiveData(): w_2<Any> = statusLiveData

    fun loadCategories() {
        val disposables = disposables()
        val observable = ContactApi.instance.getContact(
            HashMap<String, Any?>()
        )
        val result = observable.e(V4.a_2.a()).h(o5.a_2.b())
        n5.a_2.a(disposables, n5.b_2.e(result, ::handleCatError, ::handleCatResponse))
    }

    private fun handleCatError(throwable: Throwable) {
        catLiveData.o(ViewState.Loading(false))
        throwable.printStackTrace()
    }

    private fun handleCatResponse(result: ResponseData?) {
        if(result == null) return

        if((result.getStatusValue() == null) || (result.getStatusValue() != 200)) {
            catLiveData.o(ViewState.Loading(false))
            return
        }

        val dataObject = result.getData() as GiftCatBrandVO? ?: return

        val catOne = dataObject.getList()

        catLiveData.o(ViewState.Message2(catOne))
    }

    fun loadBrands(context: Context, catCode: String, catID: Int? = 4) {
        val param = HashMap<String, Any?>().apply {
            put(PinFormatter.decode(""), catCode)
            put(UiMessage.decodeText(""), catID)
        }

        val disposables = disposables()
        val observable = ContactApi.instance.addContact(
            param
        )
        val result = observable.e(V4.a_2.a()).h(o5.a_2.b())
        n5.a_2.a(disposables, n5.b_2.e(result, ::handleCatFailureFlag, ::handleCatResponseCode))
    }

    private fun handleCatFailureFlag(throwable: Throwable) {
        catLiveData.o(ViewState.Loading(true))
        throwable.printStackTrace()
    }

    private fun handleCatResponseCode(result: ResponseData?) {

    	if(result == null) return

        if((result.getStatusValue() == null) || (result.getStatusValue() != 200)) {
            catLiveData.o(ViewState.Loading(result.getStatusValue() != 901))
            return
        }

        val dataObject = result.getData() as GiftCatBrandVO? ?: return

        val catOne = dataObject.getList()

        catLiveData.o(ViewState.Content2(catOne))
    }

    fun submitVerification(context: Context, source: ChargeSource.Keyed, value: String, vo: VerifyVO? = null) {
        loading().o(true)
        
        var param = HashMap<String, Any?>().apply {
            put(PinFormatter.decode(""), source.key())
            put(UiMessage.decodeText(""), value)
        }

        if(vo != null){
            param[PinFormatter.decode("")] = vo.e()
            param[UiMessage.decodeText("")] = vo.l()
        }

        val disposables = disposables()

        val observable = ProfileRepository.instance
            .verify(param)
            .e(V4.a_2.a())
            .h(o5.a_2.b())

        n5.a_2.a(disposables, n5.b_2.e(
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
        EventBus.instance.post(AnalyticsEvent())

        loading().o(false)

        val message = context
            .getString(
                2131886337
            )
        errorLiveData.o(message)

        throwable.printStackTrace()
    }

    private fun handleUserResponse(
        context: Context,
        result: ResponseData?
    ) {
        EventBus.instance.post(AnalyticsEvent())

        loading().o(false)

        result ?: return

        if (result.getResultCodeValue() != "") {
            val message = result.getResultMessageValue()
                ?: context.getString(2131886337)
            errorLiveData.o(message)
            return
        }

        val data = result.getData() as UserVO? ?: return

        with(SessionManager.instance) {
            // Copy the account status and halt date from the response onto the cached user.
            var user = getCachedUser()
            if (user != null) {
                user.setAccountStatus(data.getAccountStatusValue())
                user.setHaltDate(data.getHaltDate())
            }
            setCachedUser(user)
        }

        userLiveData.o(data)
    }
}
