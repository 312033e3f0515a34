/*
 * Fetches company info, use places and board data and routes each result to the attached view.
 * Each load method subscribes to an RxJava Single on the io scheduler, observes on the main
 * thread, and adds the subscription to the shared disposables. Successes go through a
 * handle*Result method. There, a null body does nothing more, and any result code other than the
 * empty string counts as a server error. Throwables go to a matching error handler that logs the
 * stack trace and reports the default message. The view is reached with ?., so calls made while it
 * is null are skipped.
 */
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
import service.ChargeApi
import service.ApiService as UsePlaceApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class BottomSheetPresenter: BasePresenter<BottomSheetContract.View>(), PresenterView {
    fun loadCompanyInfo(c: Context) {
        disposables.add(subscribeBy(ChargeApi.getCompany(hashMapOf())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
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
        // Request parameters are built from decoded keys and values; getUsePlaces below turns the
        // keys into strings before the call.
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
        disposables.add(subscribeBy(UsePlaceApi.getUsePlaces(param)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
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
        disposables.add(subscribeBy(ChargeApi.getBannerList(hashMapOf())
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()),
            {
                handleLoadError(c, it);
            }
            , {
                handleBoardResult(c, it);
            }
        ))
    }

    /**
     * Unlike the board and use-place handlers, this does not hide the loading indicator, since
     * loadCompanyInfo never shows one.
     */
    private fun handleCompanyResult(c: Context, data: ResponseData<CompanyVO>?) {
        if (data == null) {
            return;
        }
        // Server-side failure: the message from the response is preferred, falling back to the
        // default error string when it is null.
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
        // Loading is hidden before the null check so the indicator is cleared even when the body
        // is null.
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

        // Only the place list is passed on; a null data payload yields null rather than an empty
        // list.
        view?.onUsePlacesLoaded(data.data?.placeList)
    }

}

/**
 * Takes the error callback first but hands the callbacks to subscribe in success, error order,
 * matching how the load methods write them.
 */
private fun <T : Any> subscribeBy(source: Single<T>, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) =
    source.subscribe(onSuccess, onError)

private val ResponseData<*>.resultCodeValue get() = resultCode
private val ResponseData<*>.resultMessageValue get() = resultMessage
private val UsePlaceVO.placeList get() = usePlaceList
/**
 * Keys are converted with toString, and associate keeps the last entry per key. A key 1 and a key
 * "1" therefore collapse into one "1" entry, holding whichever value comes later in iteration.
 */
private fun UsePlaceApi.getUsePlaces(params: HashMap<Any, Any>) =
    requestUsePlaces(params.entries.associate { (key, value) -> key.toString() to value })
