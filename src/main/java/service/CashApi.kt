/*
 * Forwards payment and charging requests to one PaymentApi client, created once on first access to
 * the object through RetrofitCreator.createService. Each method passes its params map through
 * unchanged and returns the interface's Single. No scheduling, retry or error mapping is added
 * here, so threading and failure handling are left to callers.
 */
package service

import io.reactivex.rxjava3.core.Single
import app.api.PaymentApi
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO
import com.zenvotor.mobile.net.models.ChargeDetailInfoVO
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.ExchangeCashBackVO
import com.zenvotor.mobile.net.models.ExchangePointVO
import com.zenvotor.mobile.net.models.base.ResponseData
import java.util.HashMap

object CashApi {

    /**
     * Returns the object itself, so CashApi.instance and CashApi refer to the same singleton and
     * share one client.
     */
    val instance: CashApi get() = this

    private val api: PaymentApi =
        RetrofitCreator.createService(PaymentApi::class.java)

    fun getChargeMethodSetting(params: HashMap<String, Any>): Single<ResponseData<ChargeDetailInfoVO>> {
        return api.getChargeMethodSetting(params)
    }

    /**
     * cancelCashExchange, pinCashCharge and cancelCashCharge all answer with BookPinVO, so a
     * change to that model affects all three.
     */
    fun cancelCashExchange(params: HashMap<String, Any>): Single<ResponseData<BookPinVO>> {
        return api.cancelCashExchange(params)
    }

    /**
     * This method, getCreditCardList, getPointExchangeList and getEasyPaymentList share
     * ChargeListDetailVO as their response model.
     */
    fun getCouponExchangeList(params: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>> {
        return api.getCouponExchangeList(params)
    }

    /**
     * searchCashbagPoint and useCashbagPoint both answer with ExchangeCashBackVO.
     */
    fun searchCashbagPoint(params: HashMap<String, Any>): Single<ResponseData<ExchangeCashBackVO>> {
        return api.searchCashbagPoint(params)
    }

    fun pinCashCharge(params: HashMap<String, Any>): Single<ResponseData<BookPinVO>> {
        return api.pinCashCharge(params)
    }

    fun getCreditCardList(params: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>> {
        return api.getCreditCardList(params)
    }

    /**
     * The response's data type is Unit, so callers get only the ResponseData wrapper with no
     * payload model.
     */
    fun getPaymentPointSetting(params: HashMap<String, Any>): Single<ResponseData<Unit>> {
        return api.getPaymentPointSetting(params)
    }

    fun useCashbagPoint(params: HashMap<String, Any>): Single<ResponseData<ExchangeCashBackVO>> {
        return api.useCashbagPoint(params)
    }

    fun smatouchPointExchange(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.smatouchPointExchange(params)
    }

    fun getChargeMainList(params: HashMap<String, Any>): Single<ResponseData<ChargeRootTypeVO>> {
        return api.getChargeMainList(params)
    }

    fun getPointExchangeList(params: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>> {
        return api.getPointExchangeList(params)
    }

    fun getEasyPaymentList(params: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>> {
        return api.getEasyPaymentList(params)
    }

    fun barcodeCharge(params: HashMap<String, Any>): Single<ResponseData<ChargeBarcodeInfoVO>> {
        return api.barcodeCharge(params)
    }

    fun couponExchange(params: HashMap<String, Any>): Single<ResponseData<ChargeExchangeInfoVO>> {
        return api.couponExchange(params)
    }

    fun cancelCashCharge(params: HashMap<String, Any>): Single<ResponseData<BookPinVO>> {
        return api.cancelCashCharge(params)
    }
}
