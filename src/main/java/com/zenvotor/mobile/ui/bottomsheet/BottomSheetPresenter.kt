package com.zenvotor.mobile.ui.bottomsheet

import android.content.Context
import base.BasePresenter
import base.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.net.models.base.ResponseData
import app.data.holder.StringCipher
import service.ChargeApi
import service.UsePlaceApi

class BottomSheetPresenter: BasePresenter<BottomSheetContract.View>(), PresenterView {
    fun loadCompanyInfo(c: Context) {
        n5.a_2.a(disposables, n5.b_2.e(ChargeApi.requestCharge(hashMapOf())
            .e(V4.a_2.a()).h(o5.a_2.b()),
            {
                handleStatusError(c, it);
            }
            , {
                handleCompanyResult(c, it);
            }
        ))
    }

    fun loadUsePlaces(c: Context) {
        view?.showLoading("");
        val param =
            HashMap<Any, Any>()
        param.put(
            StringCipher.decode(""),
            GiftCouponVO.decode("")
        )
        param.put(
            StringCipher.decode(""),
            GiftCouponVO.decode("")
        )
        n5.a_2.a(disposables, n5.b_2.e(UsePlaceApi.getUsePlaces(param)
            .e(V4.a_2.a()).h(o5.a_2.b()),
            {
                handleFetchError(c, it)
            }
            , {
                handleUsePlaceResult(c, it);
            }
        ))
    }

    fun loadBoards(c: Context) {
        view?.showLoading("")
        n5.a_2.a(disposables, n5.b_2.e(ChargeApi.getChargeSetting(hashMapOf())
            .e(V4.a_2.a()).h(o5.a_2.b()),
            {
                handleLoadError(c, it);
            }
            , {
                handleBoardResult(c, it);
            }
        ))
    }

    private fun handleCompanyResult(c: Context, data: ResponseData<CompanyVO>?) {
        if (data == null) {
            return;
        }
        if (data.resultCodeValue != "") {
            view?.onCompanyError(data.resultMessageValue ?: c.getString(R.string.default_error_message))
            return;
        }

        view?.onCompanyLoaded(data.data)

    }

    private fun handleStatusError(c: Context, it: Throwable) {
        it.printStackTrace();
        view?.onCompanyError(c.getString(R.string.default_error_message))
    }

    private fun handleBoardResult(c: Context, data: ResponseData<BoardVO>?) {
        view?.hideLoading();
        if (data == null) {
            return;
        }
        if (data.resultCodeValue != "") {
            view?.onBoardError(data.resultMessageValue ?: c.getString(R.string.default_error_message));
            return;
        }
        view?.onBoardLoaded(data.data)
    }

    private fun handleLoadError(c: Context, it: Throwable) {
        view?.hideLoading();
        view?.onBoardError(c.getString(R.string.default_error_message))
        it.printStackTrace();
    }

    private fun handleFetchError(c: Context, it: Throwable) {
        view?.hideLoading();
        it.printStackTrace();
        view?.onUsePlaceError(c.getString(R.string.default_error_message));
    }

    private fun handleUsePlaceResult(c: Context, data: ResponseData<UsePlaceVO>?) {
        view?.hideLoading();
        if (data == null) {
            return;
        }
        if (data.resultCodeValue != "") {
            view?.onUsePlaceError(data.resultMessageValue ?: c.getString(R.string.default_error_message));
            return;
        }

        view?.onUsePlacesLoaded(data.data?.placeList)
    }

}
