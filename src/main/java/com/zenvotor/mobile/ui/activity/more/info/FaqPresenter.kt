/*
 * Runs one FAQ search per call and reports to the attached view. Loading is shown before the
 * request and hidden on every outcome. Results arrive on the main thread, and every failure,
 * whether thrown or reported by the server, ends in showEmptyMessage rather than a separate error
 * call.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.content.Context
import com.zenvotor.mobile.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import service.ChargeApi

/** Searches the FAQ by category, sub-category and keyword. */
class FaqPresenter : BasePresenter<FaqScreen.FaqView>() {

    fun search(context: Context, category: String, subCategory: String, keyword: String) {
        val params = hashMapOf<String, Any>("category" to category, "subCategory" to subCategory, "keyword" to keyword)
        // The view is nullable, so if it is detached the request still runs but each callback on
        // it is skipped.
        view?.showLoading("")
        disposables += ChargeApi.instance.getFaqList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showEmptyMessage(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    val faq = response.data
                    if (response.resultCode != "" || faq == null) {
                        // The server's message wins, and the generic string is only the fallback.
                        view?.showEmptyMessage(response.resultMessage ?: context.getString(R.string.common_error_message))
                    } else {
                        view?.showFaq(faq)
                    }
                }
            )
    }
}
