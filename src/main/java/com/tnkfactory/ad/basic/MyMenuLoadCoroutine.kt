/*
 * Starts the multi-join campaign request and sends its outcome to the main thread through the menu
 * activity's lifecycle scope. On success, MultiJoinItemsCoroutine runs; on failure, the loading
 * indicator is hidden and MyMenuErrorDialogCoroutine runs. invoke only wires the callbacks and
 * calls execute, and any exception during that setup is printed.
 */
package com.tnkfactory.ad.basic

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.tnkfactory.ad.TnkError
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.MultiCampaignJoinListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Requests the multi-join campaign list and shows either the items or the error.
class MyMenuLoadCoroutine(
    private val menu:TnkAdMyMenu,
    private val view:View) {

    suspend fun invoke() {

        try {
            val offRepo = TnkCore.offRepository

            offRepo.getMultiCampaignJoinListItem().setOnSuccess { resultObject ->
                showMultiJoinItems(menu, view, resultObject as ArrayList<MultiCampaignJoinListItem>
                )}
                .setOnError { error ->
                    showMultiCampaignError(
                        menu,
                        error as TnkError
                    )
                }
                .execute()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        fun showMultiJoinItems(menu:TnkAdMyMenu, view: View, items: ArrayList<MultiCampaignJoinListItem>){
            // Work launched on the activity's lifecycleScope is cancelled when the activity is
            // destroyed.
            menu.appCompatActivity!!.lifecycleScope.launch(Dispatchers.Main) {
                MultiJoinItemsCoroutine(
                    menu,
                    items,
                    view).invoke()
            }
        }
        fun showMultiCampaignError(menu:TnkAdMyMenu, err: TnkError){

            // The loading indicator is hidden here, before the launch, whereas on success
            // MultiJoinItemsCoroutine hides it inside the coroutine.
            menu.tnkNavi!!.showLoading(false)

            menu.appCompatActivity!!.lifecycleScope.launch(Dispatchers.Main) {
                MyMenuErrorDialogCoroutine(
                    menu,
                    err).invoke()
            }
        }
    }
}
