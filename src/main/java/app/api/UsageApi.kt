/*
 * Declares usage-history routes for cash and coupon exchange usage, usage places, and gifts sent,
 * resent, ordered or listed. Each posts a HashMap<String, Any> body and returns an RxJava Single
 * of ResponseData, which sends its request when subscribed.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import io.reactivex.rxjava3.core.Single

import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.PresentGiftListVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.PresentResultVO
import com.zenvotor.mobile.net.models.PresentSaleListVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.net.models.base.ResponseData

interface UsageApi {
	/**
	 * Shares CashHistoryVO with the cash usage list and detail calls, so all three replies read
	 * through one model.
	 */
	@POST("/Api/Use/GetCouponExchangeList")
	fun getCouponExchangeUsageList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<CashHistoryVO>>

	@POST("/Api/Use/GetCashUsageList")
	fun getCashUsageList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<CashHistoryVO>>

	@POST("/Api/Use/GetCashUsageDetail")
	fun getCashUsageDetail(@Body hashMap: HashMap<String, Any>): Single<ResponseData<CashHistoryVO>>

	@POST("/Api/Use/GetUsePlaceList")
	fun getUsePlaceList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UsePlaceVO>>

	@POST("/Api/Use/GetUsePlaceDetail")
	fun getUsePlaceDetail(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UsePlaceVO>>

	/**
	 * Posts under "/Api/Pay" although declared here; it and resendGiftCard both decode
	 * PresentResultVO.
	 */
	@POST("/Api/Pay/MobilePinGift")
	fun sendMobilePinGift(@Body hashMap: HashMap<String, Any>): Single<ResponseData<PresentResultVO>>

	@POST("/Api/Use/ResendGiftCard")
	fun resendGiftCard(@Body hashMap: HashMap<String, Any>): Single<ResponseData<PresentResultVO>>

	/**
	 * The "V2" is part of the last path segment rather than a "/v2" segment, and Retrofit sends it
	 * exactly as written.
	 */
	@POST("/Api/Use/GetGiftOrderListV2")
	fun getGiftOrderList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<PresentHistoryVO>>

	@POST("/Api/Use/GetGiftCardList")
	fun getGiftCardList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<PresentGiftListVO>>

	@POST("/Api/Use/GetSaleGiftList")
	fun getSaleGiftList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<PresentSaleListVO>>
}
