/*
 * Declares payment routes for listing charge methods, charging cash by PIN or barcode, exchanging
 * coupons and points, and cancelling charges or exchanges. Each posts a HashMap<String, Any> body
 * and returns an RxJava Single of ResponseData. The request goes out when subscribed and again on
 * each new subscription.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import io.reactivex.rxjava3.core.Single

import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO
import com.zenvotor.mobile.net.models.ChargeDetailInfoVO
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.ExchangeCashBackVO
import com.zenvotor.mobile.net.models.ExchangePointVO
import com.zenvotor.mobile.net.models.base.ResponseData

interface PaymentApi {
	/**
	 * The credit card, easy payment, point exchange and coupon exchange lists all decode
	 * ChargeListDetailVO, so one model serves four list replies.
	 */
	@POST("/Api/Pay/GetCreditCardList")
	fun getCreditCardList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>>

	@POST("/Api/Pay/GetEasyPaymentList")
	fun getEasyPaymentList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>>

	@POST("/Api/Pay/PinCashCharge")
	fun pinCashCharge(@Body hashMap: HashMap<String, Any>): Single<ResponseData<BookPinVO>>

	@POST("/Api/Pay/BarcodeCharge")
	fun barcodeCharge(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ChargeBarcodeInfoVO>>

	@POST("/Api/Pay/CouponExchange")
	fun couponExchange(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ChargeExchangeInfoVO>>

	@POST("/Api/Pay/SmatouchPointExchange")
	fun smatouchPointExchange(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>>

	@POST("/Api/Pay/OkCashbagPointSearch")
	fun searchCashbagPoint(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangeCashBackVO>>

	@POST("/Api/Pay/OkCashbagPointUse")
	fun useCashbagPoint(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangeCashBackVO>>

	/**
	 * Posts under "/Api/Exchange" although declared here. This call, cancelCashCharge and
	 * pinCashCharge all decode BookPinVO, so cancel replies read through the same model as the PIN
	 * charge.
	 */
	@POST("/Api/Exchange/CancelCashExchange")
	fun cancelCashExchange(@Body hashMap: HashMap<String, Any>): Single<ResponseData<BookPinVO>>

	@POST("/Api/Pay/v2/CancelCashCharge")
	fun cancelCashCharge(@Body hashMap: HashMap<String, Any>): Single<ResponseData<BookPinVO>>

	/**
	 * These "/v2" routes sit beside unversioned "/Api/Pay" routes, and Retrofit sends each exactly
	 * as written.
	 */
	@POST("/Api/Pay/v2/GetChargeMainList")
	fun getChargeMainList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ChargeRootTypeVO>>

	@POST("/Api/Pay/v2/GetChargeMethSetting")
	fun getChargeMethodSetting(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ChargeDetailInfoVO>>

	@POST("/Api/Pay/v2/GetPointExchangeList")
	fun getPointExchangeList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>>

	@POST("/Api/Pay/v2/GetCouponExchangeList")
	fun getCouponExchangeList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ChargeListDetailVO>>

	/**
	 * Declares Unit as the payload type, so this settings call binds no payload model.
	 */
	@POST("/Api/Pay/GetPaymentPointSetting")
	fun getPaymentPointSetting(@Body hashMap: HashMap<String, Any>): Single<ResponseData<Unit>>
}
