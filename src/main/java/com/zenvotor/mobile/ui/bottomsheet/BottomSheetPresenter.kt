package com.zenvotor.mobile.ui.bottomsheet

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.net.models.base.ResponseData
import app.data.holder.StringCipher
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ApiService
import service.ChargeApi

class BottomSheetPresenter: BasePresenter<HomeBottomSheetContract.BottomSheetListener>(), PresenterView {
    fun loadCompanyInfo(c: Context) {
        disposables += (ChargeApi.requestCharge(hashMapOf())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())).subscribeBy(
            onError = {
                handleStatusError(c, it);
            }
            , onSuccess = {
                handleCompanyResult(c, it);
            }
        )
    }

    fun loadUsePlaces(c: Context) {
        view?.showLoading("");
        val param =
            HashMap<String, Any>()
        param.put(
            StringCipher.decode(""),
            GiftCouponVO.decode("")
        )
        param.put(
            StringCipher.decode(""),
            GiftCouponVO.decode("")
        )
        disposables += (ApiService.requestUsePlaces(param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())).subscribeBy(
            onError = {
                handleFetchError(c, it)
            }
            , onSuccess = {
                handleUsePlaceResult(c, it);
            }
        )
    }

    fun loadBoards(c: Context) {
        view?.showLoading("")
        disposables += (ChargeApi.getChargeSetting(hashMapOf())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())).subscribeBy(
            onError = {
                handleLoadError(c, it);
            }
            , onSuccess = {
                handleBoardResult(c, it);
            }
        )
    }

    private fun handleCompanyResult(c: Context, data: ResponseData<CompanyVO>?) {
        if (data == null) {
            return;
        }
        if (data.resultCode != "") {
            view?.showDefaultHeader(data.resultMessage ?: c.getString(R.string.default_error_message))
            return;
        }

        view?.showCompany(data.data)

    }

    private fun handleStatusError(c: Context, it: Throwable) {
        it.printStackTrace();
        view?.showDefaultHeader(c.getString(R.string.default_error_message))
    }

    private fun handleBoardResult(c: Context, data: ResponseData<BoardVO>?) {
        view?.hideLoading();
        if (data == null) {
            return;
        }
        if (data.resultCode != "") {
            view?.showError(data.resultMessage ?: c.getString(R.string.default_error_message));
            return;
        }
        view?.showBoard(data.data)
    }

    private fun handleLoadError(c: Context, it: Throwable) {
        view?.hideLoading();
        view?.showError(c.getString(R.string.default_error_message))
        it.printStackTrace();
    }

    private fun handleFetchError(c: Context, it: Throwable) {
        view?.hideLoading();
        it.printStackTrace();
        view?.showMessage(c.getString(R.string.default_error_message));
    }

    private fun handleUsePlaceResult(c: Context, data: ResponseData<UsePlaceVO>?) {
        view?.hideLoading();
        if (data == null) {
            return;
        }
        if (data.resultCode != "") {
            view?.showMessage(data.resultMessage ?: c.getString(R.string.default_error_message));
            return;
        }

        view?.showPlaceList(data.data?.usePlaceList)
    }

}
