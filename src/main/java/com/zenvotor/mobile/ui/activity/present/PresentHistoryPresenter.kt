package com.zenvotor.mobile.ui.activity.present

import app.util.DateUtil
import com.zenvotor.mobile.net.models.ChrgDetailList
import com.zenvotor.mobile.net.models.ExchangeCashBackVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import com.zenvotor.mobile.net.models.base.ResponseData
import android.content.Context
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import service.ApiService
import kotlin.math.ceil

class PresentHistoryPresenter : BasePresenter<PresentScreen.PresentView>() {
    
    fun loadPresentHistory(context: Context, supplyId: String, page: Int) {

        if (page == 1) {
            (view as PresentScreen.PresentView?)?.showProgress("")
        }

        val params = hashMapOf<String, Any?>().apply {
            put(ChrgDetailList.xorDecode(""), supplyId)
            put(ExchangeCashBackVO.decodeString(""), DateUtil.formatNow(ChrgDetailList.xorDecode("")))
            put(ExchangeCashBackVO.decodeString(""), page)
            put(ChrgDetailList.xorDecode(""), 20)
        }

        disposables +=
                ApiService.history(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                onError = {
                    onHistoryError(context, it)
                },
                onSuccess = {
                    onHistoryLoaded(context, it)
                }
            )
    }

    private fun onHistoryError(context: Context, e: Throwable) {
        (view as PresentScreen.PresentView?)?.hideProgress()
        e.printStackTrace()
        (view as PresentScreen.PresentView?)?.showPresentError(context.getString(2131886337))
    }

    private fun onHistoryLoaded(context: Context, data: ResponseData<PresentHistoryVO>?) {

        (view as PresentScreen.PresentView?)?.hideProgress()

        if (data == null) {
            return
        }

        if (data.resultCode != "") {
            (view as PresentScreen.PresentView?)?.showPresentError(data.resultMessage ?: context.getString(2131886337))
            return
        }

        (view as PresentScreen.PresentView?)?.showPresents(data.data?.giftCardUsageList, ceil((data.data?.totalCnt ?: 1) / 20f).toInt())

    }
    
}
