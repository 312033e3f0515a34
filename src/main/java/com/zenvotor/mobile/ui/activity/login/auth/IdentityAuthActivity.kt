/*
 * Signs a user in with an ID and password, then sends them to the next screen based on the
 * session. onCreate reads the intent extras and asks the presenter to load. It then prefills the
 * saved ID, wires the click and focus listeners, and subscribes to text changes and two event-bus
 * streams. The Next button passes the trimmed credentials to the presenter, which answers through
 * View callbacks such as onLoginSuccess, onMultipleAccounts and showAlert. Verification screens
 * report back as bus events handled in handleAuthResult. pendingToken is shared by these paths: it
 * is cleared before each manual attempt and on alerts, and set from accepted events.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import base.BaseActivity
import base.BaseSimpleActivity
import bus.EventBus
import constants.ChargeSource
import app.ui.binding.FormFieldsBinding
import app.dialog.SingleChoiceDialog
import event.CloseEvent as AuthEvent
import app.data.holder.TermsValue
import app.data.holder.TextValue
import app.data.holder.AccountState as VerificationEvent
import com.jakewharton.rxbinding4.widget.textChanges
import constant.Constants.AuthType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import dialog.AlertDialogBuilder
import app.prefs.AppPrefs
import app.session.SessionManager
import app.util.InputFilters
import util.showKeyboard as showSoftKeyboard
import widget.BoardItemView
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.view.isVisible
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.UserInfo as UserVerificationVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.ui.activity.etc.SelectAccountActivity
import com.zenvotor.mobile.ui.activity.login.etc.FindUserIdActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayList
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Acts as the presenter's View, and as the single focus listener for both input fields.
 */
class IdentityAuthActivity : BaseActivity<FormFieldsBinding, IdentityAuthPresenter>(),
    AuthContract.View2,
    View.OnFocusChangeListener {

    // 인증 결과 이벤트로 받은 토큰 (비밀번호 인증 화면으로 전달)
    private var pendingToken: String? = null

    // Intent params
    private var flowType: ChargeSource.AuthMode = ChargeSource.AuthMode.LOGIN
    /**
     * Stays null unless the intent supplies it; it preselects the method dialog and is forwarded
     * to whichever auth screen is chosen.
     */
    private var verifyMethod: AuthType? = null
    /**
     * presetId and presetName only decide whether labelFour is shown; they keep their defaults
     * when the extras are absent.
     */
    private var presetId: String = ""
    private var presetName: String? = null

    override fun getBindingInflater(): (LayoutInflater) -> FormFieldsBinding = FormFieldsBinding::inflate
    override fun createPresenter(): IdentityAuthPresenter = IdentityAuthPresenter()

    /**
     * readIntentExtras must run before initViews, because labelFour's visibility reads presetId
     * and presetName.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readIntentExtras()
        initViews()
        setupViews()
        subscribeStreams()
    }

    private fun requirePresenter() = presenter

    /**
     * Each extra is read with a safe cast or a null check, so a missing or wrongly typed extra
     * leaves the field's default in place.
     */
    private fun readIntentExtras() {
        intent?.let { intent ->
            (intent.getSerializableExtra(TermsValue.decode("")) as? ChargeSource.AuthMode)?.let { flowType = it }
            (intent.getSerializableExtra(TermsValue.decode("")) as? AuthType)?.let { verifyMethod = it }
            intent.getStringExtra(TermsValue.decode("")).takeIf { it != null }?.let { presetId = it }
            intent.getStringExtra(TextValue.decode("")).takeIf { it != null }?.let { presetName = it }
        }
        // Runs once per creation, after the extras are read.
        requirePresenter().load(applicationContext)
    }

    private fun initViews() {
        binding.apply {
            includedBinding.run {
                closeButton.isVisible = false
                backButton.isVisible = true
            }
            // Shown only when presetId and presetName both differ from their decoded comparison
            // values; otherwise the method-change entry is hidden.
            labelFour.isVisible =
                presetId != TextValue.decode("") && presetName != TermsValue.decode("")

            // The remember box starts ticked whenever an ID was saved earlier, and that ID fills
            // the first field; onNextClick rewrites the saved ID from this box.
            checkBox.isChecked = AppPrefs.userBookId.isNotEmpty()
            firstInput.setText(AppPrefs.userBookId)
        }
    }

    private fun setupViews() {
        binding.apply {
            firstInput.run {
                onFocusChangeListener = this@IdentityAuthActivity
                // Focus is requested after the listener is attached, so onFocusChange runs at once
                // to show the keyboard and the first field's hint.
                requestFocus()
            }
            secondInput.onFocusChangeListener = this@IdentityAuthActivity
            // The handlers are companion functions that take the activity explicitly rather than
            // capturing it.
            nextButton.setOnClickListener { onNextClick(this@IdentityAuthActivity, it) }
            labelFive.setOnClickListener { onVerifyClick(this@IdentityAuthActivity, it) }
            labelOne.setOnClickListener { onRecoverClick(this@IdentityAuthActivity, it) }
            labelFour.setOnClickListener { onChangeMethodClick(this@IdentityAuthActivity, it) }
            includedBinding.backButton.setOnClickListener { onBackClick(this@IdentityAuthActivity, it) }
        }
    }

    private fun subscribeStreams() {
        // Merges the text changes of both fields into one stream; skipInitialValue drops each
        // field's current text at subscription, including the prefilled ID, so only real edits
        // update the clear icons.
        disposables.add(binding.run {
            listOf(firstInput, secondInput).map { it.textChanges().skipInitialValue() }
        }.let { Observable.merge(it[0], it[1]) }.run {
            subscribeBy(onError = { logError(it) }, onNext = { updateClearIcons(this@IdentityAuthActivity, it) })
        })

        // Only the four actions accepted by isAllowedAuthFlow get through; delivery moves to the
        // main thread because the handler touches views and starts activities, and the
        // subscription is registered with EventBus under this activity.
        EventBus.observe(VerificationEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { event -> testFilter(Companion::isAllowedAuthFlow, event) }
            .subscribeBy(onError = { logInitError(it) }, onNext = { handleAuthResult(this, it) })
            .let { EventBus.add(this, it) }

        // Any close event finishes this screen, whatever its content.
        EventBus.observe(AuthEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { logObserveError(it) }, onNext = { finishOnAuthEvent(this, it) })
            .let { EventBus.add(this, it) }
    }

    companion object {
        private fun logError(throwable: Throwable) = throwable.printStackTrace()
        private fun logInitError(throwable: Throwable) = throwable.printStackTrace()
        private fun logObserveError(throwable: Throwable) = throwable.printStackTrace()
        private fun testFilter(filter: (VerificationEvent) -> Boolean, event: VerificationEvent) = filter(event)

        /**
         * A null emission is ignored; otherwise each end icon is visible only while the paired
         * field has focus and non-empty text.
         */
        private fun updateClearIcons(activity: IdentityAuthActivity, text: CharSequence?) {
            if (text == null) return
            with(activity.binding) {
                secondInputLayout.isEndIconVisible =
                    firstInput.hasFocus() && firstInput.text.toString().isNotEmpty()
                firstInputLayout.isEndIconVisible =
                    secondInput.hasFocus() && secondInput.text.toString().isNotEmpty()
            }
        }

        private fun isAllowedAuthFlow(event: VerificationEvent): Boolean {
            return event.action == ChargeSource.AccountAction.VERIFIED
                || event.action == ChargeSource.AccountAction.RELOGIN
                || event.action == ChargeSource.AccountAction.FIRST_LOGIN
                || event.action == ChargeSource.AccountAction.FIND_ID
        }

        private fun onBackClick(activity: IdentityAuthActivity, view: View) {
            activity.finish()
        }

        /**
         * The dialog opens with the current verifyMethod, and the chosen value goes straight to
         * launchAuthStep.
         */
        private fun onChangeMethodClick(activity: IdentityAuthActivity, view: View) {
            SingleChoiceDialog.newInstance(activity.verifyMethod) { value, position ->
                launchAuthStep(activity, value, position)
            }.let {
                it.show(activity.supportFragmentManager, it.tag)
            }
        }

        /**
         * Both fields are trimmed before the check, so a field holding only spaces counts as
         * empty.
         */
        private fun onNextClick(activity: IdentityAuthActivity, view: View) {
            activity.binding.run {
                if (
                    firstInput.text.toString().trim().isEmpty() || secondInput.text.toString().trim().isEmpty()
                ) {
                    // When SessionManager.authorized is set, the empty-field press only clears
                    // that flag and shows no toast; the next empty press shows the toast.
                    SessionManager.run {
                        if (authorized) {
                            authorized = false
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.identity_auth_input_required), Toast.LENGTH_LONG).show()
                        }
                    }
                    return
                }

                // The ID is kept for the next launch only when the box is ticked; unticking it
                // stores an empty ID and overwrites the saved one.
                AppPrefs.userBookId = if (checkBox.isChecked) firstInput.text.toString().trim() else ""

                // Authentication starts only in LOGIN mode; in any other flowType a valid press
                // saves the ID and does nothing more.
                if (activity.flowType == ChargeSource.AuthMode.LOGIN) {
                    // Clearing the token marks this as a fresh attempt, which onLoginSuccess uses
                    // to decide whether first-login verification is needed.
                    activity.pendingToken = null
                    (activity.presenter as AuthContract.Presenter).startAuth(
                        activity,
                        firstInput.text.toString().trim(),
                        secondInput.text.toString().trim(),
                        AuthType.IDENTITY
                    )
                }
            }
        }

        /**
         * Opens verification in JOIN mode, with the default transition and single-top launch.
         */
        private fun onVerifyClick(activity: IdentityAuthActivity, view: View) {
            Intent(activity, UserVerificationActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                it.putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                it.putExtra(TextValue.decode(""), ChargeSource.AccountAction.JOIN)
            }.let {
                activity.startActivity(it)
            }
        }

        /**
         * Opens verification in FIND_ID mode; its result returns as a FIND_ID event and leads to
         * FindUserIdActivity.
         */
        private fun onRecoverClick(activity: IdentityAuthActivity, view: View) {
            Intent(activity, UserVerificationActivity::class.java).also {
                it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                it.putExtra(TermsValue.decode(""), ChargeSource.AccountAction.FIND_ID)
            }.let {
                activity.startActivity(it)
            }
        }

        /**
         * Picking IDENTITY, which is this screen, does nothing; any other choice opens that
         * method's screen with the current flowType and verifyMethod, then finishes this one.
         */
        private fun launchAuthStep(activity: IdentityAuthActivity, destination: AuthType, position: Int) {
            if (destination == AuthType.IDENTITY) return
            destination.createIntent(activity).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                putExtra(TermsValue.decode(""), activity.flowType)
                putExtra(TextValue.decode(""), activity.verifyMethod)
            }.run {
                activity.startActivity(this)
                activity.finish()
            }
        }

        private fun finishOnAuthEvent(activity: IdentityAuthActivity, event: AuthEvent) {
            activity.finish()
        }


        /**
         * A FIND_ID event opens the ID-lookup screen with the event itself. Any other accepted
         * event stores its token first. RELOGIN then resends the current field values with that
         * token after a 100 ms pause on the UI scope. VERIFIED and FIRST_LOGIN go to
         * navigateAfterAuth, which passes the token on to the password-setup screen.
         */
        private fun handleAuthResult(activity: IdentityAuthActivity, event: VerificationEvent) {
            if (event.action == ChargeSource.AccountAction.FIND_ID) {
                Intent(activity, FindUserIdActivity::class.java).also {
                    it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    it.putExtra(TermsValue.decode(""), event)
                }.let {
                    activity.startActivity(it)
                }
            } else {
                activity.pendingToken = event.token
                if (event.action == ChargeSource.AccountAction.RELOGIN) {
                    // 잠시 후 입력된 계정 정보로 다시 인증 요청
                    activity.uiScope.launch {
                        delay(100)
                        activity.requirePresenter().startAuth(
                            activity,
                            activity.binding.firstInput.text.toString().trim(),
                            activity.binding.secondInput.text.toString().trim(),
                            AuthType.IDENTITY,
                            activity.pendingToken
                        )
                    }
                } else {
                    activity.navigateAfterAuth()
                }
            }
        }
    }

    // 캐시된 사용자 정보를 갱신한 뒤 비밀번호 설정 화면 또는 메인 화면으로 이동
    private fun navigateAfterAuth() {
        // The cached user's extra is overwritten and written back to the session before the branch
        // below reads it.
        val session = SessionManager
        session.cachedUser?.apply { extra = "" }?.also { session.cachedUser = it }
        // A match sends the user to password setup in a new, cleared task carrying pendingToken;
        // CLEAR_TASK removes this screen, so no finish call is made there.
        if (session.cachedUser?.simplePasswordSetValue == TermsValue.decode("")) {
            Intent(this, PasswordAuthActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                it.putExtra(TextValue.decode(""), ChargeSource.AuthMode.PASSWORD_SETUP)
                it.putExtra(TermsValue.decode(""), pendingToken)
            }.let { startActivity(it) }
        } else {
            Intent(this, MainActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                it.putExtra("", BaseSimpleActivity.Transition.DEFAULT)
            }.let {
                startActivity(it)
                // Login prompts start only when a cached user exists, after MainActivity has been
                // launched and before this screen finishes.
                session.cachedUser?.let { user -> session.startLoginPrompts(this, user) }
                finish()
            }
        }
    }

    override fun showInfo(message: String) {}

    override fun showError(message: String) {}

    /**
     * When the credentials match several accounts, the list goes to the account picker and this
     * screen closes.
     */
    override fun onMultipleAccounts(arrayList: ArrayList<UserVerificationVO>) {
        Intent(this, SelectAccountActivity::class.java).also { intent ->
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtra("", arrayList)
        }.let {
            startActivity(it)
            finish()
        }
    }

    /**
     * Sends the user to verification in RELOGIN mode; its result comes back as a RELOGIN event,
     * and handleAuthResult retries authentication with the new token.
     */
    override fun onReverifyRequired() {
        val intent = Intent(this, UserVerificationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("", BaseSimpleActivity.Transition.DEFAULT)
        intent.putExtra(TextValue.decode(""), ChargeSource.AccountAction.RELOGIN)
        startActivity(intent)
    }

    /**
     * The dialog can't be dismissed by back or by an outside touch; confirming opens verification
     * in FIND_ID mode, and nothing is shown once the activity is finishing.
     */
    override fun showFindIdDialog(message: String, code: String) {
        var dialog = AlertDialogBuilder(this, message = message, listener = object : AlertDialogBuilder.ConfirmDialogListener {
            override fun onConfirm() {
                Intent(this@IdentityAuthActivity, UserVerificationActivity::class.java).also {
                    it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    it.putExtra(AuthState.unscramble(""), ChargeSource.AccountAction.FIND_ID)
                }.let {
                    startActivity(it)
                }
            }
        })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!this@IdentityAuthActivity.isFinishing) dialog.show()
    }


    /**
     * Non-EditText views are ignored. A focused field gets the keyboard and takes its hint from
     * its tag, and a field that loses focus has its hint cleared. The paired layout's end icon
     * follows the same focus-and-text rule as updateClearIcons.
     */
    override fun onFocusChange(view: View, isFocus: Boolean) {
        if (view !is EditText) return
        binding.run {
            if (isFocus) {
                view.showSoftKeyboard()
                val tag = if (view.tag == null) "" else view.tag.toString()
                view.hint = tag
            } else {
                view.hint = ""
            }

            var editTextLayout: TextInputLayout? =
                if (view == firstInput) secondInputLayout else if (view == secondInput) firstInputLayout else null
            editTextLayout?.isEndIconVisible = isFocus && view.text.toString().isNotEmpty()
        }
    }

    /**
     * Clears the token so a failed attempt's token is not carried into the next navigation;
     * confirming only closes the dialog.
     */
    override fun showAlert(message: String) {
        pendingToken = null
        val dialog = AlertDialogBuilder(this, getResources().getString(R.string.identity_auth_alert_title), message, listener = object : AlertDialogBuilder.ConfirmDialogListener {
            override fun onConfirm() {
            }
        })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!this@IdentityAuthActivity.isFinishing) dialog.show()
    }

    override fun showLoading() {

    }

    override fun onPinRegistered() {

    }

    /**
     * Each call appends another item to rowLayout, so repeated calls add to the list rather than
     * replace it.
     */
    override fun addBoard(vo: BoardVO) {
        val item = BoardItemView(this@IdentityAuthActivity, vo)
        binding.rowLayout.addView(item)
    }

    override fun onVerified(vo: VerifyVO?) {
    }

    /**
     * The session is updated and the user cached first, because navigateAfterAuth reads the cached
     * user. With no pending token and a matching password value, first-login verification opens,
     * and its FIRST_LOGIN event later reaches navigateAfterAuth with a token; in every other case
     * navigation happens at once.
     */
    override fun onLoginSuccess(vo: UserVO) {
        val session = SessionManager
        session.updateUser(vo)
        vo.apply { extra = TermsValue.decode("") }.also { session.cachedUser = it }
        if (pendingToken == null && vo.simplePasswordSetValue == TextValue.decode("")) {
            Intent(this, UserVerificationActivity::class.java).also {
                it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                it.putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                it.putExtra(TermsValue.decode(""), ChargeSource.AccountAction.FIRST_LOGIN)
            }.let {
                startActivity(it)
            }
        } else {
            navigateAfterAuth()
        }
    }

}

// The names this screen gives the form's next button, the screen's scope, the session's member, and two readings.
private val FormFieldsBinding.nextButton get() = footerLayout

/**
 * Session-side cached user, read and written through SessionManager's getter and setter.
 */
private var SessionManager.cachedUser: UserVO?
    get() = getCachedUser()
    set(value) = setCachedUser(value)
/**
 * Passes through the user's simplePasswordSet value for the comparisons above.
 */
private val UserVO.simplePasswordSetValue get() = simplePasswordSet
/**
 * Forwards to decode unchanged.
 */
private fun AuthState.Companion.unscramble(value: Any?) = decode(value)
/**
 * Registers a subscription with EventBus under the given owner.
 */
private fun EventBus.add(owner: Any, disposable: io.reactivex.disposables.Disposable) = register(owner, disposable)
