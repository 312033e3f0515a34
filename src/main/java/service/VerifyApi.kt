package service

import S4.k_2
import app.api.ExchangeApi
import com.zenvotor.mobile.net.RetrofitCreator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.HashMap

object VerifyApi {

    private val api = RetrofitCreator.createService(ExchangeApi::class.java)

    fun verifyPhone(params: HashMap<String, Any>): k_2 {
        return api.accumulateNaverPoint(params)
    }

    fun getVerifyStatus(params: HashMap<String, Any>): k_2 {
        return api.setTermsAgree(params)
    }

    fun verifyEmail(params: HashMap<String, Any>): k_2 {
        return api.accumulateOneStorePoint(params)
    }

    fun resendVerifyCode(params: HashMap<String, Any>): k_2 {
        return api.getTermsInfo(params)
    }

    fun confirmVerify(params: HashMap<String, Any>): k_2 {
        return api.searchNaverPayId(params)
    }

    fun cancelVerify(params: HashMap<String, Any>): k_2 {
        return api.getAllowPlaceSetting(params)
    }

    fun buildVerifyFlow(params: HashMap<String, Any>) = flow {
        emit(api.searchHappyPointMember(params))
    }.flowOn(Dispatchers.IO)

    fun checkVerify(params: HashMap<String, Any>): k_2 {
        return api.checkOneStoreLoginToken(params)
    }

    fun sendVerifyCode(params: HashMap<String, Any>): k_2 {
        return api.accumulateHappyPoint(params)
    }
}
