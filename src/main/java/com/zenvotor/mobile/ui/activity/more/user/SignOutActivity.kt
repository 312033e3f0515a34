/*
 * Runs the account withdrawal screen, where the member picks a withdrawal reason, types a
 * free-text explanation, passes identity verification and then confirms. On create it asks the
 * presenter for the reasons. showReasons stores them, writes the returned balance into the cached
 * user and redraws the confirmation text. The footer button opens UserVerificationActivity tagged
 * with AccountAction.VERIFY. A matching AccountState arriving on EventBus opens a confirm dialog
 * whose positive button sends that account's withdrawCode, the chosen reason code and the typed
 * text to presenter.withdraw. confirmSignOut then clears both sessions and closes every activity
 * in the task.
 */
package com.zenvotor.mobile.ui.activity.more.user

import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast
import dialog.AlertDialogBuilder
import base.BaseActivity
import app.ui.binding.SearchPanelBinding
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.SignOutReasonVO
import strings.StringDecoder
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.jakewharton.rxbinding2.widget.RxTextView
import constants.ChargeSource.AccountAction
import com.zenvotor.mobile.ui.activity.more.user.SignOutScreen as SignOutContract
import app.dialog.ListPickerDialog
import app.data.holder.AccountState
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.session.SessionManager
import app.util.InputFilters
import util.formatWithComma
import util.fromHtml
import util.negate

class SignOutActivity : BaseActivity<SearchPanelBinding, SignOutPresenter>(), SignOutContract.SignOutView {
    /**
     * Kept so that a second VERIFY event arriving while the dialog is still up does not stack a
     * second dialog.
     */
    private var confirmDialog: AlertDialogBuilder? = null
    /**
     * Stays null until showReasons runs, so the picker cannot offer anything before the presenter
     * replies.
     */
    private var reasons: List<SignOutReasonVO>? = null
    /**
     * Holds the code sent to the withdrawal call, not the displayed copy; it is null until a
     * reason is picked, which keeps the footer disabled.
     */
    private var selectedReasonCode: String? = null

    private fun initPresenter() {
        presenter.loadSignOutReasons(applicationContext)
    }

    /**
     * Runs twice: once in onCreate with whatever balance is cached, and again after showReasons
     * has stored the balance the presenter returned.
     */
    private fun setupInputFields() = with(binding) {
        val user = SessionManager.cachedUser
        firstLabel.text = getString(
            R.string.sign_out__confirm,
            user?.cashBalance.formatWithComma()
        ).fromHtml
        searchInput.filters = arrayOf(
            InputFilters.text(),
            InputFilter.LengthFilter(500)
        )
    }

    private fun setListeners() = with(binding) {
        searchInput.setOnTouchListener { view, event ->
            // 스크롤 뷰 내부에서 edittext 의 스크롤이 정상적으로 처리되도록 하기 위함.
            if (view.hasFocus()) {
                // While the field has focus, the parent scroll view is told not to steal the
                // gesture, so the field can scroll its own text.
                contentScroll.requestDisallowInterceptTouchEvent(true)
                // Masking strips the pointer-index bits, so only the action kind is compared.
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        // On ACTION_SCROLL, interception is allowed again and the event is
                        // consumed here.
                        contentScroll.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Handle edittext's touch events.
            view.performClick()
        }

        reasonLabel.setOnClickListener {
            showReasonPicker(it)
        }

        footer.setOnClickListener {
            // Reached only when updateButtonState has enabled the footer.
            goToVerification()
        }

        firstIcon.setOnClickListener {
            finish()
        }
    }

    private fun showConfirmDialog(account: AccountState?) {
        if (account == null) return
        // Ignores a repeated verification result while the first dialog is still showing.
        if (confirmDialog?.isShowing() == true) return

        // Captures the verified account, so the positive button uses that account's withdrawCode.
        val handler = ConfirmListener(this, account)
        confirmDialog = AlertDialogBuilder(
            context = this,
            message = getString(R.string.sign_out__confirm_withdraw),
            buttonListener = handler
        ).apply {
            // Skips showing once the activity is finishing, so no window is attached to a dying
            // activity.
            if (!isFinishing) show()
        }
    }

    private fun goToVerification() {
        val intent = Intent(this, UserVerificationActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The VERIFY action is what the EventBus filter in bindObservables matches when
            // verification reports back.
            it.putExtra(StringDecoder.decode(""), AccountAction.VERIFY)
        }
        startActivity(intent)
    }

    private fun showReasonPicker(view: View) {
        if (reasons?.size.negate() == 0) return

        val textView = (view as TextView)
        // Preselects the reason whose copy matches the label; the index is -1 when nothing matches
        // or reasons is null, for example on first open.
        val activeReasonIndex = reasons?.indexOfFirst {
            it.withdrawCodeCopy == binding.reasonLabel.text.toString()
        } ?: -1
        val items = (reasons ?: emptyList())
            .map { it.withdrawCodeCopy }
        val picker = ListPickerDialog.Factory.newInstance(
            items = items,
            selectedItemIndex = activeReasonIndex,
            titleRes = R.string.sign_out__withdraw_title,
            selectListener = { text, index ->
                onReasonSelected(textView, text, index)
            }
        )
        picker.show(supportFragmentManager, picker.tag)
    }

    private fun onReasonSelected(view: TextView, text: String, index: Int) {
        view.text = text
        // Maps the displayed copy back to its code by first match, so duplicate copies resolve to
        // the earliest entry, and no match leaves the code null.
        selectedReasonCode = reasons
            ?.find { it.withdrawCodeCopy == text }
            ?.withdrawCode
        updateButtonState()
    }

    private fun updateButtonState() {
        // Both a picked reason code and non-empty text are required, for example reason chosen but
        // field empty keeps the button off.
        binding.footer.isEnabled = !selectedReasonCode.isNullOrEmpty()
                && binding.searchInput.text.toString().isNotEmpty()
    }

    private fun bindObservables() {
        // RxTextView emits the current text on subscribe, so the character counter is filled
        // immediately; the `+=` bridges this RxJava 2 subscription into the base class's
        // disposables.
        bindDisposables() += RxTextView.textChanges(binding.searchInput)
            .subscribeBy(
                onError = { error ->
                    error.printStackTrace()
                },
                onNext = { text ->
                    if (text == null) return@subscribeBy
                    binding.secondLabel.text = getString(
                        R.string.sign_out__hint,
                        text.length
                    ).fromHtml
                    updateButtonState()
                }
            )
        EventBus.register(
            this,
            EventBus.listen(AccountState::class.java)
                .filter { it.accountAction == AccountAction.VERIFY }
                .subscribeBy(
                    onError = { error ->
                        error.printStackTrace()
                    },
                    onNext = {
                        showConfirmDialog(it)
                    }
                )
        )
    }

    /**
     * Reads the activity's fields when the button is pressed, so any reason or text edited after
     * the dialog opened is still picked up.
     */
    private class ConfirmListener(
        private val activity: SignOutActivity,
        private val account: AccountState
    ) : AlertDialogBuilder.ButtonListener {
        override fun onPositive() {
            activity.presenter.withdraw(
                activity.applicationContext,
                account.withdrawCode,
                activity.selectedReasonCode.orEmpty(),
                activity.binding.searchInput.text.toString()
            )
        }

        override fun onNegative() {
        }
    }

    override fun getBindingInflater(): (LayoutInflater) -> SearchPanelBinding {
        return SearchPanelBinding::inflate
    }

    override fun createPresenter(): SignOutPresenter {
        return SignOutPresenter()
    }

    override fun showReasons(signOutReasonVO: SignOutReasonVO) {
        val sessionManager = SessionManager
        val user = sessionManager.cachedUser
        // A null balance from the response is stored as an empty string before the confirmation
        // label is formatted from it.
        user?.cashBalance = signOutReasonVO.cashBalance ?: ""
        sessionManager.setCachedUser(user)

        // Replacing the list does not clear an already selected code or label.
        reasons = signOutReasonVO.withdrawList
        setupInputFields()
    }

    override fun confirmSignOut() {
        val dialog = AlertDialogBuilder(
            context = this,
            message = getString(R.string.sign_out__final),
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    with(SessionManager) {
                        clearSession()
                        clearLocalSession()
                    }
                    // finishAffinity closes this activity and every one below it in the task after
                    // the session is cleared.
                    finishAffinity()
                }
            }
        ).apply {
            // The final dialog cannot be dismissed by back or outside taps, so confirm is the only
            // way out.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        if (!isFinishing) dialog.show()
    }

    override fun showWithdrawMessage(message: String) {
        val sessionManager = SessionManager
        // When the session is flagged authorized, the flag is cleared and no toast is shown; the
        // message appears only otherwise.
        if (sessionManager.authorized()) {
            sessionManager.setAuthorized(false)
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showSignOutError(errorMessage: String) {
        val sessionManager = SessionManager
        if (sessionManager.authorized()) {
            sessionManager.setAuthorized(false)
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reasons request starts first; the input fields are drawn from cached data meanwhile
        // and redrawn when the reply arrives.
        initPresenter()
        setupInputFields()
        setListeners()
        bindObservables()
    }
}

/** The reason the member picks: the binding's third label. */
private val SearchPanelBinding.reasonLabel: TextView get() = thirdLabel

/** The input subscriptions (RxBinding, RxJava 2) kept with the base's RxJava 3 subscriptions. */
private operator fun io.reactivex.rxjava3.disposables.CompositeDisposable.plusAssign(disposable: io.reactivex.disposables.Disposable) {
    // Disposing the RxJava 3 composite runs this action, which disposes the wrapped RxJava 2
    // subscription.
    add(io.reactivex.rxjava3.disposables.Disposable.fromAction { disposable.dispose() })
}
