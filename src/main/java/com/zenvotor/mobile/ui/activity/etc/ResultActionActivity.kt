/*
 * Shows the outcome of an authentication, charge or exchange step and routes the user onward from
 * it. onCreate reads the result type, flags, credentials and any pending action from the intent.
 * It then builds the matching panel, wires the buttons and subscribes to AccountState events on
 * the bus; the panel, button labels and click handlers all branch on resultType, so the intent
 * must be read first. The presenter reports back through the EtcContract.View callbacks, which
 * open dialogs or other screens. When a user is delivered, showUser caches it and routeAfterLogin
 * sends the user to PasswordAuthActivity or MainActivity, carrying the ticket taken from the
 * latest AccountState.
 */
package com.zenvotor.mobile.ui.activity.etc

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import base.BaseActivity
import base.BaseSimpleActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.DartVO
import com.zenvotor.mobile.net.models.SendGiftVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.ui.activity.cash.CashHistoryActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeDetailContract
import com.zenvotor.mobile.ui.activity.charge.ChargeExchangeGiftActivity
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import com.zenvotor.mobile.ui.activity.login.etc.FindUserIdActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import constants.ChargeSource
import app.ui.binding.LinearInfoBinding
import dialog.AlertDialogBuilder
import app.data.holder.AccountState
import event.CloseEvent
import event.LoginCompleteEvent
import app.data.holder.TermsValue
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.session.SessionManager
import app.util.InputFilters
import app.util.Logger
import widget.BoardItemView
import android.content.Context
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Every field below is set from the intent in onCreate, except ticket, which the bus subscription
 * sets and showMessage clears.
 */
class ResultActionActivity : BaseActivity<LinearInfoBinding, ResultActionPresenter>(), EtcContract.View {

    /**
     * Stays AUTH when the intent has no ResultType extra; the title, both button labels, the
     * visible panel, back handling and both click handlers branch on it.
     */
    private var resultType : ChargeSource.ResultType = ChargeSource.ResultType.AUTH
    /**
     * Only matter for AUTH results: either flag hides the gift button, and isFinalResult wins over
     * isSimpleResult in navigateAfterResult.
     */
    private var isSimpleResult : Boolean = false
    private var isFinalResult  : Boolean = false
    /**
     * A login from this screen runs only when both userId and password are non-empty, whether from
     * the gift button or a LOGIN AccountState.
     */
    private var userId  : String? = null
    private var password : String? = null
    /**
     * Passed to the presenter as soon as the extras are read.
     */
    private var pendingAction : ChargeSource.Action? = null
    /**
     * A non-null ticket makes showUser skip verification, and routeAfterLogin passes it to
     * PasswordAuthActivity.
     */
    private var ticket : String? = null

    override fun createPresenter(): ResultActionPresenter = ResultActionPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initResultView and setupListeners, which read the fields it fills.
        readIntentExtras()
        initResultView()
        setupListeners()
        subscribeEvents()
    }

    // region reading
    private fun readIntentExtras() {
        intent?.apply {
            // An extra of any other type is ignored, leaving the AUTH default.
            getSerializableExtra(DartVO.decodeString(""))?.let {
                (it as? ChargeSource.ResultType)?.let { type -> resultType = type }
            }
            getSerializableExtra(DartVO.decodeString(""))?.let {
                pendingAction = it as ChargeSource.Action
            }
            // Both flags fall back to false when the extra is absent.
            isSimpleResult =   getBooleanExtra(DartVO.decodeString(""), false)
            isFinalResult  =   getBooleanExtra(ChargeDetailContract.decode(""), false)
            // Null when absent, which blocks both login paths.
            userId         =   getStringExtra(DartVO.decodeString(""))
            password       =   getStringExtra(ChargeDetailContract.decode(""))
        }

        // Sent with the application context, before the result view is built.
        pendingAction?.let {
            presenter.requestAction(applicationContext, it)
        }
    }

    /**
     * Replaces the default back behaviour, so an AUTH result navigates by its flags instead of
     * only closing.
     */
    override fun onBackPressed() {
        handleBack()
    }

    // region interface
    override fun showResult(message: String, title: String) {
        // Confirming opens UserVerificationActivity in FIND_ID mode; back and outside touches
        // can't cancel the alert, so confirm is the only way out.
        val dialog = AlertDialogBuilder(this,
            messages = message,
            clickListener = object: AlertDialogBuilder.ConfirmDialogListener{
                override fun onConfirm() {
                    startActivity(
                        Intent(this@ResultActionActivity, UserVerificationActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra(SendGiftVO.decodeString(""), ChargeSource.AuthType.FIND_ID)
                        }
                    )
                }
            }
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // No dialog is opened while this screen is finishing.
        if(!isFinishing) dialog.show()
    }

    /**
     * Only the first element becomes a BoardItemView; a null or empty list adds nothing, and each
     * further call appends another view.
     */
    override fun showList(list: List<*>?) {
        if (!list.isNullOrEmpty()) {
            binding.boardContainer.addView(BoardItemView(this, list.first() as BoardVO))
        }
    }

    /**
     * CLEAR_TOP with SINGLE_TOP reuses a SelectAccountActivity already in the back stack and
     * removes the screens above it; this screen then finishes.
     */
    override fun showItems(list: ArrayList<*>) {
        startActivity(
            Intent(this, SelectAccountActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("", list)
            }
        )
        finish()
    }

    override fun showMessage(message: String) {
        // Dropping the ticket means a later showUser no longer skips verification because of it.
        ticket = null
        val dialog = AlertDialogBuilder(this,
            title = resources.getString(R.string.alert_self_authentication),
            messages = message,
            clickListener = EmptyDismissListener())
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if(!isFinishing) dialog.show()
    }

    /**
     * Errors are only logged; nothing is shown to the user.
     */
    override fun showError(message: String) {
        Logger.log(Logger.Level.ERROR, message)
    }

    /**
     * Caches the marked user, then goes straight to routeAfterLogin when a ticket is held or the
     * simple-password value differs from the decoded reference; otherwise it opens
     * UserVerificationActivity in VERIFY mode.
     */
    override fun showUser(vo: UserVO) {
        SessionManager.apply {
            // Set before caching so the cached copy carries it; routeAfterLogin later replaces it.
            vo.setExtra(ChargeDetailContract.decode(""))
            setCachedUser(vo)
            if(ticket != null || vo.getSimplePasswordSetValue() != DartVO.decodeString("")) {
                routeAfterLogin()
                // apply is inline, so this return leaves showUser and skips the verification
                // screen below.
                return
            }
        }
        startActivity(Intent(this, UserVerificationActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("", BaseSimpleActivity.Mode.NORMAL)
            putExtra(
                ChargeDetailContract.decode(""),
                ChargeSource.AuthType.VERIFY
            )
        })
    }

    /**
     * Entries take the same path as items: SelectAccountActivity opens and this screen finishes.
     */
    override fun showEntries(entries: ArrayList<*>) = showItems(entries)

    /**
     * Completion and an empty result both open UserVerificationActivity in LOGIN mode.
     */
    override fun onComplete() = showEmpty()

    /**
     * Unlike showItems, this screen is not finished and stays underneath.
     */
    override fun showEmpty() {
        startActivity(
            Intent(this, UserVerificationActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                putExtra("", BaseSimpleActivity.Mode.NORMAL)
                putExtra(
                    DartVO.decodeString(""),
                    ChargeSource.AuthType.LOGIN
                )
            }
        )
    }
    // endregion

    // region helpers

    // override superclass method for inflating view
    private val inflater: (LayoutInflater) -> LinearInfoBinding
        get() = BindingInflaterFunction

    override fun getBindingInflater() = inflater

    /**
     * Depends on readIntentExtras having run, since every label and the chosen panel come from
     * resultType and the two flags.
     */
    private fun initResultView() {
        binding.includedLayout.closeButton.visibility = View.GONE
        binding.includedLayout.backButton.visibility = View.VISIBLE
        binding.includedLayout.titleText.text = resultType.title(applicationContext)
        binding.historyButton.text = resultType.historyButtonText(applicationContext)
        binding.giftButton.text = resultType.giftButtonText(applicationContext)
        // Only the chosen panel is made visible and animated; the other two keep the visibility
        // the layout gives them.
        val layout : View = when(resultType) {
            ChargeSource.ResultType.AUTH -> {
                binding.authLayout.visibility = View.VISIBLE
                // A plain AUTH result keeps the gift button, which then starts a login, and widens
                // it to weight 1.5; a simple or final result hides it.
                if(!isSimpleResult && !isFinalResult) {
                    (binding.giftButton.layoutParams as LinearLayout.LayoutParams?)?.weight = 1.5f
                } else {
                    binding.giftButton.visibility = View.GONE
                }
                binding.authLayout
            }
            ChargeSource.ResultType.EXCHANGE -> {
                binding.exchangeLayout.visibility = View.VISIBLE
                binding.exchangeLayout
            }
            ChargeSource.ResultType.CHARGE -> {
                binding.chargeLayout.visibility = View.VISIBLE
                binding.chargeLayout
            }
        }
        // The bottom layout is made visible only once the panel's pop_in_2 animation ends, then
        // animates in with pop_in_1.
        layout.startAnimation(
            AnimationUtils.loadAnimation(this, R.anim.pop_in_2).apply {
                setAnimationListener(object: Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }
                    override fun onAnimationEnd(animation: Animation) {
                        binding.bottomLayout.visibility = View.VISIBLE
                        binding.bottomLayout.startAnimation(
                            AnimationUtils.loadAnimation(this@ResultActionActivity, R.anim.pop_in_1)
                        )
                    }
                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
            }
        )
    }

    private fun setupListeners() {
        // The handlers live in the companion and receive this activity, reading its resultType at
        // click time.
        binding.historyButton.setOnClickListener { onHistoryClick(this, it) }
        binding.giftButton.setOnClickListener { onGiftButtonClick(this, it) }
        binding.includedLayout.backButton.setOnClickListener { onBackClick(this, it) }
    }

    /**
     * AUTH navigates according to its flags; CHARGE and EXCHANGE only finish.
     */
    private fun handleBack() : Any? {
        return when(resultType) {
            ChargeSource.ResultType.AUTH -> {
                navigateAfterResult()
            }
            ChargeSource.ResultType.CHARGE, ChargeSource.ResultType.EXCHANGE -> finish()
        }
    }

    /**
     * Final result posts CloseEvent and finishes; simple result posts TermsValue and finishes;
     * otherwise IdentityAuthActivity opens with CLEAR_TOP and SINGLE_TOP, and this method calls no
     * finish.
     */
    private fun navigateAfterResult() {
        when {
            // Checked first, so a final result wins when both flags are set.
            isFinalResult -> {
                EventBus.post(CloseEvent())
                finish()
            }
            isSimpleResult -> {
                EventBus.post(TermsValue(DartVO.decodeString("")))
                finish()
            }
            else -> {
                startActivity(
                    Intent(
                        this,
                        IdentityAuthActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra(ChargeDetailContract.decode(""), DartVO.decodeString(""))
                    }
                )
            }
        }
    }

    /**
     * Under RxJava rules onError ends the stream, so after an error no further AccountState events
     * reach this screen.
     */
    private fun handleError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    private fun subscribeEvents() {
        EventBus.apply {
            // Events are moved to the main thread before filtering, since the handlers start
            // activities and use the presenter.
            addSubscription(
                this@ResultActionActivity,
                listen(AccountState::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter {
                        // An AccountState whose historyAction matches no AuthType name has a null
                        // authType and is dropped here.
                        it.authType == ChargeSource.AuthType.IDENTITY ||
                                it.authType == ChargeSource.AuthType.LOGIN ||
                                it.authType == ChargeSource.AuthType.VERIFY ||
                                it.authType == ChargeSource.AuthType.FIND_ID
                    }
                    .subscribeBy(onError = this@ResultActionActivity::handleError
                    ) {
                        when {
                            // FIND_ID hands the whole AccountState to FindUserIdActivity and
                            // leaves ticket unchanged.
                            it.authType == ChargeSource.AuthType.FIND_ID ->
                                startActivity(
                                    Intent(
                                        this@ResultActionActivity,
                                        FindUserIdActivity::class.java
                                    ).apply {
                                        flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        putExtra(DartVO.decodeString(""), it)
                                    }
                                )
                            else -> {
                                // Every other type stores its ticket first, so the login result
                                // and routeAfterLogin see it.
                                ticket = it.ticket
                                when {
                                    it.authType == ChargeSource.AuthType.LOGIN -> {
                                        // LOGIN logs in with the intent's credentials and the
                                        // current device id, but only when both credentials are
                                        // present.
                                        if (!userId.isNullOrEmpty() && !password.isNullOrEmpty()) {
                                            activityScope.launch {
                                                // The 100 ms wait runs in activityScope, so the main
                                                // thread that delivered the event is not blocked.
                                                delay(100L)
                                                presenter.login(
                                                    this@ResultActionActivity,
                                                    userId!!,
                                                    password!!,
                                                    ChargeSource.LoginType.ID_PASSWORD,
                                                    InputFilters.current()
                                                )
                                            }
                                        }
                                    }
                                    else ->
                                        routeAfterLogin()
                                }
                            }
                        }
                    }
            )
        }
    }

    /**
     * Refreshes the session with the cached user and recaches it with a replaced extra before
     * choosing the next screen.
     */
    private fun routeAfterLogin() {
        SessionManager.apply {
            getCachedUser()?.let {
                updateUser(it)
                it.setExtra("")
                setCachedUser(it)
            }
            // A match opens PasswordAuthActivity in the SIGN_IN flow with the ticket, in a new
            // task that clears the current one; otherwise MainActivity opens, LoginCompleteEvent
            // is posted and this screen finishes. A null cached user never matches, so it takes
            // the MainActivity branch.
            if(getCachedUser()?.getSimplePasswordSetValue() == ChargeDetailContract.decode("")) {
                startActivity(
                    Intent(
                        this@ResultActionActivity,
                        PasswordAuthActivity::class.java
                    ).apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        putExtra(DartVO.decodeString(""), ChargeSource.Flow.SIGN_IN)
                        putExtra(ChargeDetailContract.decode(""), ticket)
                    }
                )
            } else {
                startActivity(
                    Intent(this@ResultActionActivity, MainActivity::class.java).apply {
                        flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        putExtra("", BaseSimpleActivity.Mode.NORMAL)
                    }
                )
                EventBus.post(LoginCompleteEvent())
                finish()
            }
        }
    }
    // endregion

    companion object {

        // region click listeners
        private fun onGiftButtonClick(activity: ResultActionActivity, it: View) {
            // CHARGE and EXCHANGE open the gift screen; AUTH logs in with the intent's
            // credentials, passing no device id, unlike the bus-driven login, and does nothing if
            // either credential is empty.
            when(activity.resultType) {
                ChargeSource.ResultType.CHARGE, ChargeSource.ResultType.EXCHANGE -> {
                    activity.startActivity(
                        Intent(activity, ChargeExchangeGiftActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                        }
                    )
                }
                ChargeSource.ResultType.AUTH -> {
                    if (!activity.userId.isNullOrEmpty() && !activity.password.isNullOrEmpty()) {
                        activity.presenter.login(activity, activity.userId!!, activity.password!!, ChargeSource.LoginType.ID_PASSWORD)
                    }
                }
            }
        }

        private fun onHistoryClick(activity: ResultActionActivity, it: View) {
            // CHARGE and EXCHANGE both open CashHistoryActivity, EXCHANGE adding a true flag; AUTH
            // reuses the back navigation.
            when(activity.resultType) {
                ChargeSource.ResultType.CHARGE -> {
                    activity.startActivity(
                        Intent(activity, CashHistoryActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        }
                    )
                }
                ChargeSource.ResultType.EXCHANGE -> {
                    activity.startActivity(
                        Intent(activity, CashHistoryActivity::class.java).apply {
                            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            putExtra(ChargeDetailContract.decode(""), true)
                        }
                    )
                }
                ChargeSource.ResultType.AUTH -> {
                    activity.navigateAfterResult()
                }
            }
        }

        /**
         * Takes the same path as the system back key.
         */
        private fun onBackClick(activity: ResultActionActivity, it: View) {
            activity.handleBack()
        }
        // endregion
    }
}

// The layout's views under the names of the result screen's parts
private val LinearInfoBinding.giftButton get() = labelText
/**
 * These aliases only rename generated binding views, so initResultView and setupListeners reach
 * the layout through them.
 */
private val LinearInfoBinding.historyButton get() = valueText
private val LinearInfoBinding.authLayout get() = rowLayout
private val LinearInfoBinding.boardContainer get() = detailLayout
private val LinearInfoBinding.bottomLayout get() = captionText
private val LinearInfoBinding.chargeLayout get() = footerText
private val LinearInfoBinding.exchangeLayout get() = footerLayout

// The alert under the argument names this screen gives it
private fun AlertDialogBuilder(
    context: Context,
    title: CharSequence? = null,
    messages: CharSequence?,
    clickListener: AlertDialogBuilder.ConfirmDialogListener?
) = dialog.AlertDialogBuilder(context, title, messages, clickListener)

// The member's fields, the verification result and the bus under the names this screen uses
private fun UserVO.setExtra(value: String) { extra = value }
private fun UserVO.getSimplePasswordSetValue(): String = simplePasswordSet
/**
 * Matched by enum name against AuthType values; a null historyAction or a name without a
 * counterpart yields null.
 */
private val AccountState.authType: ChargeSource.AuthType?
    get() = ChargeSource.AuthType.values().firstOrNull { it.name == historyAction?.name }
/**
 * The ticket is read from the state's message field.
 */
private val AccountState.ticket: String get() = message
private fun EventBus.addSubscription(owner: Any, disposable: Disposable) = register(owner, disposable)
private fun <T : Any> EventBus.listen(eventClass: Class<T>): Observable<T> = observe(eventClass)

// The device the login is made on
private fun InputFilters.current(): String = InputFilters.Factory.deviceId()
