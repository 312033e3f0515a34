/*
 * Runs a two-field form: the first field must pass TextUtil.isValidIdentifier and the second must
 * match it before the submit label is enabled, and then the entry goes to UserAccountPresenter.
 * onCreate sets the order: view setup, then intent extras into userData, fromAuthFlow and
 * authCode, then click and focus listeners, then text subscriptions. Submitting calls
 * updateProfile for FIND_PASSWORD accounts and requestSignUp for all others. The
 * UserDialogCallback overrides show toasts or dialogs, clear SessionManager.authorized, or move on
 * to IdentityAuthActivity or ResultActionActivity. The text subscription is held in the base
 * class's disposables through the adapter at the end.
 */
package com.zenvotor.mobile.ui.activity.more.user

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.transition.TransitionManager
import base.BaseActivity
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.net.models.VersionInfo
import com.zenvotor.mobile.ui.activity.etc.ResultActionActivity
import com.zenvotor.mobile.ui.activity.login.auth.AuthResetContract
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.jakewharton.rxbinding3.widget.textChanges
import constants.ChargeSource
import app.ui.binding.InputFormBinding
import dialog.AlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.data.holder.AccountState
import app.data.holder.StringCipher
import app.session.SessionManager
import app.util.InputFilters
import app.util.TextUtil

class ChangePasswordActivity : BaseActivity<InputFormBinding, UserAccountPresenter>(),
    UserDialog.UserDialogCallback, View.OnFocusChangeListener {

    override fun getBindingInflater(): (LayoutInflater) -> InputFormBinding {
        return InputFormBinding::inflate
    }

    override fun createPresenter(): UserAccountPresenter {
        return UserAccountPresenter()
    }

    /**
     * Stays null when the extra is missing, and then submitting and the dialog's positive button
     * do nothing, and the loginId extra sent on to ResultActionActivity is null.
     */
    private var userData: AccountState? = null
    private var fromAuthFlow = false
    /**
     * A missing value reaches updateProfile as an empty string through orEmpty.
     */
    private var authCode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        readIntentExtras()
        // Listeners are attached after setupViews has already requested focus on the first field,
        // so that first focus gain does not reach onFocusChange.
        setupListeners()
        subscribeInputs()
    }

    private fun setupViews() {
        // Both fields get the same password filter, so the first field is limited by it as well as
        // by the identifier check in validateForm.
        binding.emailInput.filters = arrayOf<InputFilter>(InputFilters.passwordFilter())
        binding.passwordInput.filters = arrayOf<InputFilter>(InputFilters.passwordFilter())
        binding.includedBar.closeButton.setVisibility(View.GONE)
        binding.includedBar.backButton.setVisibility(View.VISIBLE)
        binding.emailInput.requestFocus()
    }

    private fun setupListeners() {
        binding.emailInput.setOnFocusChangeListener(this)
        binding.passwordInput.setOnFocusChangeListener(this)
        binding.labelText.setOnClickListener { onSubmit(it) }
        binding.includedBar.backButton.setOnClickListener { closeOnClick(it) }
    }

    @Suppress("DEPRECATION")
    private fun readIntentExtras() {
        intent?.let {
            // A missing extra casts cleanly to null through the nullable cast, but an extra of
            // another type throws ClassCastException here.
            userData = it.getSerializableExtra(AuthResetContract.decodeString("")) as AccountState?
            fromAuthFlow = it.getBooleanExtra(AuthResetContract.decodeString(""), false)
            authCode = it.getStringExtra(VersionInfo.decodeString(""))
        }
    }

    private fun subscribeInputs() {
        // skipInitialValue keeps validation from running on subscribe with both fields empty.
        // Because of the merge, an edit in either field rechecks both, whichever value is emitted.
        disposables += Observable.merge(
            binding.emailInput.textChanges().skipInitialValue(),
            binding.passwordInput.textChanges().skipInitialValue()
        ).subscribeBy(
            onError = { handleError(it) },
            onNext = { validateForm(it) })
    }

    private fun onSubmit(view: View) {
        userData?.let {
            // Only FIND_PASSWORD sends authCode and drops the second field. Every other action
            // sends both fields plus fromAuthFlow.
            when (it.action) {
                ChargeSource.AccountAction.FIND_PASSWORD -> {
                    presenter.updateProfile(
                        applicationContext,
                        it,
                        authCode.orEmpty(),
                        binding.emailInput.text.toString()
                    )
                }
                else -> {
                    presenter.requestSignUp(
                        applicationContext,
                        it.userId,
                        binding.emailInput.text.toString(),
                        binding.passwordInput.text.toString(),
                        "",
                        fromAuthFlow
                    )
                }
            }
        }
    }

    /**
     * The emitted text only gates on null. Both fields are reread from the views. For example, if
     * the first field passes the check and holds "abc12" while the second holds "abc1", the
     * wrong-password error shows and submit is disabled. Typing "2" into the second field hides
     * the error and enables submit.
     */
    private fun validateForm(input: CharSequence?) {
        input ?: return
        // Animates the helper and error visibility changes within buttonsLayout.
        TransitionManager.beginDelayedTransition(binding.buttonsLayout)
        if (TextUtil.isValidIdentifier(binding.emailInput.text.toString())) {
            binding.helperText.visibility = View.GONE
            if (binding.passwordInput.text.toString() == binding.emailInput.text.toString()) {
                binding.errorText.visibility = View.GONE
                // Always true inside this branch, so submit is enabled whenever the two fields
                // match.
                binding.labelText.isEnabled =
                    binding.emailInput.text.toString() == binding.passwordInput.text.toString()
            } else {
                binding.errorText.text = getString(R.string.label_wrong_password)
                binding.errorText.visibility = View.VISIBLE
                binding.labelText.isEnabled = false
            }
        } else {
            binding.helperText.text = getString(R.string.label_wrong_email)
            binding.helperText.visibility = View.VISIBLE
            binding.labelText.isEnabled = false
        }
    }

    // The field's tag is shown as its hint only while the field has focus.
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        v ?: return
        if (v !is EditText) return
        if (v == binding.emailInput || v == binding.passwordInput) {
            // A null tag gives an empty hint, and losing focus always clears the hint.
            v.hint = if (hasFocus) v.tag?.toString() ?: "" else ""
        }
    }

    private fun closeOnClick(view: View?) {
        finish()
    }

    private fun handleError(e: Throwable) {
        e.printStackTrace()
    }

    override fun showCurrentPassword(currentPassword: String) {
        // The dialog shows currentPassword as its message. Confirming resubmits through
        // requestSignUp with a decoded string in place of the empty fifth argument that onSubmit
        // uses.
        AlertDialogBuilder(this, message = currentPassword,
                buttonListener = object : AlertDialogBuilder.ButtonListener {
                    override fun onPositive() {
                        userData?.let {
                            presenter.requestSignUp(
                                applicationContext,
                                it.userId,
                                binding.emailInput.text.toString(),
                                binding.passwordInput.text.toString(), AccountState.decodeString(""), fromAuthFlow)
                        }
                    }

                    override fun onNegative() {
                    }
                }).run { if (!isFinishing) show() }
    }

    override fun showNewPassword(newPassword: String) {
        // When the authorized flag is set, the message is dropped and the flag cleared, so only a
        // later call shows the toast.
        if (SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, newPassword, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Same flag handling as showNewPassword, with the same consume-once behaviour.
     */
    override fun showPasswordError(password: String) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, password, Toast.LENGTH_LONG).show()
        }
    }

    override fun showPasswordDialog() {
        // The dialog is made non-cancelable, so confirming is the only way out. That starts
        // IdentityAuthActivity with CLEAR_TOP and finishes this form.
        val alert = AlertDialogBuilder(this, message = VersionInfo.decodeString(""),
                listener = object : AlertDialogBuilder.ConfirmDialogListener {
                    override fun onConfirm() {
                        Intent(
                            this@ChangePasswordActivity,
                            IdentityAuthActivity::class.java
                        ).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            putExtra(UsePlaceVO.decodeString(""), StringCipher.decodeString(""))
                            startActivity(this)
                        }
                        finish()
                    }
                })
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)
        if (!isFinishing) alert.show()
    }

    override fun hideKeyboard() {
        // Hands the account's loginId, the first field's text and fromAuthFlow to
        // ResultActionActivity as a DONE result of type AUTH. SINGLE_TOP reuses that activity if
        // it is already on top.
        Intent(this, ResultActionActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("", BaseSimpleActivity.Transition.DEFAULT)
            putExtra(VersionInfo.decodeString(""), fromAuthFlow)
            putExtra(AuthResetContract.decodeString(""), false)
            putExtra(VersionInfo.decodeString(""), userData?.loginId)
            putExtra(AuthResetContract.decodeString(""), binding.emailInput.text.toString())
            putExtra(VersionInfo.decodeString(""), ChargeSource.ResultType.AUTH)
            putExtra(AuthResetContract.decodeString(""), ChargeSource.Action.DONE)
            startActivity(this)
        }
        // Finishing removes the form, so pressing back from the result screen does not return to
        // it.
        finish()
    }

    // UserDialog.UserDialogCallback's own names for the two callbacks above
    override fun showDialog() = showPasswordDialog()

    /**
     * Routes the message to showPasswordError and its authorized-flag handling.
     */
    override fun showPasswordDialog(message: String) = showPasswordError(message)
}

/** The input subscriptions (RxBinding, RxJava 2) kept with the base's RxJava 3 subscriptions. */
private operator fun io.reactivex.rxjava3.disposables.CompositeDisposable.plusAssign(disposable: io.reactivex.disposables.Disposable) {
    // Wraps the RxJava 2 disposable in an RxJava 3 action. Clearing or disposing the base
    // composite then disposes the text subscription as well.
    add(io.reactivex.rxjava3.disposables.Disposable.fromAction { disposable.dispose() })
}
