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

    val instance: CashApi get() = this

    private val api: PaymentApi =
        RetrofitCreator.createService(PaymentApi::class.java)

    fun getCashInfo(params: HashMap<String, Any>): Single<ResponseData<ChargeDetailInfoVO>> {
        return api.getChargeMethodSetting(params)
    }

    fun requestCashOut(params: HashMap<String, Any>): Single<ResponseData<BookPinVO>> {
        return api.cancelCashExchange(params)
    }

    fun getCashHistory(params: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>> {
        return api.getCouponExchangeList(params)
    }

    fun getCashBalance(params: HashMap<String, Any>): Single<ResponseData<ExchangeCashBackVO>> {
        return api.searchCashbagPoint(params)
    }

    fun requestCashIn(params: HashMap<String, Any>): Single<ResponseData<BookPinVO>> {
        return api.pinCashCharge(params)
    }

    fun cancelCash(params: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>> {
        return api.getCreditCardList(params)
    }

    fun getCashLimit(params: HashMap<String, Any>): Single<ResponseData<Unit>> {
        return api.getPaymentPointSetting(params)
    }

    fun updateCashAccount(params: HashMap<String, Any>): Single<ResponseData<ExchangeCashBackVO>> {
        return api.useCashbagPoint(params)
    }

    fun getCashStatus(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.smatouchPointExchange(params)
    }

    fun applyCash(params: HashMap<String, Any>): Single<ResponseData<ChargeRootTypeVO>> {
        return api.getChargeMainList(params)
    }

    fun getCashRecord(params: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>> {
        return api.getPointExchangeList(params)
    }

    fun deleteCash(params: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>> {
        return api.getEasyPaymentList(params)
    }

    fun getCashDetail(params: HashMap<String, Any>): Single<ResponseData<ChargeBarcodeInfoVO>> {
        return api.barcodeCharge(params)
    }

    fun confirmCash(params: HashMap<String, Any>): Single<ResponseData<ChargeExchangeInfoVO>> {
        return api.couponExchange(params)
    }

    fun getCashSummary(params: HashMap<String, Any>): Single<ResponseData<BookPinVO>> {
        return api.cancelCashCharge(params)
    }
}
