/*
 * Fetches one page of cash history, either usage rows or coupon-exchange rows, filtered by start
 * date and in/out category, and hands the view the rows together with the total page count. Both
 * public loaders build the same query map and pass their request to load, which is the only place
 * results are handled. load runs the request on the io scheduler, delivers on the main thread and
 * adds the subscription to the base presenter's disposables. Both a thrown error and a
 * non-matching result code end in showError.
 */
package com.zenvotor.mobile.ui.activity.cash

import android.content.Context
import app.api.UsageApi
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import kotlin.math.ceil

/**
 * 캐시 내역 (기간, 분류, 페이지): 캐시 사용 내역 또는 충전(교환) 내역
 */
class CashHistoryPresenter : BasePresenter<CashContract.View>() {

    /**
     * Created on first use, so no service object is built until a load runs.
     */
    private val api: UsageApi by lazy { RetrofitCreator.createService(UsageApi::class.java) }

    fun loadHistory(context: Context, startDate: String, categoryCode: String, page: Int) {
        // The two loaders differ only in the endpoint and in the flag handed to the view; the
        // query map is the same for both.
        load(context, api.getCashUsageList(params(startDate, categoryCode, page)), cashRows = true)
    }

    fun loadChargeHistory(context: Context, startDate: String, categoryCode: String, page: Int) {
        load(context, api.getCouponExchangeUsageList(params(startDate, categoryCode, page)), cashRows = false)
    }

    /**
     * pageSize is always PAGE_SIZE, the same divisor load uses for the page count, so the two stay
     * in step.
     */
    private fun params(startDate: String, categoryCode: String, page: Int) = hashMapOf<String, Any>(
        "startDate" to startDate,
        "cashInOutType" to categoryCode,
        "pageNo" to page,
        "pageSize" to PAGE_SIZE,
    )

    // The list goes to the screen with its page count; cash rows (true) or charge rows (false)
    private fun load(context: Context, request: Single<ResponseData<CashHistoryVO>>, cashRows: Boolean) {
        disposables += request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.showError(context.getString(R.string.cash_history_error))
                },
                onSuccess = { response ->
                    if (response.resultCode != "") {
                        // A result code that differs from the compared value counts as a failure:
                        // the server's message is shown, or the generic history error when it is
                        // null, and no list reaches the view.
                        view?.showError(response.resultMessage ?: context.getString(R.string.cash_history_error))
                        return@subscribeBy
                    }
                    val data = response.data
                    view?.showList(data?.cashUsageList, ceil((data?.totalCnt ?: 0) / PAGE_SIZE.toFloat()).toInt(), cashRows)
                }
            )
    }

    private companion object {
        /**
         * Example: totalCnt 45 gives 45 / 20.0 = 2.25, rounded up to 3 pages; 40 gives exactly 2;
         * a null data or totalCnt gives 0 pages.
         */
        const val PAGE_SIZE = 20
    }
}
