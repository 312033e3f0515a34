package com.zenvotor.mobile.ui.activity.more.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.transition.TransitionManager
import base.BaseActivity
import bus.EventBus
import com.zenvotor.mobile.R
import app.ui.binding.InputFormBinding2
import app.dialog.ListPickerDialog
import app.data.holder.AuthValue
import app.data.holder.FlagLabel
import app.data.holder.TermsValue
import app.session.SessionManager
import app.util.TextUtil

class EmailChangeActivity : BaseActivity<InputFormBinding2, UserInfoUpdater>(), UserScreen.UserView,
    View.OnFocusChangeListener {
    override fun getBindingInflater(): (LayoutInflater) -> InputFormBinding2 = InputFormBinding2::inflate

    public override fun showNickname(s: String) {
        with(SessionManager) {
            if (authorized) {
                authorized = false
            } else {
                Toast.makeText(this@EmailChangeActivity, s, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun createPresenter(): UserInfoUpdater {
        return UserInfoUpdater();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setListeners()
        loadUserEmail()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v !is EditText) return
        with(v) {
            if (this == binding.inputEdit || this == binding.editText) {
                binding.dividerView.isSelected = hasFocus
                // The domain picker stays visible while there is input or either field has focus
                binding.buttonBar.visibility = if ((text.toString().isNotEmpty()
                            or hasFocus or binding.editText.hasFocus())) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun setListeners() {
        binding.inputEdit.onFocusChangeListener = this
        binding.editText.onFocusChangeListener = this

        val activity = this
        binding.buttonBar.setOnClickListener { view ->
            showDomainPicker(activity, view)

        }
        binding.titleView.setOnClickListener { view ->
            saveEmail(activity, view)

        }
        binding.includedBinding.backButton.setOnClickListener { view ->
            onBackClick(activity, view)

        }
    }

    private fun onBackClick(activity: EmailChangeActivity, it: View) {
        activity.finish()
    }

    private fun showDomainPicker(activity: EmailChangeActivity, view: View) {
        val currentValue =
            (if (activity.binding.editText.visibility == View.VISIBLE) activity.binding.editText.text else activity.binding.labelView.text).toString()

        var index = activity.emailDomains.indexOf(currentValue)

        if (activity.binding.labelView.text == AuthValue.decode("")) {
            index = -1
        } else if (index == -1) {
            index = 0;
        }

        val dialog = ListPickerDialog.newInstance(
            activity.emailDomains, index,
            R.string.select_email_domain_headline
        ) { value, index ->
            applyDomainSelection(activity, value as String, index as Int)

        }
        dialog.show(activity.supportFragmentManager, dialog.tag)
    }

    private fun applyDomainSelection(
        activity: EmailChangeActivity,
        value: String,
        index: Int
    ) {
        activity.binding.labelView.text = ""

        if (index == 0) {
            activity.binding.editText.apply {
                setText("")
                visibility = View.VISIBLE
            }
            activity.binding.labelView.visibility = View.GONE
        } else {
            activity.binding.labelView.apply {
                text = value
                visibility = View.VISIBLE
            }
            activity.binding.editText.visibility = View.GONE
        }
    }

    private val emailDomains: List<String>
        get() = resources.getStringArray(R.array.email_domains_list).toList()

    private fun validateInput(): Boolean {
        TransitionManager.beginDelayedTransition(binding.footerLayout)

        if (!TextUtil.isValidEmail(getFullEmail())) {
            binding.hintView.apply {
                text = getString(R.string.input_guide_email)
                visibility = View.VISIBLE
            }
            return false
        }
        binding.hintView.visibility = View.GONE
        return true
    }

    private fun getFullEmail(): String {
        val domain =
            (if (binding.editText.visibility == View.VISIBLE) binding.editText.text else binding.labelView.text).toString()
        return StringBuilder().append(binding.inputEdit.text.toString()).append("").append(domain)
            .toString()
    }

    private fun loadUserEmail() {
        binding.includedBinding.closeButton.visibility = View.GONE
        binding.includedBinding.backButton.visibility = View.VISIBLE

        val cachedUser = SessionManager.getCachedUser()
        val email = cachedUser?.membMail

        val segments = if (cachedUser != null && email != null)
            email.split(AuthValue.decode("")) else null

        (segments ?: emptyList()).apply {
            if (isEmpty()) {
                return
            }
            binding.inputEdit.setText(first())
            binding.inputEdit.requestFocus()
            binding.labelView.text = last()
        }
    }

    private fun saveEmail(activity: EmailChangeActivity, view: View) {
        if (!activity.validateInput()) {
            return
        }
        activity.presenter.updateProfile(
            activity.applicationContext, activity.getFullEmail()
        )
    }

    override fun logout() {
        EventBus.post(
            TermsValue(FlagLabel.decode(""))
        )
        finish()
    }
}
