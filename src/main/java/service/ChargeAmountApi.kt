/*
 * Exposes token refresh and user info from CoopGiftApi as retrofit2.Call objects rather than
 * Single, so nothing is sent until the caller runs execute or enqueue. refreshToken goes through
 * the createDefaultService client and getUserInfo through the createService one.
 */
package service

import retrofit2.Call
import app.api.CoopGiftApi
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.TokenVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import java.util.HashMap

object ChargeAmountApi {

    val instance: ChargeAmountApi get() = this

    private val api: CoopGiftApi =
        RetrofitCreator.createDefaultService(CoopGiftApi::class.java)

    private val apiWithToken: CoopGiftApi =
        RetrofitCreator.createService(CoopGiftApi::class.java)

    fun refreshToken(params: HashMap<String, Any>): Call<ResponseData<TokenVO>> {
        return api.refreshToken(params)
    }

    fun getUserInfo(params: HashMap<String, Any>): Call<ResponseData<UserVO>> {
        return apiWithToken.getUserInfo(params)
    }
}
