/*
 * Runs a biometric sign-in or confirmation screen. onCreate reads an auth mode and a target from
 * the launching intent and builds an AuthHelper. The helper's callbacks either hand a successful
 * scan to the presenter or send the user to another auth screen. The presenter's results come back
 * through the show* view methods, which save the session, post a VerifyEvent or move to the next
 * activity. Event-bus subscriptions let other screens close this one or redirect it to identity
 * auth. The confirming flag, read once at creation, decides whether a successful login opens
 * MainActivity or only posts a verification and closes.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import base.BaseActivity
import base.BaseSimpleActivity as TransitionActivity
import biometric.AuthHelper
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.AccountInfo
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.net.models.EventVO
import com.zenvotor.mobile.net.models.PresentResultVO
import com.zenvotor.mobile.net.models.UploadVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.ui.activity.etc.SelectAccountActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import com.zenvotor.mobile.ui.activity.more.user.UserTextDecoder
import app.ui.binding.ItemImageTextBinding
import dialog.AlertDialogBuilder
import event.CloseEvent as FinishEvent
import event.IdentityAuthEvent
import app.data.holder.KeyDecoder
import codec.TextDecoder
import event.ValueDecoder
import event.VerifyEvent
import bus.EventBus
import app.util.Logger
import constant.Constants.AuthType
import constants.ChargeSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy

import app.dialog.SingleChoiceDialog
import app.prefs.AppPrefs
import app.session.SessionManager
import manager.UserManager

/**
 * Screen state is the mode, the target, the lazily built helper and the confirming flag; the
 * companion helpers receive the activity explicitly and read that state at call time.
 */
class BioAuthActivity : BaseActivity<ItemImageTextBinding, AuthContract.Presenter>(), AuthContract.View {

    /**
     * Stays PASSWORD unless the intent carries an AuthMode. PASSWORD sends a successful scan to
     * startAuth and shows secondText; any other mode sends it to requestAuth with the mode's code.
     */
    private var mode: ChargeSource.AuthMode = ChargeSource.AuthMode.PASSWORD

    /**
     * Null when the intent has no AuthType extra; it is forwarded unchanged to every screen this
     * one opens.
     */
    private var target: AuthType? = null

    /**
     * Built at most once per activity by setupAuthHelper; later setup calls reuse this instance.
     */
    private var authHelper: AuthHelper? = null

    /** Opened by UserManager.verify to confirm an action: a right biometric ends in [showVerify] and the screen closes. */
    private var confirming = false

    companion object {
        /**
         * The first call creates the helper and installs its callbacks. Every call, including
         * repeats from a container tap or onActivityResult, asks checkState(false) and calls
         * release when the state is LOCKED.
         */
        private fun setupAuthHelper(activity: BioAuthActivity) {
            if(activity.authHelper == null) {
                activity.authHelper = AuthHelper(activity).apply {
                    this.setCallback(object : AuthHelper.Callback {
                        override fun onTick(secTime: Int) {
                            // Nothing...
                        }

                        // The dialog cannot be dismissed by back or an outside touch, so the only
                        // way out is confirming. That opens PasswordAuthActivity with the current
                        // mode and target and finishes this screen.
                        override fun onLocked() {
                            AlertDialogBuilder(
                                activity,
                                message = activity.getString(R.string.auth_locked_message),
                                confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                                    override fun onConfirm() {
                                        val intent = Intent(
                                            activity,
                                            PasswordAuthActivity::class.java
                                        ).apply {
                                            this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                            this.putExtra("", TransitionActivity.Transition.SLIDE)
                                            this.putExtra(KeyDecoder.decode(""), getMode(activity))
                                            this.putExtra(PresentResultVO.decode(""), getTarget(activity))
                                        }

                                        activity.startActivity(intent)
                                        activity.finish()
                                    }
                                }
                            ).apply {
                                this.setCancelable(false)
                                this.setCanceledOnTouchOutside(false)
                            }.run {
                                // The isFinishing check keeps the dialog from being shown on an
                                // activity that is already closing.
                                if(!activity.isFinishing) this.show()
                            }
                        }

                        // On a failed scan, the positive button calls reset on the helper, fetched
                        // again through getAuthHelper. The negative button does nothing more.
                        override fun onRetry() {
                            AlertDialogBuilder(
                                activity,
                                message = activity.getString(R.string.auth_failure_message),
                                buttonListener = object : AlertDialogBuilder.ButtonListener {
                                    override fun onPositive() {
                                        getAuthHelper(activity)?.reset()
                                    }

                                    override fun onNegative() {
                                    }
                                }
                            ).apply {
                                this.setCancelable(false)
                                this.setCanceledOnTouchOutside(false)
                            }.run {
                                if(!activity.isFinishing) this.show()
                            }
                        }

                        // Reads the mode when the scan succeeds, not when the callback is built.
                        // In PASSWORD mode, startAuth gets the stored uuid and refresh token, each
                        // turned into an empty string when absent, plus the BIOMETRIC type. In any
                        // other mode, requestAuth gets the application context and the mode's
                        // code.
                        override fun onConfirm() {
                            when(getMode(activity)) {
                                ChargeSource.AuthMode.PASSWORD -> {
                                    activity.presenter.startAuth(
                                        activity,
                                        AppPrefs.uuid.orDefault(),
                                        AppPrefs.refreshToken.orDefault(),
                                        AuthType.BIOMETRIC
                                    )
                                }
                                else -> {
                                    activity.presenter.requestAuth(
                                        activity.applicationContext,
                                        getMode(activity).code,
                                        ValueDecoder.decode("")
                                    )
                                }
                            }
                        }
                    })
                }
            }

            activity.authHelper?.run {
                if(this.checkState(false) == AuthHelper.State.LOCKED) {
                    this.release()
                }
            }
        }

        /**
         * Both subscriptions are registered against this activity and delivered on the main
         * thread, because their handlers start activities and finish this one. An error only
         * prints its stack trace, and under RxJava it also ends that subscription.
         */
        private fun subscribeEvents(activity: BioAuthActivity) {
            EventBus.apply {
                register(
                    activity,
                    listen(IdentityAuthEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onNext = {
                                val intent = Intent(
                                    activity,
                                    IdentityAuthActivity::class.java
                                ).apply {
                                    // IdentityAuthEvent swaps this screen for IdentityAuthActivity
                                    // with the current target; FinishEvent just closes it.
                                    this.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    this.putExtra("", TransitionActivity.Transition.SLIDE)
                                    this.putExtra(TextDecoder.decode(""), getTarget(activity))
                                }

                                activity.startActivity(intent)
                                activity.finish()
                            }
                        )
                )
                register(
                    activity,
                    listen(FinishEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onNext = {
                                activity.finish()
                            }
                        )
                )
            }
        }

        /**
         * These accessors return the live fields, so callbacks created once still see later
         * changes to mode, target or helper.
         */
        private fun getMode(activity: BioAuthActivity) : ChargeSource.AuthMode = activity.mode
        private fun getTarget(activity: BioAuthActivity) : AuthType? = activity.target
        private fun getAuthHelper(activity: BioAuthActivity) : AuthHelper? = activity.authHelper
    }

    /**
     * The binding's container, secondText and includedBinding views are wired up in onCreate.
     */
    override fun getBindingInflater(): ((LayoutInflater) -> ItemImageTextBinding)
        = ItemImageTextBinding::inflate

    /**
     * onConfirm drives this presenter through startAuth or requestAuth.
     */
    override fun createPresenter() : BioAuthPresenter {
        return BioAuthPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A recreated instance closes at once, so it never sets up the helper, clicks or
        // subscriptions.
        if(savedInstanceState != null) {
            this.finish()
            return
        }

        // A missing extra, or one that is not an AuthMode, leaves mode at PASSWORD; the target
        // below follows the same rule with AuthType.
        intent?.run {
            (this.getSerializableExtra(AccountInfo.decode("")) as? ChargeSource.AuthMode)?.let {
                mode = it
            }
        }

        intent?.run {
            (this.getSerializableExtra(TextDecoder.decode("")) as? AuthType)?.let {
                target = it
            }
        }
        // Read once here; showUser checks it to choose between confirming and a full login.
        confirming = UserManager.takeConfirming()

        // Other authentication methods are offered only for the default mode
        binding.secondText.setVisibility(if(mode == ChargeSource.AuthMode.PASSWORD) View.VISIBLE else View.GONE)
        // The toolbar shows back and hides menu; back just finishes.
        with(binding.includedBinding) {
            menuButton.setVisibility(View.GONE)
            backButton.setVisibility(View.VISIBLE)
        }

        // Runs after mode and target are read, so an immediate callback already sees the intent
        // values.
        setupAuthHelper(this)

        binding.apply {
            // Tapping the container runs setup again, which releases a locked helper.
            container.setOnClickListener {
                setupAuthHelper(this@BioAuthActivity)
            }
            includedBinding.backButton.setOnClickListener {
                finish()
            }
            // The chooser opens with the current target. Choosing BIOMETRIC again does nothing.
            // Any other source opens its own intent with mode and target, and this screen
            // finishes.
            secondText.setOnClickListener {
                SingleChoiceDialog.create(target) { source, _ ->
                    if(source == AuthType.BIOMETRIC) return@create

                    val intent = source.createIntent(this@BioAuthActivity).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("", TransitionActivity.Transition.SLIDE)
                        putExtra(AccountInfo.decode(""), mode)
                        putExtra(TextDecoder.decode(""), target)
                    }

                    startActivity(intent)
                    finish()
                }.run {
                    this.show(
                        this@BioAuthActivity.supportFragmentManager,
                        this.getTag()
                    )
                }
            }
        }

        subscribeEvents(this)
    }

    override fun showMessage(message: String) {
        // Nothing...
    }

    /**
     * While SessionManager.authorized is true, an error only clears that flag and shows nothing. A
     * toast appears only when the flag was already false, so the first error after authorization
     * is silent.
     */
    override fun showError(message: String) {
        if(SessionManager.authorized) {
            SessionManager.authorized = false
        }
        else {
            Toast.makeText(
                this,
                message,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * A blocking dialog under the security title; confirming only closes it and leaves the screen
     * in place.
     */
    override fun showWarning(message: String) {
        AlertDialogBuilder(
            this@BioAuthActivity,
            resources.getString(R.string.security_title),
            message,
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                }
            }
        ).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }.run {
            if(!isFinishing) this.show()
        }
    }

    /**
     * Shows a blocking message instead of a spinner. Confirming clears the local session, opens
     * IdentityAuthActivity with CLEAR_TOP and finishes.
     */
    override fun showLoading() {
        AlertDialogBuilder(
            this,
            message = StringBuilder()
                .append(getString(R.string.rtc_error_exists))
                .append(TextDecoder.decode(""))
                .toString(),
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    SessionManager.clearLocalSession()

                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                            putExtra(
                                UserTextDecoder.decode(""),
                                Category.decode("")
                            )
                        }
                    )

                    finish()
                }
            }
        ).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }.run {
            if(!isFinishing) this.show()
        }
    }

    override fun onPinRegistered() {
        // Nothing...
    }

    /**
     * Posts the current mode together with verifyVO; the value is null when the call comes from
     * the confirming path in showUser.
     */
    override fun showVerify(verifyVO: VerifyVO?) {
        writeLog("")

        val params = VerifyEvent(
            mode,
            verifyVO
        )

        EventBus.post(
            params
        )
    }

    /**
     * User prefs and the cached user are saved first in both paths. When confirming, only a
     * VerifyEvent is posted before closing, and MainActivity is not opened.
     */
    override fun showUser(userVO: UserVO) {
        SessionManager.apply {
            updateInfo(userVO)
            cachedUser = userVO
            if (confirming) {
                showVerify(null)
                finish()
                return
            }

            // The login path opens MainActivity with CLEAR_TOP, then runs the login prompts with
            // biometricLogin = true, then finishes.
            startActivity(
                Intent(this@BioAuthActivity,
                    MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    putExtra("", TransitionActivity.Transition.SLIDE)
                }
            )
            startLoginPrompts(this@BioAuthActivity, userVO, biometricLogin = true)

            finish()
        }
    }

    override fun showBoard(boardVO: BoardVO) {
        // Nothing...
    }

    /**
     * addFlags adds SINGLE_TOP and CLEAR_TOP to any existing flags instead of replacing them; the
     * board list travels as one extra.
     */
    override fun showBoards(boards: ArrayList<*>) {
        startActivity(
            Intent(this, SelectAccountActivity::class.java).apply {
                addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
                putExtra("", boards)
            }
        )

        finish()
    }

    /**
     * next is compared with ApiConfig.Mode values. IDENTITY adds the target. RESET clears the
     * local session at confirm time and adds its own extra. Any other value opens
     * IdentityAuthActivity with only the transition extra.
     */
    override fun showResult(message: String, next: String) {
        AlertDialogBuilder(
            this,
            message = message,
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("", TransitionActivity.Transition.SLIDE)
                            if(next == ApiConfig.Mode.IDENTITY.value) {
                                putExtra(UserTextDecoder.decode(""), getTarget(this@BioAuthActivity))
                            }
                            if(next == ApiConfig.Mode.RESET.value) {
                                SessionManager.clearLocalSession()
                                putExtra(UploadVO.decode(""), UserTextDecoder.decode(""))
                            }
                        }
                    )
                    finish()
                }
            }
        ).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }.run {
            if(!isFinishing) this.show()
        }
    }

    /**
     * Like showResult's IDENTITY case, except the message comes from a decoder and the target is
     * always attached.
     */
    override fun showEmpty() {
        AlertDialogBuilder(
            this,
            message = TextDecoder.decode(""),
            confirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    startActivity(
                        Intent(this@BioAuthActivity,
                            IdentityAuthActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra("", TransitionActivity.Transition.SLIDE)
                            putExtra(EventVO.decode(""), getTarget(this@BioAuthActivity))
                        }
                    )

                    finish()
                }
            }
        ).apply {
            this.setCancelable(false)
            this.setCanceledOnTouchOutside(false)
        }.run {
            if(!isFinishing) this.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1 runs helper setup again; every other result is left to the
        // superclass.
        if(requestCode == 1) {
            setupAuthHelper(this@BioAuthActivity)
        }
    }
}

// The spellings this screen uses for the event bus, the session, the log and the models' decoders.
private fun <T : Any> EventBus.listen(eventClass: Class<T>) = observe(eventClass)
/**
 * Saving a user here means saveUserPrefs.
 */
private fun SessionManager.updateInfo(user: UserVO) = saveUserPrefs(user)
/**
 * Assigning cachedUser in showUser calls setCachedUser, and reading it calls getCachedUser.
 */
private var SessionManager.cachedUser: UserVO?
    get() = getCachedUser()
    set(value) = setCachedUser(value)
/**
 * Every log from this screen goes out at DEBUG level.
 */
private fun BioAuthActivity.writeLog(message: String) = Logger.log(Logger.Level.DEBUG, message)
/**
 * null becomes an empty string, so startAuth never receives a null uuid or token.
 */
private fun String?.orDefault() = this ?: ""
/**
 * Each model's decode maps to a differently named companion function; the AccountInfo and UploadVO
 * versions also accept null input.
 */
private fun AccountInfo.Companion.decode(value: Any?) = xorDecode(value)
private fun Category.Companion.decode(value: Any) = decryptString(value)
private fun EventVO.Companion.decode(value: Any) = decodeString(value)
private fun PresentResultVO.Companion.decode(value: Any) = decodeText(value)
private fun UploadVO.Companion.decode(value: Any?) = decodeString(value)
