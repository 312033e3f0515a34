package app.api

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

import io.reactivex.rxjava3.core.Single as k_2

import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO
import com.zenvotor.mobile.net.models.ChargeDetailInfoVO
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.net.models.ChargeRootTypeVO
import com.zenvotor.mobile.net.models.ExchangeCashBackVO
import com.zenvotor.mobile.net.models.ExchangePointVO
import com.zenvotor.mobile.net.models.base.ResponseData

/**
 * These routes mostly start with "/Api/Pay", with "/Api" capitalised. A versioned "/Api/Pay/v2"
 * group sits beside the unversioned routes.
 */
interface PaymentApi {
	@o_2("/Api/Pay/GetCreditCardList")
	fun getCreditCardList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ChargeListDetailVO>>

	@o_2("/Api/Pay/GetEasyPaymentList")
	fun getEasyPaymentList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ChargeListDetailVO>>

	@o_2("/Api/Pay/PinCashCharge")
	fun pinCashCharge(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<BookPinVO>>

	@o_2("/Api/Pay/BarcodeCharge")
	fun barcodeCharge(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ChargeBarcodeInfoVO>>

	@o_2("/Api/Pay/CouponExchange")
	fun couponExchange(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ChargeExchangeInfoVO>>

	@o_2("/Api/Pay/SmatouchPointExchange")
	fun smatouchPointExchange(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangePointVO>>

	@o_2("/Api/Pay/OkCashbagPointSearch")
	fun searchCashbagPoint(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangeCashBackVO>>

	@o_2("/Api/Pay/OkCashbagPointUse")
	fun useCashbagPoint(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangeCashBackVO>>

	/**
	 * Although declared here, this route is under "/Api/Exchange", not "/Api/Pay".
	 */
	@o_2("/Api/Exchange/CancelCashExchange")
	fun cancelCashExchange(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<BookPinVO>>

	/**
	 * The v2 routes are separate paths from any unversioned ones. Dropping "v2" from a string
	 * points the call at a different route.
	 */
	@o_2("/Api/Pay/v2/CancelCashCharge")
	fun cancelCashCharge(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<BookPinVO>>

	@o_2("/Api/Pay/v2/GetChargeMainList")
	fun getChargeMainList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ChargeRootTypeVO>>

	@o_2("/Api/Pay/v2/GetChargeMethSetting")
	fun getChargeMethodSetting(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ChargeDetailInfoVO>>

	@o_2("/Api/Pay/v2/GetPointExchangeList")
	fun getPointExchangeList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ChargeListDetailVO>>

	/**
	 * This is not the same route as UsageApi's "/Api/Use/GetCouponExchangeList", even though the
	 * name matches.
	 */
	@o_2("/Api/Pay/v2/GetCouponExchangeList")
	fun getCouponExchangeList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ChargeListDetailVO>>

	/**
	 * The result is ResponseData<Unit>, so no setting model is mapped despite the name.
	 */
	@o_2("/Api/Pay/GetPaymentPointSetting")
	fun getPaymentPointSetting(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<Unit>>
}
