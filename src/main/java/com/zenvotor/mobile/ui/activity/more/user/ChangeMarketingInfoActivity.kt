package com.zenvotor.mobile.ui.activity.more.user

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
import util.colorOf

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
        activity.binding.checkTwo.isChecked = activity.binding.checkThree.isChecked && it
    }

    private fun onSmsCheckedChanged(
        activity: ChangeMarketingInfoActivity,
        e: CompoundButton,
        it: Boolean
    ) {
        activity.binding.checkTwo.isChecked = activity.binding.checkOne.isChecked && it
    }

    private fun onAgreeAllClick(activity: ChangeMarketingInfoActivity, e: View) {
        val checked = (e as CheckBox).isChecked
        activity.binding.checkThree.isChecked = checked
        activity.binding.checkOne.isChecked = checked
    }

    private fun onCloseClick(activity: ChangeMarketingInfoActivity, e: View) {
        activity.finish()
    }

    private fun onSubmitClick(activity: ChangeMarketingInfoActivity, e: View) {
        activity.viewModel.submit(
            activity.applicationContext,
            if (activity.binding.checkThree.isChecked)
                NotificationListVO.decryptString("" as Any)
            else
                "",
            if (activity.binding.checkOne.isChecked)
                ExchangeCashBackVO.decodeString("" as Any)
            else
                ""
        )
    }

    private fun bindListeners() {
        val activity = this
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

    private fun onSubmitSuccessAction(activity: ChangeMarketingInfoActivity) {
        val cachedUser = SessionManager.instance.getCachedUser()
        if (cachedUser != null) {
            cachedUser.smsAgreYn = if (activity.binding.checkThree.isChecked)
                NotificationListVO.decryptString("" as Any)
            else
                ""
            cachedUser.mailAgreYn = if (activity.binding.checkOne.isChecked)
                ExchangeCashBackVO.decodeString("" as Any)
            else
                ""
        }
        SessionManager.instance.setCachedUser(cachedUser)

        // A set flag swallows this one result message and is cleared.
        if (SessionManager.instance.authorized) {
            SessionManager.instance.authorized = false
        } else {
            Toast.makeText(activity, NotificationListVO.decryptString("" as Any), Toast.LENGTH_LONG).show()
        }
    }

    private fun onSubmitDetailAction(activity: ChangeMarketingInfoActivity, it: UserAction.Detail) {
        activity.binding.checkThree.isChecked =
            it.smsAgreement == ExchangeCashBackVO.decodeString("" as Any)
        activity.binding.checkOne.isChecked =
            it.mailAgreement == NotificationListVO.decryptString("" as Any)
    }

    private fun onSubmitErrorAction(
        activity: ChangeMarketingInfoActivity,
        it: UserAction.Error
    ) {
        if (SessionManager.instance.authorized) {
            SessionManager.instance.authorized = false
        } else {
            Toast.makeText(activity, it.errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    private fun observeViewModel() {
        viewModel.state.observe(this) {
            when (it) {
                is UserAction.Success -> onSubmitSuccessAction(this)
                is UserAction.Detail -> onSubmitDetailAction(this, it)
                is UserAction.Error -> onSubmitErrorAction(this, it)
            }
        }
    }

    private fun bindUserInfo() {
        SessionManager.instance.getCachedUser()?.run {
            binding.noteText.text = Regex(
                NotificationListVO.decryptString("" as Any)
            ).replace(hpNo ?: "", ExchangeCashBackVO.decodeString("" as Any))
            binding.captionText.text = membMaskMail
            binding.checkThree.isChecked =
                smsAgreYn == NotificationListVO.decryptString("" as Any)
            binding.checkOne.isChecked =
                mailAgreYn == ExchangeCashBackVO.decodeString("" as Any)
        }

        binding.actionsLayout.addView(
            ChargeItemView(
                this,
                getString(R.string.button_text_help_button14),
                color = colorOf(ExchangeCashBackVO.decodeString("" as Any), binding.noteText.currentTextColor)
            )
        )
        binding.actionsLayout.addView(
            ChargeItemView(
                this,
                getString(R.string.button_text_help_button15),
                color = colorOf(ExchangeCashBackVO.decodeString("" as Any), binding.noteText.currentTextColor)
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindListeners()
        observeViewModel()
        bindUserInfo()
    }

    override fun onResume() {
        super.onResume()
        viewModel.refresh(applicationContext)
    }
}
