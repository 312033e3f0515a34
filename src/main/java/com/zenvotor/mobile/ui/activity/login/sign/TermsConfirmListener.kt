/*
 * Handles confirmation of the terms dialog by opening InsertUserInfoActivity. It passes the
 * default transition type and the activity's params map, which showAgreeDialog has just filled
 * with the agreement choices. SINGLE_TOP reuses the target if it is already on top.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import base.BaseSimpleActivity
import android.content.Intent
import dialog.AlertDialogBuilder

class TermsConfirmListener(private val activity: TermsAgreeActivity) : AlertDialogBuilder.ConfirmDialogListener {
    override fun onConfirm() {
        Intent(activity, InsertUserInfoActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("TRANSITION_TYPE",
                BaseSimpleActivity.Transition.DEFAULT)
            putExtra("SING_IN_PARAMS",
                activity.params)
            activity.startActivity(this)
        }
    }
}
