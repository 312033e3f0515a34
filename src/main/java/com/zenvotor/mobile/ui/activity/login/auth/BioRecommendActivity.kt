package com.zenvotor.mobile.ui.activity.login.auth

import app.data.holder.LookupStrings
import app.data.holder.TextValue
import app.prefs.AppPrefs
import app.session.SessionManager
import app.ui.binding.ItemInfoBinding
import app.util.DateUtil
import base.BaseActivity
import biometric.AuthHelper
import constant.Constants.AuthType
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import com.zenvotor.mobile.R
import dialog.AlertDialogBuilder

class BioRecommendActivity : BaseActivity<ItemInfoBinding, UnifiedAuthPresenter>(), AuthResetContract.View {

    private lateinit var bioPrompt: AuthHelper

    override fun getBindingInflater(): (LayoutInflater) -> ItemInfoBinding {
        return ItemInfoBinding::inflate
    }

    override fun onDone() {
        SessionManager.apply {
            setCachedUser(getCachedUser()?.apply {
                loginType = TextValue.decode("")
            })
        }
        finish()
    }

    override fun showError(errorMessage: String) {
        SessionManager.let { sessionManager ->
            if (sessionManager.authorized) {
                sessionManager.authorized = false
            } else {
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun createPresenter(): UnifiedAuthPresenter {
        return UnifiedAuthPresenter()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1 -> binding.secondText.performClick()
        }
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPrompt()
        bindClickListeners()
    }

    private fun initPrompt() {
        bioPrompt = AuthHelper(this).apply {
            setCallback(object : AuthHelper.Callback {
                override fun onShow() {
                    val alert = AlertDialogBuilder(
                        this@BioRecommendActivity,
                        null,
                        this@BioRecommendActivity.getString(R.string.msg_need_biometric_login),
                        buttonListener = ConfirmListener(this@BioRecommendActivity)
                    )
                    if (!isFinishing) {
                        alert.show()
                    }
                }

                override fun onConfirm() {
                    presenter.requestAuth(
                        applicationContext,
                        AuthType.BIOMETRIC
                    )
                }

                override fun onCanceled() {

                }

                override fun onTick(step: Int) {

                }
            })
        }
    }

    private fun bindClickListeners() {
        binding.secondText.setOnClickListener { handleNextClick() }
        binding.firstText.setOnClickListener { onSkipClicked() }
    }

    private fun onSkipClicked() {
        val today = DateUtil.formatNow(TextValue.decode(""))
        val threeDaysLater = DateUtil.shiftDate(today, 0, 3, 0, 0, 0, LookupStrings.decode(""))
        AppPrefs.bioCheckLimit = threeDaysLater
        finish()
    }

    private class ConfirmListener(val activity: BioRecommendActivity) : AlertDialogBuilder.ButtonListener {
        override fun onNegative() {}

        override fun onPositive() {
            val bioPrompt = activity.bioPrompt
            bioPrompt.openSettings()
        }
    }

    private fun handleNextClick() {
        val authPrompt = bioPrompt
        authPrompt.checkState(false)
    }
}
