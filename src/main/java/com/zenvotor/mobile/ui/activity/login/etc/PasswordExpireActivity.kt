/*
 * Runs the screen shown when a password has expired, where the user types a new password twice or
 * postpones the change. Each edit in either field re-runs validation, which gates the verify
 * button, and verify opens UserVerificationActivity for the password-change action. The
 * AccountState that comes back over the event bus starts presenter.login with the typed passwords,
 * and that event is kept in `result` so the dialog's positive button can retry the login. The
 * presenter then answers through showDialog, dismissDialog or showWarning, and a TermsValue event
 * shows its text and closes the screen.
 */
package com.zenvotor.mobile.ui.activity.login.etc

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import base.BaseActivity
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UnifiedAuthVO
import com.zenvotor.mobile.ui.activity.etc.ResultActionActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.google.android.material.snackbar.Snackbar
import constants.ChargeSource
import app.ui.binding.PasswordExpireBinding
import dialog.AlertDialogBuilder
import bus.EventBus
import app.data.holder.AccountState
import app.data.holder.KeyDecoder
import app.data.holder.ListHolder
import app.data.holder.TermsValue
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcDialog as PasswordExpireContract
import app.prefs.AppPrefs
import app.session.SessionManager
import app.util.DateUtil
import app.util.InputFilters
import app.util.TextUtil

class PasswordExpireActivity :
    BaseActivity<PasswordExpireBinding, LoginPresenter>(),
    PasswordExpireContract.LoginEtcDialogCallback, View.OnFocusChangeListener {

    /**
     * The last PASSWORD_CHANGE event, kept for its key; it stays null until such an event arrives,
     * so a dialog retry before then does nothing.
     */
    private var result: AccountState? =
        null

    // region View Binding
    override fun getBindingInflater(): (LayoutInflater) -> PasswordExpireBinding =
        PasswordExpireBinding::inflate

    override fun createPresenter(): LoginPresenter =
        LoginPresenter()

    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The views are set up before the text streams subscribe, and those streams skip the
        // initial value, so validation first runs on the first real edit; until then the verify
        // button keeps its layout state.
        setupViews()
        bindClickListeners()
        subscribeObservers()
    }

    // Back navigation is disabled on this screen.
    override fun onBackPressed() {}
    // endregion

    private fun setupViews() {
        with(binding) {
            // Each field gets its own array holding a filter from InputFilters.create().
            passwordInput.filters =
                arrayOf(InputFilters.create())
            confirmInput.filters =
                arrayOf(InputFilters.create())
            header.backButton.visibility = View.GONE
            header.closeButton.visibility = View.VISIBLE
            // Focus changes on both fields go to onFocusChange, which swaps the hint in and out.
            passwordInput.onFocusChangeListener = this@PasswordExpireActivity
            confirmInput.onFocusChangeListener = this@PasswordExpireActivity
        }
    }

    private fun bindClickListeners() {
        with(binding) {
            verifyButton.setOnClickListener(::onVerifyClick)
            cancelButton.setOnClickListener(::onCancelClick)
            header.closeButton.setOnClickListener(::onDismissClick)
        }
    }

    private fun subscribeObservers() {
        // Merging both streams means an edit in either field re-checks both fields; the emitted
        // text is only used for the null check in validateInputs.
        val textChanges =
            Observable.merge(
                binding.passwordInput.textChanges().skipInitialValue(),
                binding.confirmInput.textChanges().skipInitialValue()
            )
        disposables.add(
            textChanges.subscribeBy(
                onError = { logFailure(it) },
                onNext = { validateInputs(it) }
            )
        )
        // Both bus subscriptions are registered under this activity, alongside the text
        // subscription held in disposables.
        EventBus.register(
            this,
            EventBus.listen(AccountState::class.java).subscribeBy(
                onError = { logThrowable(it) },
                onNext = { handleAuthResult(it) }
            )
        )
        EventBus.register(
            this,
            EventBus.listen(TermsValue::class.java).subscribeBy(
                onError = { logException(it) },
                onNext = { showResultMessage(it) }
            )
        )
    }

    private fun logThrowable(e1: Throwable) {
        e1.printStackTrace()
    }

    private fun logException(e1: Throwable) {
        e1.printStackTrace()
    }

    private fun logFailure(e1: Throwable) {
        e1.printStackTrace()
    }

    /**
     * Events for any other action are ignored; the passwords are read from the fields at the
     * moment the event arrives, not when verify was tapped.
     */
    private fun handleAuthResult(o: AccountState) {
        val action = o.action
        if (action ==
            ChargeSource.AccountAction.PASSWORD_CHANGE
        ) {
            result = o
            presenter.login(
                applicationContext,
                o.key,
                binding.passwordInput.text.toString(),
                binding.confirmInput.text.toString(),
                "",
                true
            )
        }
    }

    /**
     * If the content view is not found, nothing is shown and the screen stays open.
     */
    private fun showResultMessage(z: TermsValue) {
        findViewById<View>(
            android.R.id.content
        )?.let {
            val snackbar = Snackbar.make(
                it,
                z.text,
                Snackbar.LENGTH_SHORT
            )
            finish()
            snackbar.show()
        }
    }

    /**
     * The checks run in order and stop at the first failure: a password that fails
     * TextUtil.isValidIdentifier shows the first error and disables verify, leaving the second
     * error as it was. A valid password whose confirmation differs by one character shows the
     * second error instead. Only when both pass are both errors hidden.
     */
    private fun validateInputs(sequence: CharSequence?) {
        if (sequence == null) {
            return
        }
        val ui =
            binding
        if (!TextUtil.isValidIdentifier(
                ui
                    .passwordInput
                    .text
                    .toString()
            )
        ) {
            ui.firstError.apply {
                text =
                    getString(
                        R.string.join_password_error
                    )
                visibility = View.VISIBLE
            }
            ui.verifyButton.isEnabled = false
            return
        }
        ui.firstError.visibility = View.GONE
        if (ui.confirmInput.text
                .toString() != ui.passwordInput.text.toString()
        ) {
            ui.secondError.apply {
                text =
                    getString(
                        R.string.join_password_confirm_error
                    )
                visibility =
                    View.VISIBLE
            }
            ui.verifyButton.isEnabled =
                false
            return
        }
        ui.secondError.visibility =
            View.GONE
        // Reaching this line means the two texts are equal, so the comparison enables the button.
        ui.verifyButton.isEnabled =
            ui.passwordInput.text
                .toString() == ui
                .confirmInput
                .text
                .toString()
    }

    /**
     * Tapping verify does not log in directly: the verification screen receives the
     * password-change action as an extra, and its outcome returns as an AccountState on the bus.
     * SINGLE_TOP reuses that screen if it is already on top.
     */
    private fun onVerifyClick(
        view: View
    ) {
        startActivity(
            Intent(
                this,
                UserVerificationActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(
                    ListHolder.decode(""),
                    ChargeSource.AccountAction.PASSWORD_CHANGE
                )
            }
        )
    }

    /**
     * Cancelling stores a date string in preferences: the current time is formatted with a decoded
     * pattern, then shifted by 30 in the second of the five offset arguments and formatted again
     * before the screen closes.
     */
    private fun onCancelClick(
        view: View
    ) {
        AppPrefs.setPwdChangeLimit(
            DateUtil.shiftDate(
                DateUtil.formatNow(
                    UnifiedAuthVO.decodeString("")
                ),
                0,
                30,
                0,
                0,
                0,
                ListHolder.decode("")
            )
        )
        finish()
    }

    private fun onDismissClick(
        view: View
    ) {
        finish()
    }

    /**
     * The negative button only closes the dialog. The positive button repeats the login with the
     * stored event's key and the current field texts, this time passing a KeyDecoder value in
     * place of the empty string used on the first attempt.
     */
    override fun showDialog(
        s: String
    ) {
        val dialog: Dialog = AlertDialogBuilder(
            this,
            message = s,
            buttonListener = object :
                AlertDialogBuilder.ButtonListener {
                override fun onNegative() {}

                override fun onPositive() {
                    result?.let {
                        presenter.login(
                            applicationContext,
                            it.key,
                            binding.passwordInput.text.toString(),
                            binding.confirmInput.text.toString(),
                            KeyDecoder.decode(""),
                            true
                        )
                    }
                }
            }
        )
        // Skipping show() while finishing keeps a dialog from being attached to a closing window.
        if (!isFinishing) {
            dialog.show()
        }
    }

    /**
     * Opens the result screen with the default transition, two boolean extras, and the
     * password-reset result type and action, then finishes, so back from the result screen does
     * not return here.
     */
    override fun dismissDialog() {
        startActivity(
            Intent(
                this,
                ResultActionActivity::class
                    .java
            ).apply {
                flags =
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra(
                    "",
                    BaseSimpleActivity
                        .Transition
                        .DEFAULT
                )
                putExtra(
                    ListHolder.decode(""),
                    true
                )
                putExtra(
                    UnifiedAuthVO.decodeString(""),
                    false
                )
                putExtra(
                    ListHolder.decode(""),
                    ChargeSource.ResultType.PASSWORD_RESET
                )
                putExtra(
                    UnifiedAuthVO.decodeString(""),
                    ChargeSource.Action.PASSWORD_RESET
                )
            }
        )
        finish()
    }

    /**
     * A set authorized flag swallows exactly one warning and is cleared, so the next warning is
     * shown as a toast.
     */
    override fun showWarning(s: String) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
            return
        }
        Toast
            .makeText(
                this,
                s,
                Toast.LENGTH_LONG
            )
            .show()
    }

    /**
     * Only the two password fields are handled; a field without a tag gets an empty hint even when
     * focused.
     */
    override fun onFocusChange(view: View?, isFocus: Boolean) {
        if (view !is EditText) {
            return
        }
        val ui =
            binding
        if (view == ui.passwordInput ||
            view == ui.confirmInput
        ) {
            // The hint kept in the tag is shown only while the field has focus.
            view.hint =
                if (isFocus) (view.tag ?: "").toString()
                else ""
        }
    }
}

// The spellings this screen uses for the bus and the date until which the prompt stays hidden.
private fun <T : Any> EventBus.listen(eventClass: Class<T>) = observe(eventClass)
/**
 * The string is stored exactly as given, with no parsing.
 */
private fun AppPrefs.setPwdChangeLimit(limit: String) {
    pwdChangeLimit = limit
}
