/*
 * Shows the error message in a dialog through the context's navi, passing an empty callback for
 * the dialog action.
 */
package com.tnkfactory.ad.basic

import com.tnkfactory.ad.TnkError

private fun showErrorDialog(newList: TnkEmbedNewList, resultState: TnkError) {
    newList
        .context
        .navi
        .showDialog(
            newList.mContext,
            resultState.message,
            {}
        )
}
