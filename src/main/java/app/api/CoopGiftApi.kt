package app.api

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

import com.zenvotor.mobile.net.models.TokenVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData

/**
 * This interface returns Call rather than Single. Its refreshToken path matches
 * CommonApi.refreshToken.
 */
interface CoopGiftApi {
	@POST("/Api/CoopGift/GetUserInfo")
	fun getUserInfo(@Body hashMap: HashMap<String, Any>): Call<ResponseData<UserVO>>

	@POST("/Api/Token/Refresh")
	fun refreshToken(@Body hashMap: HashMap<String, Any>): Call<ResponseData<TokenVO>>
}
