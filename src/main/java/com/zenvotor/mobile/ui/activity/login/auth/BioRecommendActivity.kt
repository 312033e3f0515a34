/*
 * Offers biometric login to the user, who can either enable it or skip it. Tapping secondText
 * checks the prompt's status and authenticates only when it is READY. The prompt's onAction
 * callback asks the presenter for BIOMETRIC auth, and the presenter replies through onDone or
 * showError. Skipping stores a check limit three days ahead and closes the screen. initPrompt must
 * run before bindClickListeners, because the handlers read bioPrompt.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import constant.Constants as ChargeSource
import kotlin.Function1 as ItemClickListener
import base.BaseActivity
import biometric.AuthHelper as ValueTextDecoder
import app.prefs.AppPrefs
import app.util.DateUtil
import app.ui.binding.ItemInfoBinding
import app.data.holder.TextValue
import app.session.SessionManager
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.Toast
import com.zenvotor.mobile.R
import dialog.AlertDialogBuilder
import app.data.holder.LookupStrings
import com.zenvotor.mobile.net.models.UserVO

class BioRecommendActivity : BaseActivity<ItemInfoBinding, UnifiedAuthPresenter>(), AuthResetContract.View2 {

    /**
     * Assigned in initPrompt during onCreate; reading it earlier throws, since the property is
     * lateinit.
     */
    private lateinit var bioPrompt: ValueTextDecoder

    override fun getBindingInflater(): ItemClickListener<LayoutInflater, ItemInfoBinding> {
        return ItemInfoBinding::inflate
    }

    override fun onDone() {
        SessionManager.apply {
            // With no cached user nothing is changed and null is written back; otherwise the same
            // user is updated and stored again through the setter.
            cachedUser = cachedUser?.apply {
                loginType = TextValue.decode("")
            }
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
            // A result for request code 1 replays the secondText tap, so status is checked again
            // and authentication may start.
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
        bioPrompt = ValueTextDecoder(this).apply {
            setCallback(object : ValueTextDecoder.Callback {
                override fun onShow() {
                    val alert = AlertDialogBuilder(
                        this@BioRecommendActivity,
                        null,
                        this@BioRecommendActivity.getString(R.string.msg_need_biometric_login),
                        buttonListener = ConfirmListener(this@BioRecommendActivity)
                    )
                    // The dialog is skipped if the activity is already finishing, so it is not
                    // attached to a closing window.
                    if (!isFinishing) {
                        alert.show()
                    }
                }

                override fun onAction() {
                    presenter.requestAuth(
                        applicationContext,
                        ChargeSource.AuthType.BIOMETRIC
                    )
                }

                override fun onDone() {

                }

                override fun onStep(step: Int) {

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
        // The 3 sits in the second shift field, which this code treats as days; the shifted string
        // becomes the bio check limit.
        val threeDaysLater = DateUtil.shiftDate(today, 0, 3, 0, 0, 0, LookupStrings.decode(""))
        AppPrefs.setBioCheckLimit(threeDaysLater)
        finish()
    }

    /**
     * Negative does nothing; positive opens settings through the activity's prompt.
     */
    private class ConfirmListener(val activity: BioRecommendActivity) : AlertDialogBuilder.ButtonListener {
        override fun onNegative() {}

        override fun onPositive() {
            val bioPrompt = activity.bioPrompt
            bioPrompt.openSettings()
        }
    }

    private fun handleNextClick() {
        val authPrompt = bioPrompt
        // Any status other than READY is ignored without feedback.
        when (authPrompt.checkStatus()) {
            ValueTextDecoder.Result.READY -> {
                val bioPromptInstance = bioPrompt
                bioPromptInstance.authenticate()
            }

            else -> Unit
        }
    }
}

/**
 * Wraps the getter and setter so onDone can use property assignment.
 */
private var SessionManager.cachedUser: UserVO?
    get() = getCachedUser()
    set(value) = setCachedUser(value)
private fun AppPrefs.setBioCheckLimit(limit: String) {
    bioCheckLimit = limit
}
