/*
 * Declares exchange routes under "/Api/Exchange": terms lookup and agreement, plus a lookup call
 * and a point-accumulate call for each of three external point services. Every method but the one
 * suspend lookup returns an RxJava Single, which sends its request on subscription.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import io.reactivex.rxjava3.core.Single

import com.zenvotor.mobile.net.models.ExchangeAccountVO
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import com.zenvotor.mobile.net.models.ExchangePointVO
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.ThirdMemberVO
import com.zenvotor.mobile.net.models.base.ResponseData

interface ExchangeApi {
	@POST("/Api/Exchange/GetAllowPlaceSetting")
	fun getAllowPlaceSetting(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangeInfoVO>>

	@POST("/Api/Exchange/GetTermsInfo")
	fun getTermsInfo(@Body hashMap: HashMap<String, Any>): Single<ResponseData<TermsVO>>

	@POST("/Api/Exchange/SetTermsAgree")
	fun setTermsAgree(@Body hashMap: HashMap<String, Any>): Single<ResponseData<TermsVO>>

	/**
	 * The segment after "/Exchange/" differs in letter case between this route and the next.
	 * Retrofit sends each as written, so both must match the server's routes exactly.
	 */
	@POST("/Api/Exchange/OneStore/CheckLoginToken")
	fun checkOneStoreLoginToken(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>>

	@POST("/Api/Exchange/onestore/PointAccumulate")
	fun accumulateOneStorePoint(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>>

	@POST("/Api/Exchange/NaverPay/SearchId")
	fun searchNaverPayId(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangeAccountVO>>

	@POST("/Api/Exchange/NaverPay/PointAccumulate")
	fun accumulateNaverPoint(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>>

	/**
	 * This is the only suspend method here. It returns ResponseData directly instead of Single, so it
	 * must be called from a coroutine.
	 */
	@POST("/Api/Exchange/HappyPoint/SearchMbrNo")
	suspend fun searchHappyPointMember(@Body hashMap: HashMap<String, Any>): ResponseData<ThirdMemberVO>

	/**
	 * Unlike the member lookup above it, this accumulate call stays on Single, so one service is
	 * reached through a coroutine for the lookup and through a subscription for accumulation.
	 */
	@POST("/Api/Exchange/HappyPoint/PointAccumulate")
	fun accumulateHappyPoint(@Body hashMap: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>>
}
