/*
 * Fetches one page of gift-order history through ApiService and passes the outcome to the attached
 * PresentView. loadPresentHistory builds the request map, shows progress only for the first page,
 * and keeps the subscription in disposables. The response then reaches onHistoryLoaded or
 * onHistoryError on the main thread, and each of them hides the progress. Private extensions at
 * the end of the file expose DateUtil, ResponseData, PresentHistoryVO and ExchangeCashBackVO
 * members under the names the class uses.
 */
package com.zenvotor.mobile.ui.activity.present

import app.util.DateUtil
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChrgDetailList
import com.zenvotor.mobile.net.models.ExchangeCashBackVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.base.ResponseData
import android.content.Context
import mvp.BasePresenter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ApiService
import kotlin.math.ceil

class PresentHistoryPresenter : BasePresenter<PresentScreen.PresentView>() {
    
    fun loadPresentHistory(context: Context, supplyId: String, page: Int) {

        // Progress appears only for page 1, yet both result handlers call hideProgress regardless
        // of the page.
        if (page == 1) {
            view?.showProgress("")
        }

        val params = hashMapOf<String, Any?>().apply {
            put(ChrgDetailList.xorDecode(""), supplyId)
            put(ExchangeCashBackVO.xorDecode(""), DateUtil.currentDate(ChrgDetailList.xorDecode("")))
            put(ExchangeCashBackVO.xorDecode(""), page)
            // The page size is fixed at 20, and onHistoryLoaded divides the total count by the
            // same 20, so the two must change together.
            put(ChrgDetailList.xorDecode(""), 20)
        }

        disposables.add(
                ApiService.getGiftOrderList(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribeBy(
                {
                    onHistoryError(context, it)
                },
                {
                    onHistoryLoaded(context, it)
                }
            )
        )
    }

    private fun onHistoryError(context: Context, e: Throwable) {
        view?.hideProgress()
        e.printStackTrace()
        view?.showPresentError(context.getString(R.string.common_error_message))
    }

    private fun onHistoryLoaded(context: Context, data: ResponseData<PresentHistoryVO>?) {

        view?.hideProgress()

        // A null response only hides the progress, and the view receives neither presents nor an
        // error.
        if (data == null) {
            return
        }

        if (data.resultCodeValue != "") {
            // The server's message is shown when present, otherwise the generic error text.
            view?.showPresentError(data.resultMessageValue ?: context.getString(R.string.common_error_message))
            return
        }

        // The page count is ceil(total / 20) using float division. A total of 45 gives 2.25 and so
        // 3 pages, a total of 0 gives 0, and a missing total counts as 1, giving 1 page.
        view?.showPresents(data.data?.giftCardUsageList, ceil((data.data?.totalCntAlias ?: 1) / 20f).toInt())

    }
    
}

// The date, the envelope's fields, the order count and the hidden-string decoder under the names used here
private fun DateUtil.Companion.currentDate(pattern: String) = formatNow(pattern)
private val ResponseData<*>.resultCodeValue get() = resultCode
private val ResponseData<*>.resultMessageValue get() = resultMessage
private val PresentHistoryVO.totalCntAlias get() = totalCnt
private fun ExchangeCashBackVO.Companion.xorDecode(value: Any) = decodeString(value)
