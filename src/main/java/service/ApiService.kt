package service

import app.api.UsageApi
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.core.Single

/** Cash usage, presents and use places (wraps [UsageApi]). */
object ApiService {

    private val api: UsageApi = RetrofitCreator.createService(UsageApi::class.java)

    private fun body(params: Map<String, Any?>): HashMap<String, Any> =
        HashMap<String, Any>().apply { params.forEach { (key, value) -> if (value != null) put(key, value) } }

    /** The places where cash can be used. */
    fun requestUsePlaces(extras: Map<String, Any?>): Single<ResponseData<UsePlaceVO>> = api.getUsePlaceList(body(extras))

    /** One cash usage with its detail. */
    fun getCashUsageDetail(params: Map<String, Any?>): Single<ResponseData<CashHistoryVO>> = api.getCashUsageDetail(body(params))

    /** The presents the member has sent. */
    fun getGiftOrderList(params: Map<String, Any?>): Single<ResponseData<PresentHistoryVO>> = api.getGiftOrderList(body(params))
}
