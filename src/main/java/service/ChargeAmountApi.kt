package service

import H7.b_2
import app.api.CoopGiftApi
import com.zenvotor.mobile.net.RetrofitCreator
import java.util.HashMap

object ChargeAmountApi {

    private val api: CoopGiftApi =
        RetrofitCreator.createDefaultService(CoopGiftApi::class.java)

    private val apiWithToken: CoopGiftApi =
        RetrofitCreator.createService(CoopGiftApi::class.java)

    fun getChargeAmount(params: HashMap<String, Any>): b_2 {
        return api.refreshToken(params)
    }

    fun getAuthAmount(params: HashMap<String, Any>): b_2 {
        return apiWithToken.getUserInfo(params)
    }
}
