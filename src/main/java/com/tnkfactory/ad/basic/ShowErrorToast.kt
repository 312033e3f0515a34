/*
 * Shows the error message as a short toast in the popup's context.
 */
package com.tnkfactory.ad.basic

import android.widget.Toast
import com.tnkfactory.ad.TnkError

internal fun showErrorToast(popupAdlist: AdListPopupAdlist, error: TnkError) {
    Toast.makeText(
        popupAdlist.requireContext(),
        error.message,
        Toast.LENGTH_SHORT
    ).show()

}
