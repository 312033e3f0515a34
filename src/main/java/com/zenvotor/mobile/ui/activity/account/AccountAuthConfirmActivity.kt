/*
 * Runs the screen where the user types an authentication number for an account, under a countdown
 * that locks the entry when it runs out. onCreate subscribes to the view model's events, starts
 * the countdown, fills the account and code texts and term chips from intent extras, then attaches
 * listeners and a text watcher. Confirm passes the extras and the typed number to the view model's
 * submitAccount; a Cancelled event stops the countdown and offers the completion screen, while a
 * Message event shows its text. The countdown's one disposable is shared by startCountdown, the
 * Cancelled handler, the timeout branch and onDestroy.
 */
package com.zenvotor.mobile.ui.activity.account

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import base.BaseActivity2
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.ui.activity.more.user.UserAction
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding2.widget.RxTextView
import app.ui.binding.FormFieldBinding
import dialog.AlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import strings.StringDecoder
import app.util.DateUtil
import widget.LabelChip
import java.util.Calendar
import java.util.concurrent.TimeUnit
import android.content.Context
import app.ui.binding.IncludedBinding

class AccountAuthConfirmActivity : BaseActivity2<FormFieldBinding, AccountAuthViewModel>(), View.OnFocusChangeListener {
    /**
     * The view model is created on first access of viewModel and lives as long as this activity's
     * ViewModelStore.
     */
    private val viewModelHolder = viewModels<AccountAuthViewModel>()
    /**
     * Holds only the countdown subscription; startCountdown disposes any earlier one before
     * replacing it.
     */
    private var disposable: Disposable? = null

    override val viewModel: AccountAuthViewModel
        get() = viewModelHolder.value

    private val inflater: (LayoutInflater) -> FormFieldBinding
        get() = FormFieldBinding::inflate

    override fun getBindingInflater() = inflater

    /**
     * Extras are read lazily on first use and are null when absent; setupViews shows them as they
     * are, while onConfirmClick falls back with orEmpty.
     */
    private val extraName: String? by lazy { intent?.getStringExtra(UserAction.decodeString("")) }
    private val extraPhone: String? by lazy { intent?.getStringExtra(StringDecoder.decodeString("")) }
    private val extraAccount: String? by lazy { intent?.getStringExtra(StringDecoder.decodeString("")) }
    private val extraCode: String? by lazy { intent?.getStringExtra(UserAction.decodeString("")) }
    private val extraBank: String? by lazy { intent?.getStringExtra(StringDecoder.decodeString("")) }

    /**
     * Observing comes first so no event is missed; countdown ticks are delivered on the main
     * thread, so their first text update runs only after onCreate returns.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        loadExpiry()
        setupViews()
        setupListeners()
        bindInputWatcher()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

    private fun observeViewModel() {
        // Observing with this activity as owner delivers events only while it is at least started
        // and drops the observer on destroy.
        viewModel.authEvents().observe(this) { event ->
            when (event) {
                is AccountAuthEvent.Cancelled -> {
                    // Stopping the countdown here keeps the timeout dialog from appearing on top
                    // of this one.
                    disposable?.dispose()
                    AlertDialogBuilder(
                        context = this,
                        storyText = getString(R.string.complete_transfer_sug),
                        onConfirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                            override fun onConfirm() {
                                val intent = Intent(this@AccountAuthConfirmActivity, AccountAuthCompleteActivity::class.java)
                                // SINGLE_TOP reuses the completion screen if it is already on top
                                // instead of stacking a second copy.
                                intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                this@AccountAuthConfirmActivity.startActivity(intent)
                            }
                        }
                    ).also {
                        // Neither back nor an outside tap dismisses this dialog, so the user has
                        // to confirm.
                        it.setCancelable(false)
                        it.setCanceledOnTouchOutside(false)
                        // Showing a dialog for an activity that is finishing can fail because its
                        // window is going away.
                        if (!isFinishing) {
                            it.show()
                        }
                    }
                }
                is AccountAuthEvent.Message -> {
                    AlertDialogBuilder(
                        context = this,
                        storyText = event.message,
                        onConfirmListener = object : AlertDialogBuilder.ConfirmDialogListener {
                            override fun onConfirm() {}
                        }
                    ).also {
                        if (!isFinishing) {
                            it.show()
                        }
                    }
                }
            }
        }
    }

    /**
     * The deadline is 2 minutes from now in test mode and 15 minutes otherwise.
     */
    private fun loadExpiry(){
        startCountdown(
            DateUtil.shiftDateTime(
                DateUtil.getSimpleDateTimeNow(UserAction.decodeString("")),
                minute = if (ApiConfig.testMode) 2 else 15,
                format = StringDecoder.decodeString("")
            )
        )
    }

    /**
     * Ticks first at once and then every second; observeOn moves each tick to the main thread
     * before views are touched.
     */
    private fun startCountdown(expireTimeStamp: Long){
        disposable?.dispose()
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }) {
                // 남은 시간을 분:초 형식으로 표시
                val remainMillis = expireTimeStamp - Calendar.getInstance().timeInMillis
                // Example: 125000 ms left gives 125000 / 60000 % 60 = 2 minutes and 125000 / 1000
                // % 60 = 5 seconds. When the time has run out, the timeout branch below replaces
                // this text.
                binding.timerText.text = String.format(
                    StringDecoder.decodeString(""),
                    remainMillis / 60000 % 60,
                    remainMillis / 1000 % 60
                )

                // The clock is read again here rather than testing remainMillis, so the two
                // readings can differ by a few milliseconds.
                if (Calendar.getInstance().timeInMillis >= expireTimeStamp) {
                    // Disposing from inside its own tick stops all later ticks.
                    disposable?.dispose()
                    // Clearing the field fires the text watcher, which disables the confirm
                    // button.
                    binding.authNumberInput.setText("")
                    binding.authNumberInput.isEnabled = false

                    binding.timerText.text = UserAction.decodeString("")
                    // The adapter at the end of the file drops message and negativeText;
                    // onNegative does nothing.
                    AlertDialogBuilder(
                        context = this,
                        storyText = resources.getString(R.string.fb_no_time),
                        message = resources.getString(R.string.cert_btn),
                        negativeText = getString(R.string.account_auth_timeout_cancel),
                        action = object : AlertDialogBuilder.ButtonListener {
                            override fun onPositive() {
                                val intent = Intent(this@AccountAuthConfirmActivity, AccountAuthReadyActivity::class.java)
                                // CLEAR_TOP with SINGLE_TOP returns to an existing ready screen in
                                // the task and removes the activities above it, this one included.
                                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                this@AccountAuthConfirmActivity.startActivity(intent)
                            }

                            override fun onNegative() {}
                        }
                    ).also {
                        if (!this.isFinishing) {
                            it.show()
                        }
                    }
                }
            }
    }

    private fun setupViews() {
        // This screen shows a back button in the header instead of a close button.
        binding.header.closeButton.visibility = View.GONE
        binding.header.backButton.visibility = View.VISIBLE

        binding.accountText.text = extraAccount
        binding.codeText.text = extraCode
        // Each call appends two more chips; setupViews runs once per onCreate, so a recreated
        // activity starts again from its layout.
        binding.termsLayout.apply {
            addView(
                LabelChip(context, getString(R.string.loan_term1), color = Color.parseColor(UserAction.decodeString(""))))
            addView(
                LabelChip(context, getString(R.string.loan_term2), color = Color.parseColor(StringDecoder.decodeString(""))))
        }
    }

    private fun setupListeners() {
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.header.backButton.setOnClickListener { closeActivity(it) }
        // The activity itself is the focus listener; onFocusChange swaps the hint.
        binding.authNumberInput.onFocusChangeListener = this
    }

    private fun bindInputWatcher() {
        // textChanges emits the current text as soon as it is subscribed, so the button's state is
        // set at start: disabled while the field is empty.
        compositeDisposable += RxTextView.textChanges(binding.authNumberInput)
            .subscribeBy(onError = { it.printStackTrace() }) {
                it?.let {
                    // Reads the view's text rather than the emitted value; both hold the same
                    // characters.
                    if (binding.authNumberInput.text.toString().isNotEmpty()) {
                        binding.confirmButton.isEnabled = true
                    } else {
                        binding.confirmButton.isEnabled = false
                    }
                }
            }
    }

    /**
     * The view argument is not used. Missing extras are sent as empty strings.
     */
    private fun onConfirmClick(view: View) {
        viewModel.submitAccount(
            context = applicationContext,
            customerId = extraPhone.orEmpty(),
            customerName = extraName.orEmpty(),
            clientCode = extraBank.orEmpty(),
            authNumber = binding.authNumberInput.text.toString()
        )
    }

    private fun closeActivity(view: View) {
        finish()
    }

    override fun onFocusChange(view: View, focus: Boolean) {
        if (view is EditText) {
            // Only the auth number field has a layout mapped here; for any other EditText the
            // result is null and no hint changes.
            val inputView: TextInputLayout? = when (view) {
                binding.authNumberInput -> binding.authNumberLayout
                else -> null
            }
            // hint값을 포커싱 처리함
            inputView?.hint = if (focus) getString(R.string.acc_hint_msg2) else getString(R.string.acc_hint_msg1)
        }
    }
}

// The layout's views under the names this screen gives them
private val FormFieldBinding.header: IncludedBinding get() = includedLayout
private val FormFieldBinding.confirmButton get() = hintLabel
private val FormFieldBinding.authNumberInput get() = inputField
private val FormFieldBinding.authNumberLayout get() = inputLayout
private val FormFieldBinding.accountText get() = errorText
private val FormFieldBinding.codeText get() = helperText
private val FormFieldBinding.timerText get() = titleText
private val FormFieldBinding.termsLayout get() = rowLayout

// The alert under the argument names this screen gives it: the story is the message, [message] the label of
// the button (the dialog's buttons have fixed labels)
@Suppress("UNUSED_PARAMETER")
private fun AlertDialogBuilder(
    context: Context,
    storyText: CharSequence?,
    message: CharSequence? = null,
    negativeText: CharSequence? = null,
    onConfirmListener: AlertDialogBuilder.ConfirmDialogListener? = null,
    action: AlertDialogBuilder.ButtonListener? = null
) = dialog.AlertDialogBuilder(context, message = storyText, listener = onConfirmListener, buttonListener = action)

// The countdown's end: [minute] minutes after [dateTime], read with [format]. A date that can't be read with its
// pattern (a hidden pattern is "" at run time) counts from now.
private fun DateUtil.Companion.getSimpleDateTimeNow(format: String): String = formatNow(format)
/**
 * A positive result from shiftDateMillis is used as is; otherwise the deadline counts from now,
 * e.g. 15 minutes gives now + 900000 ms. Multiplying by a Long keeps the product from overflowing
 * Int.
 */
private fun DateUtil.Companion.shiftDateTime(dateTime: String, minute: Int, format: String): Long =
    shiftDateMillis(dateTime, minutes = minute, pattern = format).takeIf { it > 0 }
        ?: (Calendar.getInstance().timeInMillis + minute * 60_000L)

// The text watcher's Rx 2 subscription, ended with the screen's Rx 3 disposables
private operator fun io.reactivex.rxjava3.disposables.CompositeDisposable.plusAssign(disposable: Disposable) {
    // Wraps the Rx 2 subscription in an Rx 3 Disposable whose dispose calls the Rx 2 one, so
    // clearing or disposing the composite ends the watcher.
    add(io.reactivex.rxjava3.disposables.Disposable.fromAction(disposable::dispose))
}
