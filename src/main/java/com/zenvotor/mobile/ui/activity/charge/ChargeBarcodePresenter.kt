package com.zenvotor.mobile.ui.activity.charge

import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO
import com.zenvotor.mobile.net.models.SendGiftVO
import com.zenvotor.mobile.net.models.base.ResponseData
import constants.ChargeSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import service.CashApi
import service.ChargeApi

class ChargeBarcodePresenter : BasePresenter<ChargeBarcodeContract.View2>() {

    fun requestBarcode(context: Context) {
        view?.showLoading("")

        val parameters: HashMap<String, Any> = hashMapOf()

        disposables += CashApi.getCashDetail(parameters)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error ->
                    handleBarcodeError(context, error)
                },
                onSuccess = { data ->
                    handleBarcodeResult(context, data)
                }
            )
    }

    fun requestBoard(context: Context) {
        val parameters: HashMap<String, Any> = hashMapOf()
        parameters[SendGiftVO.decodeString("")] = ChargeSource.ChargeKind.BARCODE.code

        disposables += ChargeApi.getChargeOrder(parameters)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { error ->
                    handleBoardError(context, error)
                },
                onSuccess = { data ->
                    handleBoardResult(context, data)
                }
            )

    }

    private fun handleBarcodeResult(context: Context, data: ResponseData<ChargeBarcodeInfoVO>?) {
        view?.hideLoading()

        data ?: return

        if (data.resultCode != "") {
            val message = data.resultMessage ?: context.getString(R.string.recharge_some_problem)
            view?.showError(message)
            return
        }

        view?.showBarcode(data.data)
    }

    private fun handleBarcodeError(context: Context, e: Throwable) {
        view?.hideLoading()

        e.printStackTrace()

        view?.showError(context.getString(R.string.recharge_some_problem))
    }

    private fun handleBoardResult(context: Context, data: ResponseData<BoardVO>?) {
        data ?: return

        if (data.resultCode != "") {
            val message = data.resultMessage ?: context.getString(R.string.recharge_some_problem)
            view?.showMessage(message)
            return
        }

        view?.showBarcodes(data.data?.bannerList)
    }

    private fun handleBoardError(context: Context, e: Throwable) {
        e.printStackTrace()

        view?.showMessage(context.getString(R.string.recharge_some_problem))
    }
}
