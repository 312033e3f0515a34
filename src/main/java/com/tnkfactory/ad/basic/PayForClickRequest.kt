/*
 * Sends a pay-for-click request for the dialog's app and acts on the result through the dialog's
 * activity. On success it marks the user as joined for that app id, invokes onRequestPayForClick
 * with true, stores pay_yn as true in the dialog arguments, and then updates the pay state on the
 * main thread. On error it shows a toast that uses the error's message, or the message looked up
 * by its error code when the message is null.
 */
package com.tnkfactory.ad.basic

import com.tnkfactory.ad.rwd.Settings
import com.tnkfactory.ad.rwd.TnkCore
import com.tnkfactory.ad.rwd.data.ResultState
import com.tnkfactory.ad.rwd.data.constants.ErrorCodes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun requestPayForClick(dialog: AdDetailNewsDialog) {

        val payForClickResult = TnkCore.getServiceTask().reqeustPayForClick(dialog.appId, dialog.appId, dialog.cnts_type)

        when (payForClickResult) {
            is ResultState.Success -> {
               // If the dialog has no activity, the result is dropped with no callback or state
               // change.
               dialog.activity?.run {
                    // A failure in any of these steps is printed, and the steps after it are
                    // skipped.
                    try {
                        Settings.setUserJoined(this, dialog.appId, null)

                        dialog.onRequestPayForClick?.invoke(true)

                        dialog.arguments?.putBoolean("pay_yn", true)

                        withContext(Dispatchers.Main) {
                            com.tnkfactory.ad.basic.UpdatePayState(this@run)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
            is ResultState.Error -> {
                dialog.activity?.run {
                    withContext(Dispatchers.Main) {
                        showToastTask(this@run, payForClickResult.e.message ?: ErrorCodes.getErrorMessage(payForClickResult.e.code), dialog)
                    }
                }
            }
        }

}
