package com.zenvotor.mobile.ui.activity.etc

import dialogs.AlertDialogBuilder

internal class EmptyDismissListener : AlertDialogBuilder.ConfirmDialogListener {

    override fun onConfirm() {
        // empty
    }
}
