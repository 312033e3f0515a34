/*
 * Fetches the charge main list for a ChargeBarcodeContract.Screen and sends either its children or
 * an error message back to that screen. requestCharge builds a one-entry parameter map, delays the
 * Single by 300 ms, runs it on the io scheduler, delivers on the main thread and adds the
 * subscription to the presenter's disposables. Both outcomes hide loading first. The screen may be
 * gone by then, so each handler reads view() again and stops when it is null.
 */
package app.charge2

import mvp.BasePresenter
import mvp.PresenterView
import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.ExchangeAccountVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseBody
import com.zenvotor.mobile.ui.activity.charge.ChargeBarcodeContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import service.CashApi
import java.util.concurrent.TimeUnit

class ChargePresenter : BasePresenter<ChargeBarcodeContract.Screen>(), PresenterView {

    /**
     * Nothing here shows the loading indicator; both handlers only hide it.
     */
    fun requestCharge(context: Context) {
        val disposables = disposables()
        val observable = CashApi.instance.getChargeMainList(
            HashMap<String, Any?>().apply {
                put(GiftCouponVO.decodeString(""), ExchangeAccountVO.decodeString(""))
            }
        )
        // subscribeOn(io) places the request on io wherever it sits in the chain, while observeOn
        // moves delivery after the delay to the main thread.
        val result = observable.delay(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        disposables.add(subscribeBy(
            result,
            {
                onChargeError(context, it)
            },
            {
                onChargeResponse(context, it)
            }
        ))
    }

    /**
     * Every failure shows the generic common_error_message; the throwable itself is only printed.
     */
    private fun onChargeError(context: Context, throwable: Throwable) {
        val view = view()
        view?.hideLoading()
        throwable.printStackTrace()
        view ?: return
        val errorMessage = context.getString(R.string.common_error_message)
        view.showError(errorMessage)
    }

    private fun onChargeResponse(context: Context, result: ResponseData?) {
        val view = view() ?: return
        view.hideLoading()
        // A null response stops after hiding loading and shows nothing.
        result ?: return

        // A resultCode not equal to the compared constant sends resultMessage to showError, or
        // common_error_message when that message is null, and skips the data.
        if (result.getResultCodeValue() != "") {
            view.showError(
                result.getResultMessageValue() ?: run {
                    context.getString(R.string.common_error_message)
                }
            )
            return
        }

        // The payload is cast to ChargeRootTypeVO; null data passes null children to showChildren.
        val data = result.getData() as ChargeRootTypeVO?
        view.showChildren(data?.getChildrenAlt())
    }
}


private fun <T : Any> subscribeBy(source: Single<T>, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) =
    source.subscribe(onSuccess, onError)

private fun ChargePresenter.view() = view
private fun ChargePresenter.disposables() = disposables
private fun ResponseData.getResultCodeValue() = resultCode
private fun ResponseData.getResultMessageValue() = resultMessage
private fun ResponseData.getData() = data
private fun ChargeRootTypeVO.getChildrenAlt() = children
/**
 * The API method takes HashMap<String, Any>, so null-valued entries are left out of a fresh map
 * rather than sent.
 */
private fun CashApi.getChargeMainList(params: HashMap<String, Any?>) = getChargeMainList(HashMap<String, Any>().also { map -> params.forEach { (k, v) -> if (v != null) map[k] = v } })
private fun GiftCouponVO.Companion.decodeString(value: Any?) = decode(value)
