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
import app.dialog.ListPickerDialog
import app.data.holder.AccountState
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import app.session.SessionManager
import app.util.InputFilters
import app.util.NumberUtil
import app.util.TextUtil

class SignOutActivity : BaseActivity<SearchPanelBinding, SignOutPresenter>(), SignOutScreen.SignOutView {
    private var confirmDialog: AlertDialogBuilder? = null
    private var reasons: List<SignOutReasonVO>? = null
    private var selectedReasonCode: String? = null
    private val textDisposables = CompositeDisposable()

    private fun initPresenter() {
        presenter.loadSignOutReasons(applicationContext)
    }

    private fun setupInputFields() = with(binding) {
        val user = SessionManager.getCachedUser()
        firstLabel.text = TextUtil.fromHtml(getString(
            R.string.sign_out__confirm,
            TextUtil.formatWithComma(user?.cashBal)
        ))
        searchInput.filters = arrayOf(
            InputFilters.text(),
            InputFilter.LengthFilter(500)
        )
    }

    private fun setListeners() = with(binding) {
        searchInput.setOnTouchListener { view, event ->
            // 스크롤 뷰 내부에서 edittext 의 스크롤이 정상적으로 처리되도록 하기 위함.
            if (view.hasFocus()) {
                contentScroll.requestDisallowInterceptTouchEvent(true)
                when (event.action and MotionEvent.ACTION_MASK) {
                    MotionEvent.ACTION_SCROLL -> {
                        contentScroll.requestDisallowInterceptTouchEvent(false)
                        return@setOnTouchListener true
                    }
                }
            }
            // Handle edittext's touch events.
            view.performClick()
        }

        thirdLabel.setOnClickListener {
            showReasonPicker(it)
        }

        footer.setOnClickListener {
            goToVerification()
        }

        firstIcon.setOnClickListener {
            finish()
        }
    }

    private fun showConfirmDialog(account: AccountState?) {
        if (account == null) return
        if (confirmDialog?.isShowing() == true) return

        val handler = ConfirmListener(this, account)
        confirmDialog = AlertDialogBuilder(
            context = this,
            message = getString(R.string.sign_out__confirm_withdraw),
            buttonListener = handler
        ).apply {
            if (!isFinishing) show()
        }
    }

    private fun goToVerification() {
        val intent = Intent(this, UserVerificationActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            it.putExtra(StringDecoder.decode(""), AccountAction.VERIFY)
        }
        startActivity(intent)
    }

    private fun showReasonPicker(view: View) {
        if (NumberUtil.negate(reasons?.size) == 0) return

        val textView = (view as TextView)
        val activeReasonIndex = reasons?.indexOfFirst {
            it.withdrawText == binding.thirdLabel.text.toString()
        } ?: -1
        val items = (reasons ?: emptyList())
            .map { it.withdrawText }
        val picker = ListPickerDialog.newInstance(items, activeReasonIndex, R.string.sign_out__withdraw_title) { text, index ->
            onReasonSelected(textView, text, index)
        }
        picker.show(supportFragmentManager, picker.tag)
    }

    private fun onReasonSelected(view: TextView, text: String, index: Int) {
        view.text = text
        selectedReasonCode = reasons
            ?.find { it.withdrawText == text }
            ?.withdrawCode
        updateButtonState()
    }

    private fun updateButtonState() {
        binding.footer.isEnabled = !selectedReasonCode.isNullOrEmpty()
                && binding.searchInput.text.toString().isNotEmpty()
    }

    private fun bindObservables() {
        textDisposables += RxTextView.textChanges(binding.searchInput)
            .subscribeBy(
                onError = { error ->
                    error.printStackTrace()
                },
                onNext = { text ->
                    if (text == null) return@subscribeBy
                    binding.secondLabel.text = TextUtil.fromHtml(getString(
                        R.string.sign_out__hint,
                        text.length
                    ))
                    updateButtonState()
                }
            )
        EventBus.register(
            this,
            EventBus.observe(AccountState::class.java)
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
        val user = sessionManager.getCachedUser()
        user?.cashBal = signOutReasonVO.cashBalance ?: ""
        sessionManager.setCachedUser(user)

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
                    finishAffinity()
                }
            }
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }
        if (!isFinishing) dialog.show()
    }

    override fun showWithdrawMessage(message: String) {
        val sessionManager = SessionManager
        if (sessionManager.authorized) {
            sessionManager.authorized = false
        } else {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        }
    }

    override fun showSignOutError(errorMessage: String) {
        val sessionManager = SessionManager
        if (sessionManager.authorized) {
            sessionManager.authorized = false
        } else {
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initPresenter()
        setupInputFields()
        setListeners()
        bindObservables()
    }

    override fun onDestroy() {
        textDisposables.clear()
        super.onDestroy()
    }
}
