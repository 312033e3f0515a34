/*
 * Shows and edits the SMS consent (checkThree) and the email consent (checkOne), with checkTwo
 * acting as an agree-all box. onCreate wires the listeners, subscribes to the view model's state,
 * and fills the form from the session's cached user. onResume asks the view model to refresh. The
 * state it emits then drives the screen: Detail resets the boxes, Success writes the choices into
 * the cached user and shows a toast, and Error shows the error message. A session flag,
 * skipNextMessage, suppresses exactly one such toast and is cleared when it is used.
 */
package com.zenvotor.mobile.ui.activity.more.user

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.Toast
import androidx.activity.viewModels
import app.session.SessionManager
import base.BaseActivity2
import app.ui.binding.CheckboxFormBinding
import widget.ChargeItemView
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ExchangeCashBackVO
import com.zenvotor.mobile.net.models.NotificationListVO

class ChangeMarketingInfoActivity : BaseActivity2<CheckboxFormBinding, ChangeMarketingViewModel>() {
    override val viewModel: ChangeMarketingViewModel by viewModels()

    override fun getBindingInflater(): (LayoutInflater) -> CheckboxFormBinding = CheckboxFormBinding::inflate

    private fun onBackClick(activity: ChangeMarketingInfoActivity, e: View) {
        activity.finish()
    }

    private fun onEmailCheckedChanged(
        activity: ChangeMarketingInfoActivity,
        e: CompoundButton,
        it: Boolean
    ) {
        // The agree-all box follows both consents. With SMS checked, turning email on checks it
        // and turning email off clears it.
        activity.binding.checkTwo.isChecked = activity.binding.checkThree.isChecked && it
    }

    private fun onSmsCheckedChanged(
        activity: ChangeMarketingInfoActivity,
        e: CompoundButton,
        it: Boolean
    ) {
        activity.binding.checkTwo.isChecked = activity.binding.checkOne.isChecked && it
    }

    /**
     * Setting both boxes fires their change listeners, which recompute checkTwo. Turning all on
     * from both off, setting SMS first briefly clears checkTwo because email is still off, then
     * setting email checks it again. A box already in the target state fires nothing.
     */
    private fun onAgreeAllClick(activity: ChangeMarketingInfoActivity, e: View) {
        val checked = (e as CheckBox).isChecked
        activity.binding.checkThree.isChecked = checked
        activity.binding.checkOne.isChecked = checked
    }

    private fun onCloseClick(activity: ChangeMarketingInfoActivity, e: View) {
        activity.finish()
    }

    /**
     * Each consent is sent as its decoded constant when checked and as an empty string when not,
     * using the application context.
     */
    private fun onSubmitClick(activity: ChangeMarketingInfoActivity, e: View) {
        activity.viewModel.submit(
            activity.applicationContext,
            if (activity.binding.checkThree.isChecked)
                NotificationListVO.decode("" as Any)
            else
                "",
            if (activity.binding.checkOne.isChecked)
                ExchangeCashBackVO.decode("" as Any)
            else
                ""
        )
    }

    private fun bindListeners() {
        val activity = this
        // checkTwo uses a click listener rather than a checked-change one, so the programmatic
        // updates made by the other two boxes never re-trigger the agree-all handler.
        binding.checkTwo.setOnClickListener { onAgreeAllClick(activity, it) }
        binding.checkThree.setOnCheckedChangeListener { cb, bool ->
            onSmsCheckedChanged(
                activity,
                cb,
                bool
            )
        }
        binding.checkOne.setOnCheckedChangeListener { cb, bool ->
            onEmailCheckedChanged(
                activity,
                cb,
                bool
            )
        }
        binding.submitButton.setOnClickListener { onSubmitClick(activity, it) }
        binding.labelText.setOnClickListener { onBackClick(activity, it) }
        binding.includedBar.closeButton.setOnClickListener { onCloseClick(activity, it) }
    }

    /**
     * Writes the submitted choices into the cached user, using the same checked-to-value mapping
     * as onSubmitClick. With no cached user, null is stored back.
     */
    private fun onSubmitSuccessAction(activity: ChangeMarketingInfoActivity) {
        val cachedUser = SessionManager.instance.cachedUser
        if (cachedUser != null) {
            cachedUser.smsAgreement = if (activity.binding.checkThree.isChecked)
                NotificationListVO.decode("" as Any)
            else
                ""
            cachedUser.mailAgreement = if (activity.binding.checkOne.isChecked)
                ExchangeCashBackVO.decode("" as Any)
            else
                ""
        }
        SessionManager.instance.cachedUser = cachedUser

        // A set flag swallows this one result message and is cleared.
        if (SessionManager.instance.skipNextMessage) {
            SessionManager.instance.skipNextMessage = false
        } else {
            Toast.makeText(activity, NotificationListVO.decode("" as Any), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Checks each box when the detail's agreement equals its decoded constant. These assignments
     * also update checkTwo through the change listeners.
     */
    private fun onSubmitDetailAction(activity: ChangeMarketingInfoActivity, it: UserAction.Detail) {
        activity.binding.checkThree.isChecked =
            it.smsAgreement == ExchangeCashBackVO.decode("" as Any)
        activity.binding.checkOne.isChecked =
            it.mailAgreement == NotificationListVO.decode("" as Any)
    }

    private fun onSubmitErrorAction(
        activity: ChangeMarketingInfoActivity,
        it: UserAction.Error
    ) {
        // Uses the same one-shot suppression as the success path: a set flag hides this error
        // toast and is then cleared.
        if (SessionManager.instance.skipNextMessage) {
            SessionManager.instance.skipNextMessage = false
        } else {
            Toast.makeText(activity, it.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun observeViewModel() {
        // Only Success, Detail and Error states are handled; any other state is ignored.
        viewModel.state.observe(this) {
            when (it) {
                is UserAction.Success -> onSubmitSuccessAction(this)
                is UserAction.Detail -> onSubmitDetailAction(this, it)
                is UserAction.Error -> onSubmitErrorAction(this, it)
                else -> Unit
            }
        }
    }

    private fun bindUserInfo() {
        // Skipped entirely when there is no cached user, leaving the texts and boxes at their
        // layout defaults. The phone number, or an empty string when it is null, is rewritten with
        // a decoded regex and replacement.
        SessionManager.instance.cachedUser?.run {
            binding.noteText.text = Regex(
                NotificationListVO.decode("" as Any)
            ).replace(phoneNumber ?: "", ExchangeCashBackVO.decode("" as Any))
            binding.captionText.text = maskedMemberMail
            binding.checkThree.isChecked =
                smsAgreement == NotificationListVO.decode("" as Any)
            binding.checkOne.isChecked =
                mailAgreement == ExchangeCashBackVO.decode("" as Any)
        }

        // Adds two rows to actionsLayout, each with a color parsed from a decoded string. They are
        // added on every onCreate.
        binding.actionsLayout.addView(
            ChargeItemView(
                this,
                getString(R.string.button_text_help_button14),
                color = Color.parseColor(ExchangeCashBackVO.decode("" as Any))
            )
        )
        binding.actionsLayout.addView(
            ChargeItemView(
                this,
                getString(R.string.button_text_help_button15),
                color = Color.parseColor(ExchangeCashBackVO.decode("" as Any))
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Listeners are bound before bindUserInfo sets the boxes, so those first assignments
        // already run the change handlers and leave checkTwo matching both consents.
        bindListeners()
        observeViewModel()
        bindUserInfo()
    }

    override fun onResume() {
        super.onResume()
        // Reloads through the view model on every resume, so a Detail state arriving later
        // overwrites the boxes that were set from the cache.
        viewModel.refresh(applicationContext)
    }
}
