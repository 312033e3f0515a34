/*
 * Loads the gift cards of one sent present and resends them, reporting to the PresentListView.
 * loadGifts sends title, totals and card list in that order. resend shows a completion message and
 * then calls loadGifts again, so the list reflects the new send. Both calls run on the IO
 * scheduler, reply on the main thread and are kept in disposables.
 */
package com.zenvotor.mobile.ui.activity.present

import android.content.Context
import app.api.UsageApi
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.RetrofitCreator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter

/**
 * 보낸 선물 한 건의 상품권 목록과 재전송
 */
class ResendPresentPresenter : BasePresenter<PresentListScreen.PresentListView>() {

    /**
     * Created on first use and shared by both calls.
     */
    private val api: UsageApi by lazy { RetrofitCreator.createService(UsageApi::class.java) }

    fun loadGifts(context: Context, saleReqSeq: String) {
        // Loading shows here and is hidden first in every reply, before any other view call.
        view?.showLoading("")
        disposables += api.getGiftCardList(hashMapOf("saleReqSeq" to saleReqSeq))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showGiftError(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    val data = response.data
                    if (response.resultCode != "" || data == null) {
                        // When the result code check fails or data is null, the server's message
                        // or the common error text goes to showGiftError, and the data is not
                        // shown.
                        view?.showGiftError(response.resultMessage ?: context.getString(R.string.common_error_message))
                        return@subscribeBy
                    }
                    view?.showGiftTitle(data.prodCd)
                    view?.showGiftDetail(
                        context.getString(R.string.present_gift_total, data.totalAmt),
                        context.getString(R.string.present_gift_count, data.prodCnt),
                    )
                    view?.showGifts(data.sendGiftList.orEmpty())
                }
            )
    }

    /** Sends every gift card of the present again to the number it was sent to. */
    fun resend(context: Context, saleReqSeq: String) {
        // Resend takes only saleReqSeq, so every card of the present goes out again together.
        view?.showLoading("")
        disposables += api.resendGiftCard(hashMapOf("saleReqSeq" to saleReqSeq))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showGiftError(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    if (response.resultCode != "") {
                        // A failed resend reports the error and skips the reload, leaving the
                        // shown list as it was.
                        view?.showGiftError(response.resultMessage ?: context.getString(R.string.common_error_message))
                        return@subscribeBy
                    }
                    view?.showGiftMessage(context.getString(R.string.present_resend_complete))
                    loadGifts(context, saleReqSeq)
                }
            )
    }
}
