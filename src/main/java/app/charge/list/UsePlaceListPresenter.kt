/*
 * Same request flow as ChargeListPresenter, written for ChargeContract.View and the io.reactivex
 * schedulers. fetchUsePlaces shows loading and runs the request on the IO scheduler.
 * handleResponse or handleError then hides loading on the main thread and shows either the places
 * or an error.
 */
package app.charge.list

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import service.ApiService

class UsePlaceListPresenter : BasePresenter<ChargeContract.View>(), PresenterView {

    /**
     * A null response changes nothing except hiding loading. A non-success result code shows the
     * server message, or the default one.
     */
    private fun handleResponse(context: Context, response: ResponseData<*>?) {
        view?.hideLoading()
        response?.run {
            if (resultCode != "") {
                view?.showErrorMessage(resultMessage ?: context.getString(R.string.response_default_error))
            } else {
                view?.showUsePlaces(data as UsePlaceVO?)
            }
        }
    }

    /**
     * Every failure shows the default error string after printing the stack trace.
     */
    private fun handleError(context: Context, error: Throwable) {
        view?.hideLoading()
        error.printStackTrace()
        view?.showErrorMessage(context.getString(R.string.response_default_error))
    }

    /**
     * The subscription is added to disposables; earlier requests keep running and may report back
     * after later ones.
     */
    fun fetchUsePlaces(context: Context, extras: HashMap<String, String>) {
        view?.showLoading("")
        disposables.addAll(
            ApiService.requestUsePlaces(extras = extras)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                    { this.handleResponse(context, it) },
                    { this.handleError(context, it) })
        )
    }
}
