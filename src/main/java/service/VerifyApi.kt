package service

import io.reactivex.rxjava3.core.Single
import app.api.ExchangeApi
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.ExchangeAccountVO
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import com.zenvotor.mobile.net.models.ExchangePointVO
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.base.ResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import java.util.HashMap

object VerifyApi {

    val instance: VerifyApi get() = this

    private val api = RetrofitCreator.createService(ExchangeApi::class.java)

    fun verifyPhone(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.accumulateNaverPoint(params)
    }

    fun getVerifyStatus(params: HashMap<String, Any>): Single<ResponseData<TermsVO>> {
        return api.setTermsAgree(params)
    }

    fun verifyEmail(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.accumulateOneStorePoint(params)
    }

    fun resendVerifyCode(params: HashMap<String, Any>): Single<ResponseData<TermsVO>> {
        return api.getTermsInfo(params)
    }

    fun confirmVerify(params: HashMap<String, Any>): Single<ResponseData<ExchangeAccountVO>> {
        return api.searchNaverPayId(params)
    }

    fun cancelVerify(params: HashMap<String, Any>): Single<ResponseData<ExchangeInfoVO>> {
        return api.getAllowPlaceSetting(params)
    }

    fun buildVerifyFlow(params: HashMap<String, Any>) = flow {
        emit(api.searchHappyPointMember(params))
    }.flowOn(Dispatchers.IO)

    fun checkVerify(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.checkOneStoreLoginToken(params)
    }

    fun sendVerifyCode(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.accumulateHappyPoint(params)
    }
}
