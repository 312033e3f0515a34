/*
 * Declares five Retrofit POST endpoints under "/api/Auth". Each sends a string-keyed map as the
 * request body and returns an RxJava Single, which sends the request only when subscribed.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import io.reactivex.rxjava3.core.Single

import com.zenvotor.mobile.net.models.AccountAuthVO
import com.zenvotor.mobile.net.models.KakaoAuthVO
import com.zenvotor.mobile.net.models.UnifiedAuthVO
import com.zenvotor.mobile.net.models.base.ResponseData

interface AuthApi {
	@POST("/api/Auth/GetCertSettingList")
	fun getCertSettingList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UnifiedAuthVO>>

	@POST("/api/Auth/CooconBankAcntSend")
	fun sendCooconBankAccount(@Body hashMap: HashMap<String, Any>): Single<ResponseData<AccountAuthVO>>

	@POST("/api/Auth/CooconBankAcntCdChk")
	fun checkCooconBankAccount(@Body hashMap: HashMap<String, Any>): Single<ResponseData<Unit>>

	/**
	 * This call and the status call after it decode into the same model type, so both replies
	 * share its fields.
	 */
	@POST("/api/Auth/KakaoAuthReady")
	fun kakaoAuthReady(@Body hashMap: HashMap<String, Any>): Single<ResponseData<KakaoAuthVO>>

	@POST("/api/Auth/KakaoAuthStatus")
	fun kakaoAuthStatus(@Body hashMap: HashMap<String, Any>): Single<ResponseData<KakaoAuthVO>>
}
