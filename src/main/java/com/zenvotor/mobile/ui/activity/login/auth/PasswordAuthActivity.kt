/*
 * Collects a six-digit PIN and passes it to the presenter for one of three jobs, chosen by the
 * auth mode read from the intent. In the two PIN modes it verifies the PIN after a second,
 * matching entry. In PASSWORD mode it logs in, and in any other mode it registers the PIN.
 * Text-change streams from the two PIN fields drive submission, and presenter results come back
 * through the View2 callbacks, which show dialogs, open the next screen and finish. Event bus
 * subscriptions let other screens ask this one to close, re-verify, start identity auth or show a
 * snackbar. The shared suppressPinWatcher flag must wrap programmatic clears so the streams skip
 * them.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import dialog.AlertDialogBuilder
import app.support.EventTracker as Analytics
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import base.BaseActivity
import base.BaseSimpleActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.ExchangeAccountVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.net.models.XecureVO
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcScreen
import com.zenvotor.mobile.ui.activity.etc.SelectAccountActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.rxbinding4.widget.textChanges
import constant.Constants.AuthType
import constants.ChargeSource
import app.ui.binding.PinEntryBinding
import app.dialog.SingleChoiceDialog
import app.data.holder.AccountState
import event.VerifyEvent as AnalyticsEvent
import event.CloseEvent
import app.data.holder.FlagLabel
import event.IdentityAuthEvent as IdentityRequired
import app.data.holder.TermsValue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.AppPrefs
import app.session.SessionManager
import app.util.Logger
import app.util.PinFormatter
import manager.UserManager
import util.ViewUtil

class PasswordAuthActivity : BaseActivity<PinEntryBinding, PasswordAuthPresenter>(), PasswordAuthContract.View2 {
    /**
     * Defaults to PASSWORD and is replaced only when the intent carries an AuthMode. It picks the
     * title, which buttons are visible, and which presenter call submitPassword makes.
     */
    private var authMode: ChargeSource.AuthMode = ChargeSource.AuthMode.PASSWORD
    /**
     * Stays null unless the intent carries an AuthType. It preselects the account dialog and is
     * forwarded in the extras of every IdentityAuthActivity launch that carries it.
     */
    private var accountKind: AuthType? = null
    private var userKey: String? = null
    /**
     * False when the extra is absent. It gates confirming, decides whether the VERIFY bus handler
     * finishes this screen, and in onPinRegistered chooses between a login dialog and publishing a
     * result.
     */
    private var returnResult = false
    /** Opened by UserManager.verify to confirm an action: a right PIN ends in [onVerified] and the screen closes. */
    private var confirming = false
    /**
     * Grows by one each time a warning dialog is confirmed. It is reset to 0 only when the limit
     * dialog is confirmed, and it lives only in memory.
     */
    private var failCount = 0
    /**
     * True only while the code itself clears a field. The textChanges watcher fires synchronously
     * inside setText, so the stream filters drop exactly those emissions.
     */
    private var suppressPinWatcher = false

    /** 인증 성공여부에 따라 분기 */
    private var verificationPassed = false

    override fun getBindingInflater(): (LayoutInflater) -> PinEntryBinding = PinEntryBinding::inflate

    /** MVP 패턴을 구현하기 위해 프리젠터를 초기화.  */
    override fun createPresenter() = PasswordAuthPresenter()

    /**
     * A non-null state means the activity is being recreated. That copy finishes before any
     * extras, views or subscriptions are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 여러개 띄워질때 화면 종료
        if (savedInstanceState != null) {
            finish()
            return
        }

        // Extras must be read first because updateViews and submitPassword depend on authMode.
        // Streams are bound last, after the views are configured.
        readIntentExtras()
        updateViews()
        bindListeners()
        bindStreams()
    }

    /** resume 시 실패 횟수를 점검하고 분석을 위해 현재 페이지 정보를 보냅니다. */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back with five or more failures shows the limit dialog
        // again.
        showFailLimitDialog()
        Analytics.logScreen(
            if (isPinAuthMode()) AuthResetContract.decode("") else AuthContract.decode(""),
            PasswordAuthActivity::class.java.simpleName,
        )
    }

    override fun onBackPressed() {
        // 확인 PIN 입력 중이면 첫 입력 상태로 돌아갑니다.
        if (isPinAuthMode() && binding.pinConfirm.visibility == View.VISIBLE) {
            resetPinInput()
            return
        }
        super.onBackPressed()
    }

    /** Intent 기본정보를 읽는다. */
    private fun readIntentExtras() {
        // Each extra is applied only when it is present and has the expected type; otherwise the
        // field defaults stay. A null intent leaves every default untouched.
        intent?.apply {
            (getSerializableExtra(AuthContract.decode("")) as? ChargeSource.AuthMode)?.let { authMode = it }
            (getSerializableExtra(AuthContract.decode("")) as? AuthType)?.let { accountKind = it }
            getStringExtra(AuthContract.decode(""))?.let { userKey = it }
            returnResult = getBooleanExtra(AuthResetContract.decode(""), false)
        }
        // takeConfirming() is the left operand, so it is called on every creation. confirming is
        // true only when it returns true and the caller also asked for a result.
        confirming = UserManager.takeConfirming() && returnResult
    }

    /** UI 구성 */
    private fun updateViews() {
        // Only PIN_INPUT gets the check title. Every other mode, PIN_SET and PASSWORD included,
        // shows the set title.
        binding.tvTitle.text = if (authMode == ChargeSource.AuthMode.PIN_INPUT) getString(R.string.TITLE_CHECK_PASSWORD) else getString(R.string.TITLE_SET_PASSWORD)

        binding.pinInput.setAnimationEnable(true)
        binding.pinConfirm.setAnimationEnable(true)

        // The account picker is offered only in PASSWORD mode.
        binding.btnSelectAccount.visibility = if (authMode == ChargeSource.AuthMode.PASSWORD) View.VISIBLE else View.GONE

        binding.layoutToolbar.btnClose.visibility = View.GONE
        binding.layoutToolbar.btnBack.visibility = View.VISIBLE

        // Hidden in both PIN modes and in PASSWORD mode, so the verify button appears only in the
        // remaining modes.
        binding.btnVerify.visibility = if (isPinAuthMode() || authMode == ChargeSource.AuthMode.PASSWORD) View.GONE else View.VISIBLE

        showKeyboardDelayed()
    }

    private fun bindListeners() {
        // 확인 PIN이 비어 있을 때 지우기 키를 누르면 PIN 입력상태를 초기화합니다.
        binding.pinConfirm.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP) {
                if (binding.pinConfirm.text.toString().isEmpty()) {
                    resetPinInput()
                }
            }
            false
        }

        binding.btnSelectAccount.setOnClickListener {
            // The dialog opens with accountKind preselected. Picking PIN keeps this screen. Any
            // other kind opens that kind's own screen with the current mode and kind, then this
            // one finishes.
            SingleChoiceDialog
                .newInstance(accountKind) { kind, _ ->
                    if (kind != AuthType.PIN) {
                        kind.createIntent(this)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                            .putExtra(AuthContract.decode(""), authMode)
                            .putExtra(AuthResetContract.decode(""), accountKind)
                            .let { startActivity(it) }
                        finish()
                    }
                }
                .let {
                        dialog ->
                    dialog.show(supportFragmentManager, dialog.tag)
                }
        }

        binding.btnVerify.setOnClickListener {
            Intent(this, UserVerificationActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(AuthContract.decode(""), ChargeSource.AccountAction.VERIFY)
                .let(::startActivity)
        }

        // Unlike the system back key, the toolbar back always finishes, even while the confirm
        // field is shown.
        binding.layoutToolbar.btnBack.setOnClickListener {
            finish()
        }
    }

    /**
     * The text streams are added to disposables(), while each bus subscription is handed to
     * EventBus.bind with this activity as owner.
     */
    private fun bindStreams() {
        // 입력값을 자동으로 지운 경우엔 감지하지 않음
        disposables() += binding.pinInput
            .textChanges()
            .filter { !suppressPinWatcher }
            .subscribeBy(onNext = ::onPinTextChanged, onError = {
                it.printStackTrace()
            })

        // 입력값을 자동으로 지운 경우엔 감지하지 않음
        disposables() += binding.pinConfirm
            .textChanges()
            .filter { !suppressPinWatcher }
            .subscribeBy(onNext = ::onConfirmTextChanged, onError = { it.printStackTrace() })

        // 본인인증 요청 이벤트 수신
        EventBus.listen(IdentityRequired::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                Intent(this, IdentityAuthActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                    .putExtra(AuthContract.decode(""), accountKind)
                    .let { startActivity(it) }
                finish()
            }, onError = {
                it.printStackTrace()
            }).also { EventBus.bind(this, it) }

        // 종료 이벤트 수신
        EventBus.listen(CloseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                finish()
            }, onError = {
                it.printStackTrace()
            })
            .also { EventBus.bind(this, it) }

        // 인증 요청 이벤트 수신
        EventBus.listen(AccountState::class.java)
            .filter {
                // Only VERIFY actions pass. Each opens a new instance in PIN_INPUT mode carrying
                // the event value and this screen's returnResult. This instance stays open only
                // when a result is expected.
                it.action == ChargeSource.AccountAction.VERIFY
            }
            .subscribeBy(onNext = {
                Intent(this, PasswordAuthActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    .putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                    .putExtra(AuthResetContract.decode(""), ChargeSource.AuthMode.PIN_INPUT)
                    .putExtra(AuthContract.decode(""), it.value)
                    .putExtra(AuthResetContract.decode(""), returnResult)
                    .let { intent ->
                        startActivity(intent)
                        if (!returnResult) {
                            finish()
                        }
                    }
            }, onError = {
                it.printStackTrace()
            }).also { EventBus.bind(this, it) }

        // 인증결과 수신
        EventBus.listen(FlagLabel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { event ->
                if (event.verified) { // 인증성공
                    // Remembered so that confirming the limit dialog later reopens user
                    // verification instead of resetting the limit.
                    verificationPassed = true
                    Intent(this, UserVerificationActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(AuthResetContract.decode(""), ChargeSource.AccountAction.VERIFY)
                        .let { startActivity(it) }

                    return@subscribeBy
                }

                val message = event.message

                if (message != null) {
                    // The suppression flag is one-shot: a suppressed message clears it, so the
                    // next message toasts. showMessage applies the same rule.
                    if (SessionManager.isToastSuppressed()) {
                        SessionManager.setToastSuppressed(false)
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }
            }, onError = {
                it.printStackTrace()
            })
            .also { EventBus.bind(this, it) }

        // 스낵바 이벤트 수신
        EventBus.listen(TermsValue::class.java)
            .filter {
                // Only screens outside the PIN modes show these. The debounce keeps the last of
                // any burst: three events 100 ms apart produce one snackbar, 300 ms after the
                // third.
                !isPinAuthMode()
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { event ->
                findViewById<View?>(android.R.id.content)?.let {
                    val snackbar = Snackbar.make(it, event.message, Snackbar.LENGTH_SHORT)
                    snackbar.show()
                }
            }, onError = {
                it.printStackTrace()
            })
            .also { EventBus.bind(this, it) }
    }

    /** 첫 PIN 입력. PIN 확인 모드에서는 6자리가 되면 확인 PIN 입력으로 넘어갑니다. */
    private fun onPinTextChanged(text: CharSequence?) {
        if (text == null) {
            return
        }
        // Lengths under six do nothing; for example, typing 12345 leaves the screen unchanged. At
        // six digits a PIN mode swaps to the confirm field, and any other mode submits at once.
        if (text.toString().length == 6 && isPinAuthMode()) {
            binding.tvMessage.apply {
                this.text = getString(R.string.pin_confirm_message)
                setTextColor(getColor(R.color.pin_message))
            }
            binding.pinConfirm.apply {
                visibility = View.VISIBLE
                // This clear is not suppressed. The resulting empty emission is harmless because
                // onConfirmTextChanged acts only at length six.
                setText("")
                requestFocus()
            }
            binding.pinInput.visibility = View.GONE
        } else if (text.toString().length == 6) {
            submitPassword()
        }
    }

    /** 확인 PIN 입력. 첫 입력과 다르면 확인 입력을 초기화합니다. */
    private fun onConfirmTextChanged(pin: CharSequence?) {
        if (pin == null) {
            return
        }
        // With 123456 first and 123457 confirmed, the error shows and only the confirm field is
        // cleared, keeping the first entry. A match submits, and submitPassword reads the first
        // field, which then equals the confirmation.
        if (pin.toString().length == 6 && binding.pinInput.text.toString() != pin.toString()) {
            binding.tvMessage.apply {
                text = getString(R.string.ERROR_INCORRECT_PIN)
                setTextColor(getColor(R.color.pin_error))
            }
            // 비밀번호 불일치로 입력값을 초기화할 때는 감지하지 않음
            suppressPinWatcher = true
            binding.pinConfirm.setText("")
            suppressPinWatcher = false
        } else if (pin.toString().length == 6) {
            submitPassword()
        }
    }

    /**
     * Every branch reads pinInput, never pinConfirm. Results arrive later through the View2
     * callbacks.
     */
    private fun submitPassword() {
        if (isPinAuthMode()) {
            // Mode check takes priority, so PIN_SET is verified here rather than registered.
            presenter().verifyPassword(
                applicationContext,
                userKey ?: "",
                binding.pinInput.text.toString(),
                returnResult,
            )
        } else {
            if (authMode == ChargeSource.AuthMode.PASSWORD) {
                // Logs in with the device uuid encoded by PinFormatter and the raw PIN text.
                // Success ends in onLoginSuccess, and failures come back as warning or error
                // dialogs.
                presenter().startAuth(
                    this,
                    PinFormatter.encodeId(AppPrefs.uuid),
                    binding.pinInput.text.toString(),
                    kind = AuthType.PIN,
                )
            } else {
                // The remaining modes send authMode.code and the PIN encoded by PinFormatter. The
                // outcome arrives in onPinRegistered.
                presenter().registerPin(
                    applicationContext,
                    authMode.code,
                    AuthContract.decode(""),
                    PinFormatter.encodePin(binding.pinInput.text.toString()),
                )
            }
        }
    }

    /**
     * 현재 모드가 PIN을 확인하는 모드인지 여부.
     */
    private fun isPinAuthMode() = (authMode == ChargeSource.AuthMode.PIN_SET || authMode == ChargeSource.AuthMode.PIN_INPUT)

    /**
     * PIN 입력 오류가 5회 이상이면 표시.
     */
    fun showFailLimitDialog() {
        // Four failures show nothing, and the fifth and each later one show the dialog.
        if (failCount < 5) {
            return
        }

        AlertDialogBuilder(
            this,
            message = getString(R.string.ALERT_ACCOUNT_NOT_AUTHED),
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    // The count is cleared before branching, so either choice starts the user from
                    // zero failures.
                    failCount = 0
                    if (verificationPassed) {
                        Intent(this@PasswordAuthActivity, UserVerificationActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra(
                                ExchangeAccountVO.decodeString(""),
                                ChargeSource.AccountAction.VERIFY,
                            ).apply { startActivity(this) }
                    } else {
                        presenter().resetLimit(applicationContext)
                    }
                }
            },
        ).apply {
            // Every dialog on this screen is modal: no back-key or outside-tap dismissal. It is
            // shown only while the activity is not finishing.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            if (!isFinishing) {
                show()
            }
        }
    }

    /** 경고 다이얼로그를 노출하고 실패 횟수를 늘립니다. */
    override fun showWarning(message: String) {
        AlertDialogBuilder(
            this,
            title = resources.getString(R.string.WARNING),
            message = message,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    // Failures are counted when the warning is confirmed, not when it appears. The
                    // limit check that follows means the fifth confirmation opens the limit dialog
                    // straight away.
                    failCount += 1
                    // This clear is not suppressed. The empty emission reaches onPinTextChanged,
                    // which ignores it because its length is not six.
                    binding.pinInput.setText("")
                    showKeyboardDelayed()
                    showFailLimitDialog()
                }
            },
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            if (!isFinishing) {
                show()
            }
        }
    }

    /** 경고 다이얼로그를 노출하고 입력값을 초기화합니다. */
    override fun showError(message: String) {
        AlertDialogBuilder(
            this,
            title = resources.getString(R.string.WARNING),
            message = message,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                // Unlike showWarning, this path clears the input without counting a failure.
                override fun onConfirm() {
                    binding.pinInput.setText("")
                    showKeyboardDelayed()
                }
            },
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            if (!isFinishing) {
                show()
            }
        }
    }

    private fun showKeyboardDelayed() {
        // Waits 100 ms inside activityScope() before asking for the keyboard on the first PIN
        // field.
        activityScope().launch {
            delay(100)
            ViewUtil.showKeyboard(binding.pinInput)
        }
    }

    private fun updateMessage(message: String) {
        binding.tvMessage.text = message
    }

    /**
     * Undoes the switch made in onPinTextChanged. pinInput keeps its text, so its stream emits
     * again only after the user edits it.
     */
    private fun resetPinInput() {
        binding.tvMessage.apply {
            text = getString(R.string.INPUT_PIN_CONFIRM)
            setTextColor(getColor(R.color.pin_message))
        }

        binding.pinConfirm.visibility = View.GONE

        suppressPinWatcher = true
        binding.pinConfirm.setText("")
        suppressPinWatcher = false

        binding.pinInput.visibility = View.VISIBLE
        binding.pinInput.requestFocus()
    }

    override fun showMessage(message: String) {
        // A pending suppression swallows this one message and is cleared, so only a single toast
        // is skipped.
        if (SessionManager.isToastSuppressed()) {
            SessionManager.setToastSuppressed(false)
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showLoading() {
        // Confirming clears the session, then opens IdentityAuthActivity with CLEAR_TOP, and this
        // screen finishes.
        AlertDialogBuilder(
            this,
            message = "${getString(R.string.INPUT_AUTH_LOADING)}${AuthResetContract.decode("")}",
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    SessionManager.clear()
                    Intent(this@PasswordAuthActivity, IdentityAuthActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .putExtra(AccountState.decode(""), LoginEtcScreen.decode(""))
                        .let {
                            startActivity(it)
                        }
                    finish()
                }
            },
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            if (!isFinishing) {
                show()
            }
        }
    }

    /**
     * PIN_SET goes straight to the main screen. Otherwise, a caller that wants no result gets a
     * dialog that logs in with the same PIN, and one that wants a result gets a published message
     * and the close.
     */
    override fun onPinRegistered() {
        if (authMode == ChargeSource.AuthMode.PIN_SET) {
            Intent(this, MainActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                .let { startActivity(it) }
            finish()
            return
        }

        if (!returnResult) {
            AlertDialogBuilder(
                this,
                message = AuthResetContract.decode(""),
                listener = object : AlertDialogBuilder.ConfirmDialogListener {
                    override fun onConfirm() {
                        presenter()
                            .startAuth(this@PasswordAuthActivity, PinFormatter.encodeId(AppPrefs.uuid), binding.pinInput.text.toString(), kind = AuthType.PIN)
                    }
                },
            ).apply {
                setCancelable(false)
                setCanceledOnTouchOutside(false)
                if (!isFinishing) {
                    show()
                }
            }
        } else {
            // TermsValue subscribers, such as the one in bindStreams, show this as a snackbar in
            // screens that are not in a PIN mode.
            EventBus.publish(
                TermsValue(AuthContract.decode("")),
            )
            finish()
        }
    }

    override fun showEmpty() {
        // Confirming opens IdentityAuthActivity carrying accountKind and closes this screen.
        AlertDialogBuilder(
            this,
            message = AuthResetContract.decode(""),
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    Intent(this@PasswordAuthActivity, IdentityAuthActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                        .putExtra(XecureVO.decodeString(""), accountKind)
                        .also {
                            startActivity(it)
                        }
                    finish()
                }
            },
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            if (!isFinishing) {
                show()
            }
        }
    }

    override fun showBoards(boards: ArrayList<*>) {
        // The list goes unchanged to SelectAccountActivity. CLEAR_TOP together with SINGLE_TOP
        // reuses an existing instance, and this screen finishes.
        Intent(this, SelectAccountActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("", boards)
            .let {
                startActivity(it)
            }
        finish()
    }

    // 이 화면에서는 사용하지 않음
    override fun onBoardLoaded(vo: BoardVO) {
    }

    /**
     * The vo is null when the call comes from the confirming path of onLoginSuccess. Listeners of
     * the published event receive authMode alongside it.
     */
    override fun onVerified(vo: VerifyVO?) {
        updateMessage("")

        Logger.log(
            Logger.Level.DEBUG,
            "${AuthResetContract.decode("")}$authMode",
        )

        // 인증결과 전달
        EventBus.publish(
            AnalyticsEvent(
                authMode,
                vo,
            ),
        )
    }

    /**
     *  @param message 메시지
     *  @param type 종류
     * */
    override fun showResult(message: String, type: String) {
        AlertDialogBuilder(
            this,
            message = message,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    Intent(this@PasswordAuthActivity, IdentityAuthActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                        .apply {
                            // Only the ACCOUNT and CARD codes add extras, and other types open the
                            // screen with the transition extra alone. CARD also clears the session
                            // before the launch.
                            if (type == ApiConfig.Type.ACCOUNT.code) {
                                putExtra(AuthState.decode(""), accountKind)
                            }
                            if (type == ApiConfig.Type.CARD.code) {
                                SessionManager.clear()
                                putExtra(AuthEvent.decode(""), AuthState.decode(""))
                            }
                        }
                        .let {
                            startActivity(it)
                        }
                    finish()
                }
            },
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            if (!isFinishing) {
                show()
            }
        }
    }

    override fun onLoginSuccess(vo: UserVO) {
        // The user is stored before branching, so both the confirming path and the main-screen
        // path see the same session.
        SessionManager.saveUser(vo)
        SessionManager.updateUser(vo)
        // In confirm mode the login itself is the verification. It publishes a result with no vo
        // and closes without opening the main screen or the login prompts.
        if (confirming) {
            onVerified(null)
            finish()
            return
        }
        Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("", BaseSimpleActivity.Transition.DEFAULT)
            .also { startActivity(it) }
        // Runs after the main screen is started but before finish, while this activity is still a
        // valid context.
        SessionManager.startLoginPrompts(this, vo)
        finish()
    }
}

// The names this screen gives the views of PinEntryBinding and of its toolbar.
private val PinEntryBinding.pinInput get() = firstPin
private val PinEntryBinding.pinConfirm get() = secondPin
private val PinEntryBinding.tvTitle get() = firstText
private val PinEntryBinding.tvMessage get() = secondText
private val PinEntryBinding.btnSelectAccount get() = thirdText
private val PinEntryBinding.btnVerify get() = fourthText
private val PinEntryBinding.layoutToolbar get() = includedBar
private val app.ui.binding.IncludedBinding.btnClose get() = closeButton
private val app.ui.binding.IncludedBinding.btnBack get() = backButton

// The spellings this screen uses for the event bus, the session and the events' fields.
private fun <T : Any> EventBus.listen(eventClass: Class<T>) = observe(eventClass)
private fun EventBus.bind(owner: Any, disposable: io.reactivex.disposables.Disposable) = register(owner, disposable)
private fun EventBus.publish(event: Any) = post(event)
/**
 * Reads SessionManager.authorized. showMessage and the FlagLabel handler both check it and set it
 * back to false after skipping one toast.
 */
private fun SessionManager.isToastSuppressed() = authorized
private fun SessionManager.setToastSuppressed(suppressed: Boolean) { authorized = suppressed }
private fun SessionManager.clear() = clearSession()
private fun SessionManager.saveUser(user: UserVO) = saveUserPrefs(user)
/**
 * A FlagLabel counts as a successful verification when its enabled field is true.
 */
private val FlagLabel.verified get() = enabled
private val FlagLabel.message get() = label
private val TermsValue.message get() = text
