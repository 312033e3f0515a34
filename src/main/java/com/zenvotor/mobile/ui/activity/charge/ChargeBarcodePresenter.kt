/*
 * Loads barcode charge info and a banner list for the barcode charge screen, and passes each
 * outcome to the view. Each request is an RxJava single that runs on the IO scheduler and delivers
 * its result on the main thread. Its disposable is added to the presenter's disposables. On
 * success, a handler checks the envelope's result code before it casts the payload. On failure,
 * the stack trace is printed and a generic recharge-problem string is shown. Barcode failures
 * reach the view through showError, while banner failures use the lighter showMessage.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.ChargeBarcodeInfoVO
import com.zenvotor.mobile.net.models.SendGiftVO
import constants.ChargeSource
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import mvp.PresenterView as Presenter
import service.CashApi
import service.ChargeApi

class ChargeBarcodePresenter : BasePresenter<ChargeBarcodeContract.View2>(), Presenter {

    /**
     * Loading is shown first, and both barcode handlers hide it as their first step, so the
     * indicator is cleared on every outcome. The parameter map is sent with no entries.
     */
    fun requestBarcode(context: Context) {
        view?.showLoading("")

        val parameters: MutableMap<String, Any> = hashMapOf()

        disposables += CashApi.barcodeCharge(parameters = parameters)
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
        val parameters: MutableMap<String, Any> = hashMapOf()
        // The barcode charge kind's code is the only parameter this request carries.
        parameters[SendGiftVO.decodeString("")] = ChargeSource.ChargeKind.BARCODE.code

        disposables += ChargeApi.getBannerListV2(parameters = parameters)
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

    /**
     * Loading is hidden before the null check, so a null envelope ends quietly and the view gets
     * neither a barcode nor an error.
     */
    private fun handleBarcodeResult(context: Context, data: ResponseData?) {
        view?.hideLoading()

        data ?: return

        // When the result code fails this check, the server message is preferred and the generic
        // string is used only if that message is null. The barcode is then not shown.
        if (data.resultCodeValue != "") {
            val message = data.resultMessageValue ?: context.getString(R.string.recharge_some_problem)
            view?.showError(message)
            return
        }

        // The cast is to a nullable type, so a null payload reaches showBarcode as null rather
        // than being skipped.
        view?.showBarcode(data.data as ChargeBarcodeInfoVO?)
    }

    private fun handleBarcodeError(context: Context, e: Throwable) {
        view?.hideLoading()

        e.printStackTrace()

        view?.showError(context.getString(R.string.recharge_some_problem))
    }

    /**
     * This path, unlike the barcode path, has no loading state. Failures go to showMessage instead
     * of showError.
     */
    private fun handleBoardResult(context: Context, data: ResponseData?) {
        data ?: return

        if (data.resultCodeValue != "") {
            val message = data.resultMessageValue ?: context.getString(R.string.recharge_some_problem)
            view?.showMessage(message)
            return
        }

        // Only the bannerList2 field of the board payload is handed on. A null payload passes
        // null.
        view?.showBarcodes((data.data as BoardVO?)?.bannerList2)
    }

    private fun handleBoardError(context: Context, e: Throwable) {
        e.printStackTrace()

        view?.showMessage(context.getString(R.string.recharge_some_problem))
    }
}

/** The result envelope whatever its data type (the handlers cast the data). */
private typealias ResponseData = com.zenvotor.mobile.net.models.base.ResponseData<*>

/**
 * Both wrappers copy the mutable map into a new HashMap and call the API method of the same name
 * with that copy.
 */
private fun CashApi.barcodeCharge(parameters: MutableMap<String, Any>) = barcodeCharge(HashMap(parameters))

private fun ChargeApi.getBannerListV2(parameters: MutableMap<String, Any>) = getBannerListV2(HashMap(parameters))
