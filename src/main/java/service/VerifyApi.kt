/*
 * Forwards point-exchange, account lookup and terms requests to one ExchangeApi client, created
 * through RetrofitCreator.createService on first access to the object. Every method except one
 * returns the interface's Single unchanged; searchHappyPointMember wraps its call in a Kotlin Flow
 * instead.
 */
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

    fun accumulateNaverPoint(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.accumulateNaverPoint(params)
    }

    fun setTermsAgree(params: HashMap<String, Any>): Single<ResponseData<TermsVO>> {
        return api.setTermsAgree(params)
    }

    fun accumulateOneStorePoint(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.accumulateOneStorePoint(params)
    }

    fun getTermsInfo(params: HashMap<String, Any>): Single<ResponseData<TermsVO>> {
        return api.getTermsInfo(params)
    }

    fun searchNaverPayId(params: HashMap<String, Any>): Single<ResponseData<ExchangeAccountVO>> {
        return api.searchNaverPayId(params)
    }

    fun getAllowPlaceSetting(params: HashMap<String, Any>): Single<ResponseData<ExchangeInfoVO>> {
        return api.getAllowPlaceSetting(params)
    }

    /**
     * The flow is cold: nothing is requested until it is collected, and then it emits the single
     * result of api.searchHappyPointMember and completes. flowOn(Dispatchers.IO) runs that call on
     * the IO dispatcher whatever the collector's context is, and a thrown error reaches the
     * collector. The return type is inferred, so it follows the interface method's result type.
     */
    fun searchHappyPointMember(params: HashMap<String, Any>) = flow {
        emit(api.searchHappyPointMember(params))
    }.flowOn(Dispatchers.IO)

    fun checkOneStoreLoginToken(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.checkOneStoreLoginToken(params)
    }

    fun accumulateHappyPoint(params: HashMap<String, Any>): Single<ResponseData<ExchangePointVO>> {
        return api.accumulateHappyPoint(params)
    }
}
