package com.tnkfactory.ad.basic

import com.tnkfactory.ad.rwd.TnkCore

// Runs the shopping search for the keyword entered in the filter dialog.
class CpsSearchCoroutine(private val dialog: TnkFilterDialog) {



    suspend fun invoke() {
        // Reads mKeyword when invoked, not when this object was created.
        TnkCore.cpsSearch(dialog.mKeyword)
    }
}
