package com.zenvotor.mobile.ui.activity.login.auth

import dialog.AlertDialogBuilder
import app.support.EventTracker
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
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcScreen
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.net.models.XecureVO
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
import io.reactivex.rxjava3.kotlin.subscribeBy
import event.CloseEvent
import app.data.holder.FlagLabel
import event.IdentityAuthEvent
import event.VerifyEvent
import app.data.holder.TermsValue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.prefs.AppPrefs
import app.session.SessionManager
import app.util.Logger
import app.util.PinFormatter
import util.ViewUtil

class PasswordAuthActivity : BaseActivity<PinEntryBinding, PasswordAuthPresenter>(), AuthContract.View {
    private var authMode: ChargeSource.AuthMode = ChargeSource.AuthMode.PASSWORD
    private var accountKind: AuthType? = null
    private var userKey: String? = null
    private var returnResult = false
    private var failCount = 0
    private var suppressPinWatcher = false

    /** 인증 성공여부에 따라 분기 */
    private var verificationPassed = false

    override fun getBindingInflater(): (LayoutInflater) -> PinEntryBinding = PinEntryBinding::inflate

    /** MVP 패턴을 구현하기 위해 프리젠터를 초기화.  */
    override fun createPresenter() = PasswordAuthPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 여러개 띄워질때 화면 종료
        if (savedInstanceState != null) {
            finish()
            return
        }

        readIntentExtras()
        updateViews()
        bindListeners()
        bindStreams()
    }

    /** resume 시 실패 횟수를 점검하고 분석을 위해 현재 페이지 정보를 보냅니다. */
    override fun onResume() {
        super.onResume()
        showFailLimitDialog()
        EventTracker.trackScreen(
            if (isPinAuthMode()) AuthResetContract.decode("") else AuthContract.decode(""),
            PasswordAuthActivity::class.java.simpleName,
        )
    }

    override fun onBackPressed() {
        // 확인 PIN 입력 중이면 첫 입력 상태로 돌아갑니다.
        if (isPinAuthMode() && binding.secondPin.visibility == View.VISIBLE) {
            resetPinInput()
            return
        }
        super.onBackPressed()
    }

    /** Intent 기본정보를 읽는다. */
    private fun readIntentExtras() {
        intent?.apply {
            (getSerializableExtra(AuthContract.decode("")) as? ChargeSource.AuthMode)?.let { authMode = it }
            (getSerializableExtra(AuthContract.decode("")) as? AuthType)?.let { accountKind = it }
            getStringExtra(AuthContract.decode(""))?.let { userKey = it }
            returnResult = getBooleanExtra(AuthResetContract.decode(""), false)
        }
    }

    /** UI 구성 */
    private fun updateViews() {
        binding.firstText.text = if (authMode == ChargeSource.AuthMode.PIN_INPUT) getString(R.string.TITLE_CHECK_PASSWORD) else getString(R.string.TITLE_SET_PASSWORD)

        binding.firstPin.setAnimationEnable(true)
        binding.secondPin.setAnimationEnable(true)

        binding.thirdText.visibility = if (authMode == ChargeSource.AuthMode.PASSWORD) View.VISIBLE else View.GONE

        binding.includedBar.closeButton.visibility = View.GONE
        binding.includedBar.backButton.visibility = View.VISIBLE

        binding.fourthText.visibility = if (isPinAuthMode() || authMode == ChargeSource.AuthMode.PASSWORD) View.GONE else View.VISIBLE

        showKeyboardDelayed()
    }

    private fun bindListeners() {
        // 확인 PIN이 비어 있을 때 지우기 키를 누르면 PIN 입력상태를 초기화합니다.
        binding.secondPin.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_DEL && event.action == KeyEvent.ACTION_UP) {
                if (binding.secondPin.text.toString().isEmpty()) {
                    resetPinInput()
                }
            }
            false
        }

        binding.thirdText.setOnClickListener {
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

        binding.fourthText.setOnClickListener {
            Intent(this, UserVerificationActivity::class.java)
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(AuthContract.decode(""), ChargeSource.AccountAction.VERIFY)
                .let(::startActivity)
        }

        binding.includedBar.backButton.setOnClickListener {
            finish()
        }
    }

    private fun bindStreams() {
        // 입력값을 자동으로 지운 경우엔 감지하지 않음
        disposables += binding.firstPin
            .textChanges()
            .filter { !suppressPinWatcher }
            .subscribeBy(onNext = ::onPinTextChanged, onError = {
                it.printStackTrace()
            })

        // 입력값을 자동으로 지운 경우엔 감지하지 않음
        disposables += binding.secondPin
            .textChanges()
            .filter { !suppressPinWatcher }
            .subscribeBy(onNext = ::onConfirmTextChanged, onError = { it.printStackTrace() })

        // 본인인증 요청 이벤트 수신
        EventBus.observe(IdentityAuthEvent::class.java)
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
            }).also { EventBus.register(this, it) }

        // 종료 이벤트 수신
        EventBus.observe(CloseEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = {
                finish()
            }, onError = {
                it.printStackTrace()
            })
            .also { EventBus.register(this, it) }

        // 인증 요청 이벤트 수신
        EventBus.observe(AccountState::class.java)
            .filter {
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
            }).also { EventBus.register(this, it) }

        // 인증결과 수신
        EventBus.observe(FlagLabel::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { event ->
                if (event.enabled) { // 인증성공
                    verificationPassed = true
                    Intent(this, UserVerificationActivity::class.java)
                        .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra(AuthResetContract.decode(""), ChargeSource.AccountAction.VERIFY)
                        .let { startActivity(it) }

                    return@subscribeBy
                }

                val message = event.label

                if (message != null) {
                    if (SessionManager.authorized) {
                        SessionManager.authorized = false
                    } else {
                        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                    }
                }
            }, onError = {
                it.printStackTrace()
            })
            .also { EventBus.register(this, it) }

        // 스낵바 이벤트 수신
        EventBus.observe(TermsValue::class.java)
            .filter {
                !isPinAuthMode()
            }
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onNext = { event ->
                findViewById<View?>(android.R.id.content)?.let {
                    val snackbar = Snackbar.make(it, event.text, Snackbar.LENGTH_SHORT)
                    snackbar.show()
                }
            }, onError = {
                it.printStackTrace()
            })
            .also { EventBus.register(this, it) }
    }

    /** 첫 PIN 입력. PIN 확인 모드에서는 6자리가 되면 확인 PIN 입력으로 넘어갑니다. */
    private fun onPinTextChanged(text: CharSequence?) {
        if (text == null) {
            return
        }
        if (text.toString().length == 6 && isPinAuthMode()) {
            binding.secondText.apply {
                this.text = getString(2131886621)
                setTextColor(getColor(R.color.pin_message))
            }
            binding.secondPin.apply {
                visibility = View.VISIBLE
                setText("")
                requestFocus()
            }
            binding.firstPin.visibility = View.GONE
        } else if (text.toString().length == 6) {
            submitPassword()
        }
    }

    /** 확인 PIN 입력. 첫 입력과 다르면 확인 입력을 초기화합니다. */
    private fun onConfirmTextChanged(pin: CharSequence?) {
        if (pin == null) {
            return
        }
        if (pin.toString().length == 6 && binding.firstPin.text.toString() != pin.toString()) {
            binding.secondText.apply {
                text = getString(R.string.ERROR_INCORRECT_PIN)
                setTextColor(getColor(R.color.pin_error))
            }
            // 비밀번호 불일치로 입력값을 초기화할 때는 감지하지 않음
            suppressPinWatcher = true
            binding.secondPin.setText("")
            suppressPinWatcher = false
        } else if (pin.toString().length == 6) {
            submitPassword()
        }
    }

    private fun submitPassword() {
        if (isPinAuthMode()) {
            presenter.verifyPassword(
                applicationContext,
                userKey ?: "",
                binding.firstPin.text.toString(),
                returnResult,
            )
        } else {
            if (authMode == ChargeSource.AuthMode.PASSWORD) {
                presenter.startAuth(
                    this,
                    PinFormatter.encodeId(AppPrefs.uuid),
                    binding.firstPin.text.toString(),
                    AuthType.PIN,
                )
            } else {
                presenter.registerPin(
                    applicationContext,
                    authMode.code,
                    AuthContract.decode(""),
                    PinFormatter.encodePin(binding.firstPin.text.toString()),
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
        if (failCount < 5) {
            return
        }

        AlertDialogBuilder(
            this,
            message = getString(R.string.ALERT_ACCOUNT_NOT_AUTHED),
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    if (verificationPassed) {
                        Intent(this@PasswordAuthActivity, UserVerificationActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            .putExtra(
                                ExchangeAccountVO.decodeString(""),
                                ChargeSource.AccountAction.VERIFY,
                            ).apply { startActivity(this) }
                    } else {
                        presenter.resetLimit(applicationContext)
                    }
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

    /** 경고 다이얼로그를 노출하고 실패 횟수를 늘립니다. */
    override fun showWarning(message: String) {
        AlertDialogBuilder(
            this,
            title = resources.getString(R.string.WARNING),
            message = message,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    failCount += 1
                    binding.firstPin.setText("")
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
                override fun onConfirm() {
                    binding.firstPin.setText("")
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
        activityScope.launch {
            delay(100)
            ViewUtil.showKeyboard(binding.firstPin)
        }
    }

    private fun updateMessage(message: String) {
        binding.secondText.text = message
    }

    private fun resetPinInput() {
        binding.secondText.apply {
            text = getString(R.string.INPUT_PIN_CONFIRM)
            setTextColor(getColor(R.color.pin_message))
        }

        binding.secondPin.visibility = View.GONE

        suppressPinWatcher = true
        binding.secondPin.setText("")
        suppressPinWatcher = false

        binding.firstPin.visibility = View.VISIBLE
        binding.firstPin.requestFocus()
    }

    override fun showMessage(message: String) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showLoading() {
        AlertDialogBuilder(
            this,
            message = "${getString(R.string.INPUT_AUTH_LOADING)}${AuthResetContract.decode("")}",
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    SessionManager.clearSession()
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
                        presenter
                            .startAuth(this@PasswordAuthActivity, PinFormatter.encodeId(AppPrefs.uuid), binding.firstPin.text.toString(), AuthType.PIN)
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
            EventBus.post(
                TermsValue(AuthContract.decode("")),
            )
            finish()
        }
    }

    override fun showEmpty() {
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
        Intent(this, SelectAccountActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .putExtra("", boards)
            .let {
                startActivity(it)
            }
        finish()
    }

    // 이 화면에서는 사용하지 않음
    override fun showBoard(vo: BoardVO) {
    }

    override fun showVerify(vo: VerifyVO?) {
        updateMessage("")

        Logger.log(
            Logger.Level.DEBUG,
            "${AuthResetContract.decode("")}$authMode",
        )

        // 인증결과 전달
        EventBus.post(
            VerifyEvent(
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
                            if (type == ApiConfig.Type.ACCOUNT.code) {
                                putExtra(AuthState.decode(""), accountKind)
                            }
                            if (type == ApiConfig.Type.CARD.code) {
                                SessionManager.clearSession()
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

    override fun showUser(vo: UserVO) {
        SessionManager.saveUserPrefs(vo)
        SessionManager.updateUser(vo)
        Intent(this, MainActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("", BaseSimpleActivity.Transition.DEFAULT)
            .also { startActivity(it) }
        finish()
    }
}
