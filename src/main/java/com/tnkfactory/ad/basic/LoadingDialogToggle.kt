/*
 * Shows or hides the popup's loading dialog, creating it on the first show and reusing it
 * afterwards.
 */
package com.tnkfactory.ad.basic

import com.tnkfactory.ad.R

internal fun toggleLoading(popupAdlist: AdListPopupAdlist, show: Boolean) {
    popupAdlist.run {
        if (show) {
            if (loading == null) {
                loading = TnkLoadingDialog(popupAdlist.requireActivity(), R.style.TnkRwdLoadingDialog)
            }
            // Show is skipped when the dialog is already visible, and any exception from show is
            // caught and printed so the caller continues.
            try { if (loading?.isShowing == false) {
                loading?.show()
            } } catch (e: Exception) { e.printStackTrace() }
        } else {
            // If no dialog was ever created, the safe call makes hiding a no-op.
            loading?.dismiss()
        }
    }
}
