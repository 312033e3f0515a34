package app.api

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

import io.reactivex.rxjava3.core.Single as k_2

import com.zenvotor.mobile.net.models.ExchangeAccountVO
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import com.zenvotor.mobile.net.models.ExchangePointVO
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.ThirdMemberVO
import com.zenvotor.mobile.net.models.base.ResponseData

interface ExchangeApi {
	/**
	 * Routes here sit under "/Api/Exchange".
	 */
	@o_2("/Api/Exchange/GetAllowPlaceSetting")
	fun getAllowPlaceSetting(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangeInfoVO>>

	@o_2("/Api/Exchange/GetTermsInfo")
	fun getTermsInfo(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<TermsVO>>

	@o_2("/Api/Exchange/SetTermsAgree")
	fun setTermsAgree(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<TermsVO>>

	@o_2("/Api/Exchange/OneStore/CheckLoginToken")
	fun checkOneStoreLoginToken(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangePointVO>>

	/**
	 * "onestore" is lowercase here but "OneStore" in the line above. Keep each as written.
	 */
	@o_2("/Api/Exchange/onestore/PointAccumulate")
	fun accumulateOneStorePoint(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangePointVO>>

	@o_2("/Api/Exchange/NaverPay/SearchId")
	fun searchNaverPayId(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangeAccountVO>>

	@o_2("/Api/Exchange/NaverPay/PointAccumulate")
	fun accumulateNaverPoint(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangePointVO>>

	/**
	 * This is the only suspend method here. It returns ResponseData directly instead of k_2, so it
	 * must be called from a coroutine.
	 */
	@o_2("/Api/Exchange/HappyPoint/SearchMbrNo")
	suspend fun searchHappyPointMember(@a_2 hashMap: HashMap<String, Any>): ResponseData<ThirdMemberVO>

	@o_2("/Api/Exchange/HappyPoint/PointAccumulate")
	fun accumulateHappyPoint(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<ExchangePointVO>>
}
