/*
 * Runs the use-place request for ChargeListFragment and turns its result into view calls.
 * fetchUsePlaces shows loading and subscribes on the IO scheduler. It then passes a success to
 * handleResponse and a failure to handleError on the main thread. Both handlers hide loading first
 * and then show either the places or an error message.
 */
package app.charge.list

import android.content.Context
import mvp.BasePresenter
import mvp.PresenterView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseBody
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ApiService

class ChargeListPresenter : BasePresenter<ChargeListView>(), PresenterView {

    /**
     * A null response only hides loading, so neither view callback runs and the refresh spinner is
     * not cleared. A result code other than the success value shows the server message, or the
     * default text when that message is null.
     */
    private fun handleResponse(context: Context, response: ResponseData?) {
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
     * Every thrown error shows the same default message; the actual cause is only printed.
     */
    private fun handleError(context: Context, error: Throwable) {
        view?.hideLoading()
        error.printStackTrace()
        view?.showErrorMessage(context.getString(R.string.response_default_error))
    }

    /**
     * Each call adds a new subscription to disposables and does not cancel earlier ones, so
     * overlapping requests can arrive in any order.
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

// The envelope of any answer, as the handler above takes it
private typealias ResponseData = ResponseBody<*>
