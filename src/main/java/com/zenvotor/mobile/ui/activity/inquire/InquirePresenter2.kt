package com.zenvotor.mobile.ui.activity.inquire

import mvp.BasePresenter
import mvp.PresenterView
import android.content.Context
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.login.auth.AuthResetContract
import service.ChargeApi
import util.StringCodec
import kotlin.math.ceil

class InquirePresenter2 : BasePresenter(), PresenterView {

    private fun handleListError(context: Context, e: Throwable) {
        val view = view as InquireListContract.View2?
        view?.hideLoading()
        e.printStackTrace()
        (view as InquireListContract.View2?)?.showError(context.getString(2131886337))
    }

    private fun handleListResponse(context: Context, data: ResponseData?) {
        val view = view as InquireListContract.View2?
        view?.hideLoading()
        if (data == null) return

        // 에러
        if (data.resultCodeValue != "") {
            (view as InquireListContract.View2?)?.showError(data.resultMessageValue ?: context.getString(2131886337))
            return

        } else {
            val inquireList = data.data as InquireVO?

            if (inquireList != null) {
                (view as InquireListContract.View2?)?.showList(
                    inquireList, ceil(inquireList.totalCountValue.toFloat() / 20).toInt()
                )
            }
        }
    }

    fun loadPage(context: Context, page: Int, customerId: String) {
        if (page == 1) {
            (view as InquireListContract.View2?)?.showLoading("")
        }

        val params = HashMap<String, Any>()
        params[StringCodec.decode("")] = customerId
        params[AuthResetContract.decode("")] = page
        params[StringCodec.decode("")] = 20

        n5.a_2.a(
            disposables,
            n5.b_2.e(
                ChargeApi.instance.getChargeStatus(params)
                    .e(V4.a_2.a())
                    .h(o5.a_2.b()),
                { error: Throwable ->
                    handleListError(context, error)
                },
                { response: ResponseData? ->
                    handleListResponse(context, response)
                })
        )
    }

}
