/*
 * Fetches the disclosure list one page at a time and publishes each result as a DartListState on
 * LiveData. Unlike the detail model, it does not touch the loading flag. Each call sends the page
 * number with a fixed page size, runs on the io scheduler and posts the outcome on the main
 * thread.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.DartVO
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.ChargeApi
import viewmodel.BaseViewModel
import kotlin.math.ceil

/** One page of the disclosure list, or why it could not be had. */
sealed class DartListState {
    /** [page] is the number of pages there are; [items] the disclosures of the page asked for. */
    class Loaded(val page: Int, val items: List<DartVO>) : DartListState()

    class Failed(val message: String) : DartListState()
}

/** Loads the disclosure (DART) list page by page. */
class DartListViewModel : BaseViewModel() {

    private val listState = MutableLiveData<DartListState>()

    val state: LiveData<DartListState> get() = listState

    fun loadPage(context: Context, page: Int) {
        val params = hashMapOf<String, Any>("pageNo" to page, "pageSize" to PAGE_SIZE)
        disposables() += ChargeApi.instance.getDartList(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    listState.value = DartListState.Failed(context.getString(R.string.common_error_message))
                },
                onSuccess = { response ->
                    val data = response.data
                    listState.value = if (response.resultCode != "" || data == null) {
                        DartListState.Failed(response.resultMessage ?: context.getString(R.string.common_error_message))
                    } else {
                        // The page count is the total rounded up. A totalCnt of 41 gives 41 / 20.0
                        // = 2.05, so 3 pages; 40 gives exactly 2, and 0 gives 0.
                        DartListState.Loaded(ceil(data.totalCnt / PAGE_SIZE.toDouble()).toInt(), data.list)
                    }
                }
            )
    }

    private companion object {
        /**
         * The same value is sent as the pageSize parameter and used as the divisor for the page
         * count, so the two always agree.
         */
        const val PAGE_SIZE = 20
    }
}
