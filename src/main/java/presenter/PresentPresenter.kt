/*
 * Fetches the gift cards on sale and buys one through UsageApi; each call runs on an IO thread and
 * answers on the main thread. Results go to whichever view is attached, and a picked contact fills
 * in the receiver. Subscriptions sit in the base class's disposables, so detaching the view drops
 * any call still running.
 */
package presenter

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.api.UsageApi
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.RetrofitCreator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import util.readContact

/**
 * 선물하기: 판매 중인 상품권 목록, 받는 사람 (연락처), 캐시로 상품권 구매 후 전송
 */
class PresentPresenter : BasePresenter<PresentContract.PresentView>() {

    private val api: UsageApi by lazy { RetrofitCreator.createService(UsageApi::class.java) }

    /**
     * Shows the loading dialog, then hands the sale list to the view. A failed call, or a result
     * code that doesn't match the checked value, ends in a toast instead.
     */
    fun loadPoint(context: Context) {
        view?.showLoading("")
        disposables += api.getSaleGiftList(hashMapOf())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showToast(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    if (response.resultCode != "") {
                        // resultMessage may be null, and then the common error text is shown in
                        // its place.
                        view?.showToast(response.resultMessage ?: context.getString(R.string.common_error_message))
                        return@subscribeBy
                    }
                    view?.showAmounts(response.data?.saleGiftList)
                }
            )
    }

    /**
     * Null values are left out of the body, so {a=1, b=null} is sent as {a=1}. Here errors go to a
     * dialog rather than a toast, and on success the response's imgDirPath is passed to
     * showSendComplete.
     */
    fun submit(context: Context, params: MutableMap<String, Any?>) {
        val body = HashMap<String, Any>()
        params.forEach { (key, value) -> if (value != null) body[key] = value }
        view?.showLoading("")
        disposables += api.sendMobilePinGift(body)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showErrorDialog(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    if (response.resultCode != "") {
                        view?.showErrorDialog(response.resultMessage ?: context.getString(R.string.common_error_message))
                        return@subscribeBy
                    }
                    view?.showSendComplete(response.data?.imgDirPath)
                }
            )
    }

    /** The receiver picked from the contacts. */
    fun attachImage(activity: Activity, uri: Uri) {
        // readContact returns null when the picked contact has no row; then a toast is shown and
        // the receiver fields stay as they were. A contact without a phone number still fills in
        // the name, with an empty number.
        val contact = readContact(activity, uri)
        if (contact == null) {
            view?.showToast(activity.getString(R.string.present_contact_unreadable))
            return
        }
        view?.fillRecipient(contact.first, contact.second)
    }
}
