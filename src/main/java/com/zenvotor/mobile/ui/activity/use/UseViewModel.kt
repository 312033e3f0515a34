package com.zenvotor.mobile.ui.activity.use

import E0.ChargeSource
import viewmodel.BaseViewModel
import N0.formatPinCode
import Q0.SuffixTextDecoder
import Q0.TextDecoder
import U0.VerifyApi
import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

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

        val params = HashMap<String?, String>()
        params[TextDecoder.decode("")] = value.formatPinCode()

        value2?.let { params[SuffixTextDecoder.decode("")] = it }

        value3?.let { params[TextDecoder.decode("")] = it }

        val ctx = when (source) {
            ChargeSource.ChargeCategory.PHONE -> VerifyApi.verifyPhone(params)
            ChargeSource.ChargeCategory.EMAIL -> VerifyApi.verifyEmail(params)
            ChargeSource.ChargeCategory.CODE -> VerifyApi.sendVerifyCode(params)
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

    private fun onSubmitError(context: Context, throwable: Throwable) {
        loading().value = false
        resultState.value = UiMessage.ErrorMessage(context.getString(R.string.api_exception_message))
        throwable.printStackTrace()
    }
}
