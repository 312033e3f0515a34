package com.tnkfactory.ad.basic

import androidx.lifecycle.lifecycleScope
import com.tnkfactory.ad.TnkError
import com.tnkfactory.ad.rwd.TnkCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Loads the news ad data and hands the result to the list, reporting errors on the main thread.
class NewsAdLoadCoroutine(private val embedList: TnkEmbedNewList) {


    suspend fun invoke() {
        // The error is cast to TnkError, so any other error type throws ClassCastException inside
        // this callback.
        TnkCore.offRepository.loadNewsAdData().setOnSuccess(NewsAdLoadedHandler(embedList))
            .setOnError { error ->
                showLoadError(
                    embedList, error as TnkError
                )
            }
            .execute()
    }

    companion object {

        fun showLoadError(list: TnkEmbedNewList, e: TnkError) {
            // The dialog is launched on Main in the list's lifecycle scope, so it is dropped once
            // that lifecycle ends.
            list.lifecycleScope.launch(Dispatchers.Main) {
                ShowErrorDialog(list, e).invoke()
            }
        }

    }
}
