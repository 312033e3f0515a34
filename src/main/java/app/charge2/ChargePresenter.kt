package app.charge2

import mvp.BasePresenter
import mvp.PresenterView
import android.content.Context
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.ExchangeAccountVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.charge.ChargeBarcodeContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.CashApi
import java.util.concurrent.TimeUnit

class ChargePresenter : BasePresenter<ChargeBarcodeContract.Screen>(), PresenterView {

    fun requestCharge(context: Context) {
        val disposables = disposables
        val observable = CashApi.instance.applyCash(
            HashMap<String, Any>().apply {
                put(GiftCouponVO.decode(""), ExchangeAccountVO.decodeString(""))
            }
        )
        val result = observable.delay(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
        disposables += result.subscribeBy(
            onError = {
                onChargeError(context, it)
            },
            onSuccess = {
                onChargeResponse(context, it)
            }
        )
    }

    private fun onChargeError(context: Context, throwable: Throwable) {
        val view = view as ChargeBarcodeContract.Screen?
        view?.hideLoading()
        throwable.printStackTrace()
        view ?: return
        val errorMessage = context.getString(2131886337)
        view.showError(errorMessage)
    }

    private fun onChargeResponse(context: Context, result: ResponseData<*>?) {
        val view = view as ChargeBarcodeContract.Screen? ?: return
        view.hideLoading()
        result ?: return

        if (result.resultCode != "") {
            view.showError(
                result.resultMessage ?: run {
                    context.getString(2131886337)
                }
            )
            return
        }

        val data = result.data as ChargeRootTypeVO?
        view.showChildren(data?.children)
    }
}
