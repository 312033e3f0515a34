/*
 * Starts a CPS search through TnkCore with the dialog's current keyword.
 */
package com.tnkfactory.ad.basic

import com.tnkfactory.ad.rwd.TnkCore

private fun performSearch(dialog: TnkCpsSearchWithFilterDialog) {
    TnkCore.cpsSearch(dialog.mKeyword)
}
