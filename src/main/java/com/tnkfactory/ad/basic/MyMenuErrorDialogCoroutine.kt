package com.tnkfactory.ad.basic

import com.tnkfactory.ad.TnkError

// Shows the error message of a failed campaign list request.
class MyMenuErrorDialogCoroutine(private val menu:TnkAdMyMenu,
                                 private val error: TnkError) {
    suspend fun invoke() {
        // The close callback is empty, so dismissing triggers nothing further.
        menu.tnkNavi!!.showDialog(menu.requireContext(),
            error.message) { }
    }
}
