package app.charge2

import I0.BasePresenter
import I0.PresenterView
import android.content.Context
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.ExchangeAccountVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.base.ResponseData
import service.CashApi
import java.util.concurrent.TimeUnit

class ChargePresenter : BasePresenter<ChargeBarcodeContract.Screen>(), PresenterView {

    override fun requestCharge(context: Context) {
        val disposables = disposables()
        val observable = CashApi.instance.applyCash(
            HashMap<String, Any?>().apply {
                put(GiftCouponVO.decodeString(""), ExchangeAccountVO.decodeString(""))
            }
        )
        val result = observable.b(300, TimeUnit.MILLISECONDS).e(V4.a_2.a()).h(o5.a_2.b())
        n5.a_2.a(disposables, n5.b_2.e(
            result,
            {
                onChargeError(context, it)
            },
            {
                onChargeResponse(context, it)
            }
        ))
    }

    private fun onChargeError(context: Context, throwable: Throwable) {
        val view = view() as ChargeBarcodeContract.Screen?
        view?.hideLoading()
        throwable.printStackTrace()
        view ?: return
        val errorMessage = context.getString(2131886337)
        view.showError(errorMessage)
    }

    private fun onChargeResponse(context: Context, result: ResponseData?) {
        val view = view() as ChargeBarcodeContract.Screen? ?: return
        view.hideLoading()
        result ?: return

        if (result.getResultCodeValue() != "") {
            view.showError(
                result.getResultMessageValue() ?: run {
                    context.getString(2131886337)
                }
            )
            return
        }

        val data = result.getData() as ChargeRootTypeVO?
        view.showChildren(data?.getChildrenAlt())
    }
}
