package app.api

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

import io.reactivex.rxjava3.core.Single as k_2

import com.zenvotor.mobile.net.models.AccountAuthVO
import com.zenvotor.mobile.net.models.KakaoAuthVO
import com.zenvotor.mobile.net.models.UnifiedAuthVO
import com.zenvotor.mobile.net.models.base.ResponseData

/**
 * Route casing here ("/api") differs from PaymentApi and CommonApi ("/Api"). Keep each path string
 * exactly as written.
 */
interface AuthApi {
	@o_2("/api/Auth/GetCertSettingList")
	fun getCertSettingList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UnifiedAuthVO>>

	@o_2("/api/Auth/CooconBankAcntSend")
	fun sendCooconBankAccount(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<AccountAuthVO>>

	/**
	 * The result type is ResponseData<Unit>, so no data model is mapped for this check.
	 */
	@o_2("/api/Auth/CooconBankAcntCdChk")
	fun checkCooconBankAccount(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<Unit>>

	@o_2("/api/Auth/KakaoAuthReady")
	fun kakaoAuthReady(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<KakaoAuthVO>>

	@o_2("/api/Auth/KakaoAuthStatus")
	fun kakaoAuthStatus(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<KakaoAuthVO>>
}
