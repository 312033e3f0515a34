/*
 * Declares member routes for login, verification, registration, ID lookup, passwords, contact
 * changes, withdrawal, dormancy recovery and cash security limits. Each posts a HashMap<String,
 * Any> body and returns Single<ResponseData<UserVO>>, except checkVerify, getWithdrawReasons and
 * selectMemberId. The last of these, selectMemberId, is the file's one suspend call.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import io.reactivex.rxjava3.core.Single

import com.zenvotor.mobile.net.models.SignOutReasonVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.net.models.base.ResponseData

interface MemberApi {
	/**
	 * Only this route uses "/Api"; the rest of the file uses "/api", and Retrofit sends each
	 * path's casing unchanged.
	 */
	@POST("/Api/Member/Login")
	fun login(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Member/Verify")
	fun verifyMember(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Member/SetLoginType")
	fun setLoginType(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Member/CheckVerify")
	fun checkVerify(@Body hashMap: HashMap<String, Any>): Single<ResponseData<VerifyVO>>

	/**
	 * Posts to a route separate from setAppPassword and resetAppPassword while decoding the same
	 * UserVO, so only the route tells the server which flow applies.
	 */
	@POST("/api/Member/SetAppPasswordNoneToken")
	fun setAppPasswordWithoutToken(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	/**
	 * This posts to "/api/Member/ChangePw" and changePassword posts to "/api/Setting/ChangePw".
	 * They share the last segment, so only the middle segment tells them apart.
	 */
	@POST("/api/Member/ChangePw")
	fun resetPassword(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Member/Regist")
	fun registMember(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Member/SetAppPassword")
	fun setAppPassword(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	/**
	 * This is the only suspend method here. It returns ResponseData directly rather than Single.
	 */
	@POST("/api/Member/SelectMembId")
	suspend fun selectMemberId(@Body hashMap: HashMap<String, Any>): ResponseData<UserVO>

	@POST("/api/Member/FindId")
	fun findId(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Member/CheckMembId")
	fun checkMemberId(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	/**
	 * withdraw and getWithdrawReasons both sit under "/api/Setting"; the first decodes UserVO and
	 * the second SignOutReasonVO.
	 */
	@POST("/api/Setting/SetWithdraw")
	fun withdraw(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Setting/GetWithdraw")
	fun getWithdrawReasons(@Body hashMap: HashMap<String, Any>): Single<ResponseData<SignOutReasonVO>>

	@POST("/api/Setting/ChangeMobileNum")
	fun changeMobileNum(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Setting/ChangePw")
	fun changePassword(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Setting/ChangeEmail")
	fun changeEmail(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	/**
	 * The cash lock, usage limit and place limit setters post under "/api/Main" alongside
	 * getSecurityInfo, and all four decode UserVO.
	 */
	@POST("/api/Main/SetCashLock")
	fun setCashLock(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Main/GetSecurityInfo")
	fun getSecurityInfo(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Member/SetAppPasswordReset")
	fun resetAppPassword(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Main/SetCashUsageLimit")
	fun setCashUsageLimit(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	@POST("/api/Main/SetUsePlaceLimit")
	fun setUsePlaceLimit(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	/**
	 * This is the only member route with a "/v2" segment, so the version lives in the path rather
	 * than in the interface.
	 */
	@POST("/api/Member/v2/RecoveryDormancy")
	fun recoverDormantMember(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>
}
