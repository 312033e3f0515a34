package app.api

import retrofit2.Call as b_2
import retrofit2.http.Body as a_2
import retrofit2.http.POST as o_2

import com.zenvotor.mobile.net.models.TokenVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData

/**
 * This interface returns b_2 rather than k_2. Its refreshToken path matches
 * CommonApi.refreshToken.
 */
interface CoopGiftApi {
	@o_2("/Api/CoopGift/GetUserInfo")
	fun getUserInfo(@a_2 hashMap: HashMap<String, Any>): b_2<ResponseData<UserVO>>

	@o_2("/Api/Token/Refresh")
	fun refreshToken(@a_2 hashMap: HashMap<String, Any>): b_2<ResponseData<TokenVO>>
}
