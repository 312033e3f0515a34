/*
 * Confirm listener whose onConfirm does nothing, for alerts that need no follow-up.
 */
package com.zenvotor.mobile.ui.activity.etc

import dialog.AlertDialogBuilder

internal class EmptyDismissListener : AlertDialogBuilder.ConfirmDialogListener {

    override fun onConfirm() {
        // empty
    }
}
