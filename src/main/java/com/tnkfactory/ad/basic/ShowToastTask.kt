/*
 * Shows a short toast with the message, then switches to the main dispatcher to update the news
 * dialog with that same message.
 */
package com.tnkfactory.ad.basic

import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showToastTask(activity: FragmentActivity, message: String, dialog: AdDetailNewsDialog) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()

    withContext(Dispatchers.Main) {
        com.tnkfactory.ad.basic.UpdateNewsDialog(message)
    }
}
