/*
 * Fetches one page of inquiries for a customer and passes it to the view together with a page
 * count. loadPage builds the request parameters, runs the call on an IO thread and sends either
 * the failure or the response back to the main thread. Both paths hide the loading indicator
 * first. Only page 1 shows that indicator, so later pages load silently. Each subscription is
 * added to the presenter's disposables.
 */
package com.zenvotor.mobile.ui.activity.inquire

import mvp.BasePresenter
import mvp.PresenterView
import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.login.auth.AuthResetContract
import service.ChargeApi
import codec.StringCodec
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlin.math.ceil

class InquirePresenter2 : BasePresenter<InquireListContract.View2>(), PresenterView {

    /**
     * Any failure shows the generic message to the user, not the exception text.
     */
    private fun handleListError(context: Context, e: Throwable) {
        view?.hideLoading()
        e.printStackTrace()
        view?.showError(context.getString(R.string.common_error_message))
    }

    private fun handleListResponse(context: Context, data: ResponseData<InquireVO>?) {
        view?.hideLoading()
        if (data == null) return

        // 에러
        if (data.resultCodeValue != "") {
            // Any non-empty result code counts as an error; the server's message is shown, or the
            // generic one when it is null.
            view?.showError(data.resultMessageValue ?: context.getString(R.string.common_error_message))
            return

        } else {
            val inquireList = data.data as InquireVO?

            if (inquireList != null) {
                // The page count rounds up: a total of 45 gives 45 / 20 = 2.25, shown as 3 pages.
                // The divisor matches the 20 sent in loadPage.
                view?.showList(
                    inquireList, ceil(inquireList.totalCountValue.toFloat() / 20).toInt()
                )
            }
        }
    }

    fun loadPage(context: Context, page: Int, customerId: String) {
        if (page == 1) {
            view?.showLoading("")
        }

        val params = HashMap<String, Any>()
        params[StringCodec.decode("")] = customerId
        params[AuthResetContract.decode("")] = page
        params[StringCodec.decode("")] = 20

        disposables +=
            ChargeApi.instance.getInquiryList(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                .subscribeBy(
                { error: Throwable ->
                    handleListError(context, error)
                },
                { response: ResponseData<InquireVO> ->
                    handleListResponse(context, response)
                })
    }

}
