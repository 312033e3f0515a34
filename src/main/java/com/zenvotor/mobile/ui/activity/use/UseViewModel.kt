/*
 * Submits a point-accumulation request and reports the outcome as a UiMessage in resultState.
 * submit builds the parameter map and picks one of three VerifyApi calls by charge category. It
 * runs the call on the io scheduler with results on the main thread. The private handlers then
 * clear the shared loading flag and post either a SuccessMessage or an ErrorMessage.
 */
package com.zenvotor.mobile.ui.activity.use

import com.zenvotor.mobile.ui.activity.use.ExchangeSource as ChargeSource
import viewmodel.BaseViewModel
import com.zenvotor.mobile.ui.activity.use.formatPinCode
import common.SuffixTextDecoder
import codec.TextDecoder
import service.VerifyApi
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class UseViewModel : BaseViewModel() {

    val resultState = MutableLiveData<UiMessage>()

    fun submit(
        context: Context,
        value: String,
        source: ChargeSource.ChargeCategory,
        value2: String?,
        value3: String?
    ) {
        loading().value = true

        val params = HashMap<String, Any>()
        // The first value passes through formatPinCode before sending; value2 and value3 are added
        // only when non-null.
        params[TextDecoder.decode("")] = value.formatPinCode()

        value2?.let { params[SuffixTextDecoder.decode("")] = it }

        value3?.let { params[TextDecoder.decode("")] = it }

        // The when is used as an expression without else, so it must cover every category; adding
        // a category requires a new branch here.
        val ctx = when (source) {
            ChargeSource.ChargeCategory.PHONE -> VerifyApi.accumulateNaverPoint(params)
            ChargeSource.ChargeCategory.EMAIL -> VerifyApi.accumulateOneStorePoint(params)
            ChargeSource.ChargeCategory.CODE -> VerifyApi.accumulateHappyPoint(params)
        }.observeOn(AndroidSchedulers.mainThread())
        disposables += ctx.subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    onSubmitError(context, it)
                },
                onSuccess = {
                    onSubmitResponse(context, it)
                }
            )
    }

    /**
     * A null reply only clears loading. An empty resultCode wraps the server message, or an empty
     * string, in a SuccessMessage; any other code becomes an ErrorMessage with the generic
     * fallback.
     */
    private fun onSubmitResponse(context: Context, rd: ResponseData?) {
        loading().value = false

        rd ?: return

        if (rd.resultCode != "") {
            resultState.value = UiMessage.ErrorMessage(
                rd.resultMessage ?: context.getString(R.string.api_exception_message))
        } else {
            resultState.value = UiMessage.SuccessMessage(rd.resultMessage ?: "")
        }
    }

    /**
     * Transport failures never show server text: the generic string is posted and the stack trace
     * printed.
     */
    private fun onSubmitError(context: Context, throwable: Throwable) {
        loading().value = false
        resultState.value = UiMessage.ErrorMessage(context.getString(R.string.api_exception_message))
        throwable.printStackTrace()
    }
}
