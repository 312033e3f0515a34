/*
 * Drives the launch in two server round trips. onCreate asks the presenter for the app check.
 * showAppStatus then leaves for the maintenance screen, stops at an update prompt, or asks the
 * presenter for the start values. showInit stores the checked domain and picks the next screen.
 * Every branch that leaves this screen calls finish, and error or message answers show a
 * non-cancelable alert whose confirm also finishes.
 */
package com.zenvotor.mobile.ui.activity.intro

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import app.prefs.AppPrefs
import app.session.SessionManager
import app.ui.binding.IntroBinding
import base.BaseActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.AppStatusVO
import com.zenvotor.mobile.net.models.InitVO
import com.zenvotor.mobile.ui.activity.etc.SystemMaintenanceActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import constants.ChargeSource
import dialog.AlertDialogBuilder

/**
 * The launcher: asks the server whether the app may run, then goes on to the maintenance notice, an update
 * prompt, the first-run guide, the login of a member with a session, or the main screen.
 */
class IntroActivity : BaseActivity<IntroBinding, IntroPresenter>(), IntroContract.View {

    override fun getBindingInflater(): (LayoutInflater) -> IntroBinding = IntroBinding::inflate

    override fun createPresenter() = IntroPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation of the activity, so a recreated intro asks the server again.
        presenter.checkApp()
    }

    override fun showAppStatus(vo: AppStatusVO) {
        val notice = vo.inspectInfo
        // A maintenance notice wins over the version check: the notice goes to the maintenance
        // screen as an extra, and neither the update prompt nor initApp runs.
        if (notice != null) {
            startActivity(Intent(this, SystemMaintenanceActivity::class.java).apply {
                putExtra(AppStatusVO.xorDecode(""), notice)
            })
            finish()
            return
        }
        // Only a build below the minimum stops here; initApp is not called, so the launch waits on
        // the prompt's buttons.
        if (isOlderThan(vo.appVerInfo.appMinVer)) {
            showUpdatePrompt()
            return
        }
        presenter.initApp()
    }

    override fun showInit(initVO: InitVO) {
        AppPrefs.secureDomain = initVO.chkDomain
        // Order matters: the guide wins over a saved login, a logged-in member goes to
        // re-authentication, and only the rest go straight to the main screen.
        when {
            !AppPrefs.guideShown -> startActivity(Intent(this, GuideActivity::class.java))
            ApiConfig.instance.isLoggedIn() -> SessionManager.instance.startAuthActivity(this, ChargeSource.AuthType.LOGIN)
            else -> startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }

    override fun showError(message: String) = showFinishingAlert(message)

    override fun showMessage(message: String) = showFinishingAlert(message)

    private fun showFinishingAlert(message: String) {
        // No dialog is shown on an activity that is already going away.
        if (isFinishing) return
        AlertDialogBuilder(this, message = message, listener = object : AlertDialogBuilder.ConfirmDialogListener {
            override fun onConfirm() {
                finish()
            }
        }).apply { setCancelable(false) }.show()
    }

    private fun showUpdatePrompt() {
        AlertDialogBuilder(this, message = getString(R.string.intro_update_message), buttonListener = object : AlertDialogBuilder.ButtonListener {
            override fun onPositive() {
                // Opens the store listing for this package; both buttons finish, since the launch
                // does not go on from the prompt.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
                finish()
            }

            override fun onNegative() {
                finish()
            }
        }).apply { setCancelable(false) }.show()
    }

    /** Whether this build's version is below [minVersion] (dotted numbers, e.g. "1.2.10"). */
    private fun isOlderThan(minVersion: String?): Boolean {
        if (minVersion.isNullOrEmpty()) return false
        // A null versionName becomes empty, which splits to one part read as 0.
        val current = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        val have = current.split('.').map { it.toIntOrNull() ?: 0 }
        val need = minVersion.split('.').map { it.toIntOrNull() ?: 0 }
        // Missing or non-numeric parts count as 0, so "1.2" equals "1.2.0". Example: have "1.2.9",
        // need "1.2.10" gives [1,2,9] against [1,2,10]; the first two diffs are 0, then 9-10=-1,
        // so the result is true.
        for (i in 0 until maxOf(have.size, need.size)) {
            val diff = have.getOrElse(i) { 0 } - need.getOrElse(i) { 0 }
            if (diff != 0) return diff < 0
        }
        // All parts are equal, so the build is not older.
        return false
    }
}
