package app.api

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

import io.reactivex.rxjava3.core.Single as k_2

import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.PresentGiftListVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.PresentResultVO
import com.zenvotor.mobile.net.models.PresentSaleListVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.net.models.base.ResponseData

/**
 * Routes here are mainly under "/Api/Use".
 */
interface UsageApi {
	/**
	 * This is not the same route as PaymentApi's "/Api/Pay/v2/GetCouponExchangeList", and it maps
	 * to CashHistoryVO instead.
	 */
	@o_2("/Api/Use/GetCouponExchangeList")
	fun getCouponExchangeUsageList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<CashHistoryVO>>

	@o_2("/Api/Use/GetCashUsageList")
	fun getCashUsageList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<CashHistoryVO>>

	/**
	 * The list and detail routes both map to CashHistoryVO.
	 */
	@o_2("/Api/Use/GetCashUsageDetail")
	fun getCashUsageDetail(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<CashHistoryVO>>

	@o_2("/Api/Use/GetUsePlaceList")
	fun getUsePlaceList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UsePlaceVO>>

	@o_2("/Api/Use/GetUsePlaceDetail")
	fun getUsePlaceDetail(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UsePlaceVO>>

	/**
	 * This route is under "/Api/Pay" although it is declared here.
	 */
	@o_2("/Api/Pay/MobilePinGift")
	fun sendMobilePinGift(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<PresentResultVO>>

	@o_2("/Api/Use/ResendGiftCard")
	fun resendGiftCard(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<PresentResultVO>>

	/**
	 * The version here is a "V2" suffix on the route name, not a path segment.
	 */
	@o_2("/Api/Use/GetGiftOrderListV2")
	fun getGiftOrderList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<PresentHistoryVO>>

	@o_2("/Api/Use/GetGiftCardList")
	fun getGiftCardList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<PresentGiftListVO>>

	@o_2("/Api/Use/GetSaleGiftList")
	fun getSaleGiftList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<PresentSaleListVO>>
}
