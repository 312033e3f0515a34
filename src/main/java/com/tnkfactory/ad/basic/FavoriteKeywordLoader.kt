/*
 * Requests the favorite keyword list from the offline repository and handles both outcomes on the
 * dialog's lifecycle scope on the main thread: on success the keywords are shown, and on error the
 * fixed recommended keyword grid is set up instead.
 */
package com.tnkfactory.ad.basic

import androidx.lifecycle.lifecycleScope
import com.tnkfactory.ad.rwd.TnkCore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal fun loadFavoriteKeywords(dialog: TnkCpsSearchWithFilterDialog) {
    val repo = TnkCore.getOffRepository()
    val getFavoriteKeywordsResult = repo.getFavoriteKeywordList(dialog.context)
    getFavoriteKeywordsResult.setOnSuccess { favoriteKeywords ->

        dialog.lifecycleScope.launch(Dispatchers.Main) {

            com.tnkfactory.ad.basic.ShowFavoriteKeywordList(favoriteKeywords)
        }
    }.setOnError {
        dialog.lifecycleScope.launch(Dispatchers.Main) {
            recommendKeywordSetup(dialog)
        }
    }.execute()
}
