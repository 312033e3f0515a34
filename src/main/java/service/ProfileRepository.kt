package service

import app.api.MemberApi
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.SignOutReasonVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/** The member's account on the server: login, sign-up, passwords, limits and withdrawal (wraps [MemberApi]). */
object ProfileRepository {

    val instance: ProfileRepository get() = this

    private val api: MemberApi = RetrofitCreator.createDefaultService(MemberApi::class.java)

    private val apiWithToken: MemberApi = RetrofitCreator.createService(MemberApi::class.java)

    private fun body(params: Map<String, Any?>): HashMap<String, Any> =
        HashMap<String, Any>().apply { params.forEach { (key, value) -> if (value != null) put(key, value) } }

    /** Logs in with the member's id, password or PIN. */
    fun login(params: Map<String, Any?>): Single<ResponseData<UserVO>> = api.login(body(params))

    /** Re-authenticates the signed-in member before an action. */
    fun checkVerify(params: Map<String, Any?>): Single<ResponseData<VerifyVO>> = apiWithToken.checkVerify(body(params))

    /** Registers the PIN: with the session when there is one, else right after sign-up without. */
    fun setAppPassword(params: Map<String, Any?>, withToken: Boolean): Single<ResponseData<UserVO>> =
        if (withToken) apiWithToken.setAppPassword(body(params)) else api.setAppPasswordWithoutToken(body(params))

    /** Lifts the PIN lock after too many wrong PINs. */
    fun resetAppPassword(params: Map<String, Any?>): Single<ResponseData<UserVO>> = api.resetAppPassword(body(params))

    /** Checks whether an id is still free at sign-up. */
    fun checkMemberId(params: Map<String, Any?>): Single<ResponseData<UserVO>> = api.checkMemberId(body(params))

    /** Registers the new member and logs them in. */
    fun registMember(params: Map<String, Any?>): Single<ResponseData<UserVO>> = api.registMember(body(params))

    /** Sets a new password after identity verification (no session needed). */
    fun resetPassword(params: Map<String, Any?>): Single<ResponseData<UserVO>> = api.resetPassword(body(params))

    fun changePasswordWithoutToken(params: Map<String, Any?>): Single<ResponseData<UserVO>> = api.resetPassword(body(params))

    /** Changes the password of the signed-in member. */
    fun changePassword(params: Map<String, Any?>): Single<ResponseData<UserVO>> = apiWithToken.changePassword(body(params))

    /** Changes the member's email address. */
    fun changeEmail(params: Map<String, Any?>): Single<ResponseData<UserVO>> = apiWithToken.changeEmail(body(params))

    /** Sets how the member logs in (PIN or biometrics). */
    fun updateAuthType(params: Map<String, Any?>): Single<ResponseData<UserVO>> = apiWithToken.setLoginType(body(params))

    fun setLoginType(params: Map<String, Any?>): Single<ResponseData<UserVO>> = updateAuthType(params)

    /** Finds the member's ID after identity verification. */
    fun findId(params: Map<String, Any?>): Single<ResponseData<UserVO>> = api.findId(body(params))

    /** Brings a dormant member back with a new password. */
    fun recoverDormancy(params: Map<String, Any?>): Single<ResponseData<UserVO>> = api.recoverDormantMember(body(params))

    fun setUsePlaceLimit(params: Map<String, Any?>): Single<ResponseData<UserVO>> = apiWithToken.setUsePlaceLimit(body(params))

    fun setCashLock(params: Map<String, Any?>): Single<ResponseData<UserVO>> = apiWithToken.setCashLock(body(params))

    fun setCashUsageLimit(params: Map<String, Any?>): Single<ResponseData<UserVO>> = apiWithToken.setCashUsageLimit(body(params))

    fun fetchReasons(params: Map<String, Any?>): Single<ResponseData<SignOutReasonVO>> = apiWithToken.getWithdrawReasons(body(params))

    fun withdraw(params: Map<String, Any?>): Single<ResponseData<UserVO>> = apiWithToken.withdraw(body(params))

    /** Keeps one of the member IDs on the verified phone and closes the others (`/api/Member/SelectMembId`). */
    fun selectMemberId(params: Map<String, Any?>): Flow<ResponseData<UserVO>> =
        flow { emit(apiWithToken.selectMemberId(body(params))) }.flowOn(Dispatchers.IO)
}
