package app.api

import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

import io.reactivex.rxjava3.core.Single as k_2

import com.zenvotor.mobile.net.models.SignOutReasonVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.net.models.base.ResponseData

/**
 * Login uses "/Api", while every other route here uses "/api".
 */
interface MemberApi {
	@o_2("/Api/Member/Login")
	fun login(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Member/Verify")
	fun verifyMember(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Member/SetLoginType")
	fun setLoginType(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Member/CheckVerify")
	fun checkVerify(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<VerifyVO>>

	/**
	 * This is a separate route from setAppPassword, as the "NoneToken" suffix shows. Do not merge
	 * the two.
	 */
	@o_2("/api/Member/SetAppPasswordNoneToken")
	fun setAppPasswordWithoutToken(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	/**
	 * "/api/Member/ChangePw" differs from changePassword's "/api/Setting/ChangePw".
	 */
	@o_2("/api/Member/ChangePw")
	fun resetPassword(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Member/Regist")
	fun registMember(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Member/SetAppPassword")
	fun setAppPassword(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	/**
	 * This is the only suspend method here. It returns ResponseData directly rather than k_2.
	 */
	@o_2("/api/Member/SelectMembId")
	suspend fun selectMemberId(@a_2 hashMap: HashMap<String, Any>): ResponseData<UserVO>

	@o_2("/api/Member/FindId")
	fun findId(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Member/CheckMembId")
	fun checkMemberId(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	/**
	 * Withdraw routes live under "/api/Setting", not "/api/Member".
	 */
	@o_2("/api/Setting/SetWithdraw")
	fun withdraw(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Setting/GetWithdraw")
	fun getWithdrawReasons(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<SignOutReasonVO>>

	@o_2("/api/Setting/ChangeMobileNum")
	fun changeMobileNum(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Setting/ChangePw")
	fun changePassword(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Setting/ChangeEmail")
	fun changeEmail(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	/**
	 * The cash lock, security and limit routes use "/api/Main".
	 */
	@o_2("/api/Main/SetCashLock")
	fun setCashLock(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Main/GetSecurityInfo")
	fun getSecurityInfo(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Member/SetAppPasswordReset")
	fun resetAppPassword(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Main/SetCashUsageLimit")
	fun setCashUsageLimit(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	@o_2("/api/Main/SetUsePlaceLimit")
	fun setUsePlaceLimit(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	/**
	 * This route carries a "v2" path segment.
	 */
	@o_2("/api/Member/v2/RecoveryDormancy")
	fun recoverDormantMember(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>
}
