/*
 * Shows a cash history screen for the entry pair passed in the intent. onCreate attaches the view
 * model observers, submits both intent extras when they are present, sets the header, subscribes
 * to bus events and wires the buttons. The history LiveData fills the list, toggles the withdraw
 * button and computes a total; result messages lead to dialogs, a web view launch, logging or a
 * toast. The entry confirmed in the withdraw dialog is kept in selectedHistory, which
 * bus-triggered reloads re-request and the warning result logs and then clears.
 */
package com.zenvotor.mobile.ui.activity.cash

import constants.ChargeSource
import base.BaseActivity2
import bus.EventBus
import app.data.holder.ExchangeStrings
import common.RefreshEvent as ReloadEvent
import app.data.holder.StringCipher
import common.SuffixTextDecoder
import app.session.SessionManager
import app.support.EventTracker
import app.util.NumberUtil
import app.util.TextUtil
import app.ui.binding.ListSectionBinding2 as ActivityCashInfoBinding
import cash.history.adapter.CashHistoryListAdapter
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.ui.activity.more.user.SignOutScreen
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import io.reactivex.rxkotlin.subscribeBy
import dialog.AlertDialogBuilder
import strings.StringDecoder
import androidx.lifecycle.lifecycleScope
import app.ui.binding.IncludedBinding
import io.reactivex.disposables.Disposable
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.activity.viewModels
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

class CashInfoActivity : BaseActivity2<ActivityCashInfoBinding, CashViewModel>() {

    /**
     * The entry whose history the user last confirmed. Only the withdraw dialog's positive button
     * sets it, and the warning branch clears it; while it is null, scheduleReload and the logging
     * do nothing.
     */
    private var selectedHistory: CashHistoryVO? = null

    override val viewModel: CashViewModel by viewModels()

    /**
     * Both extras are read lazily on first use in loadCashInfo, and each key comes from a
     * different decoder.
     */
    private val extraPrimary: String? by lazy {
        intent.getStringExtra(SignOutScreen.decode(""))
    }

    private val extraSecondary: String? by lazy {
        intent.getStringExtra(StringDecoder.decode(""))
    }

    override fun getBindingInflater(): (LayoutInflater) -> ActivityCashInfoBinding
        = ActivityCashInfoBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        loadCashInfo()
        showPlaceholder()
        subscribeEvents()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.withdrawButton.setOnClickListener {
            showWithdrawDialog()
        }

        binding.header.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun showWithdrawDialog() {
        // The adapter is the one populateList installed, and populateList shows this button only
        // when some entry matches cashOnly; if no entry matches, the method returns without
        // opening a dialog.
        val adapter = binding.recyclerView.adapter as CashHistoryListAdapter
        val item = adapter.getItems().firstOrNull { ChargeSource.Kind.cashOnly.matches(it) } ?: return
        // Any code other than the withdrawal code counts as a deposit; the flag picks both the
        // dialog text and the argument to loadHistory.
        val isWithdrawal =
            item.cashProcCdValue == ChargeSource.Kind.withdrawal.code

        val dialog = AlertDialogBuilder(
            this,
            message = getString(if (isWithdrawal) R.string.cash_info_dialog_withdraw_message else R.string.cash_info_dialog_deposit_message),
            buttonListener = object : AlertDialogBuilder.ButtonListener {
                override fun onPositive() {
                    // The entry is stored before the request so that later bus reloads and the
                    // warning result refer to it.
                    selectedHistory = item
                    viewModel.loadHistory(applicationContext, item.orderNo, isWithdrawal)
                }

                override fun onNegative() {}
            }
        )

        // Skips showing when the activity is finishing, since its window may be going away.
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun loadCashInfo() {
        val primary = extraPrimary
        val secondary = extraSecondary
        // Both extras must be non-null and non-empty, or no request is made; the warning dialog's
        // confirm calls this again with the same values.
        if (!primary.isNullOrEmpty() && !secondary.isNullOrEmpty()) {
            viewModel.submitCash(applicationContext, primary, secondary)
        }
    }

    private fun observeViewModel() {
        viewModel.history.observe(this) { items ->
            populateList(items)
        }
        viewModel.errorMessage.observe(this) { message ->
            showErrorMessage(message)
        }
        viewModel.resultState.observe(this) { event ->
            handleUiEvent(event)
        }
    }

    private fun handleUiEvent(event: CashMessage) {
        when (event) {
            is CashMessage.InfoMessage -> {
                // The dialog cannot be dismissed by back or an outside touch. Its positive button
                // opens the cash info URL in WebViewActivity, and the single-top flag reuses that
                // activity if it is already on top instead of stacking a second copy.
                val dialog = AlertDialogBuilder(
                    this,
                    message = event.message,
                    buttonListener = object : AlertDialogBuilder.ButtonListener {
                        override fun onPositive() {
                            startActivity(
                                Intent(this@CashInfoActivity, WebViewActivity::class.java).apply {
                                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    putExtra(SuffixTextDecoder.decode(""),
                                        ChargeSource.Web.cashInfo.url
                                    )
                                    putExtra(StringCipher.decode(""), "")
                                    putExtra(SuffixTextDecoder.decode(""), true)
                                }
                            )
                        }

                        override fun onNegative() {}
                    }
                )
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                if (!isFinishing) {
                    dialog.show()
                }
            }

            is CashMessage.WarningMessage -> {
                val dialog = AlertDialogBuilder(
                    this,
                    message = event.message,
                    listener = object : AlertDialogBuilder.ConfirmDialogListener {
                        override fun onConfirm() {
                            // Confirming re-submits the intent extras and posts ReloadEvent for
                            // any other subscribers on the bus.
                            loadCashInfo()
                            EventBus.post(ReloadEvent())
                        }
                    }
                )
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                if (!isFinishing) {
                    dialog.show()
                }
                // 이벤트 로깅
                selectedHistory?.let {
                    // Logging runs as soon as the dialog is shown, not on confirm, using the
                    // entry's name and its amount as parsed by toIntOrZero.
                    EventTracker.logCashEvent(it.cashProcName, TextUtil.toIntOrZero(it.cashProcAmtValue))
                }
                // Clearing the entry means later bus events reload nothing until the user confirms
                // another entry.
                selectedHistory = null
            }

            is CashMessage.ErrorMessage -> {
                // In an authorized session the flag is reset and the message is not shown;
                // otherwise the message appears as a toast. showErrorMessage follows the same
                // rule.
                if (SessionManager.authorized) {
                    SessionManager.authorized = false
                } else {
                    Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showPlaceholder() {
        binding.header.headerTitle.text = getString(R.string.activity_cash_title)
        binding.header.headerIcon.visibility = View.GONE
        binding.header.closeButton.visibility = View.VISIBLE
    }

    private fun populateList(items: List<CashHistoryVO>?) {
        // A null or empty list returns early and leaves the previous adapter, button visibility
        // and total as they were.
        if (items.isNullOrEmpty()) {
            return
        }

        val recyclerView = binding.recyclerView
        // Each result builds a fresh adapter that replaces the old one, and the fall-down layout
        // animation plays on the next layout pass.
        val adapter = CashHistoryListAdapter(this).apply {
            setItems(items)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)

        // The withdraw button is visible exactly when at least one entry matches cashOnly.
        binding.withdrawButton.visibility = if (items.any { ChargeSource.Kind.cashOnly.matches(it) }) View.VISIBLE else View.GONE

        // Only entries whose cashInOutType equals the decoded marker count toward the total. For
        // example, two matching amounts of 1000 and 2500 sum to 3500, which passes through
        // formatWithComma before the decoded format string wraps it.
        binding.totalText.text = String.format(
            StringDecoder.decode(""),
            NumberUtil.formatWithComma(
                items.filter { it.cashInOutType == SignOutScreen.decode("") }
                    .sumOf { TextUtil.toIntOrZero(it.cashProcAmtValue) }
            )
        )
    }

    // ExchangeStrings 이벤트를 받으면 선택된 내역을 다시 요청
    private fun subscribeEvents() {
        // Debounce collapses a burst of ExchangeStrings events into one reload, fired 300 ms after
        // the last event. An error only prints its stack trace, and under RxJava rules the stream
        // then ends.
        val disposable = EventBus.listen(ExchangeStrings::class.java)
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeBy(
                onError = { t -> t.printStackTrace() },
                onNext = { scheduleReload() }
            )

        // Hands the subscription to the bus with this activity as its owner.
        EventBus.bind(this, disposable)
    }

    private fun scheduleReload() {
        lifecycleScope.launch {
            // Waits 100 ms inside lifecycleScope, so the reload is cancelled if the activity is
            // destroyed first. The withdrawal flag is then derived by the same code comparison as
            // in showWithdrawDialog.
            delay(100)
            selectedHistory?.let { item ->
                viewModel.loadHistory(applicationContext, item.orderNo, item.cashProcCdValue == ChargeSource.Kind.withdrawal.code)
            }
        }
    }

    private fun showErrorMessage(message: String?) {
        if (SessionManager.authorized) {
            SessionManager.authorized = false
        } else {
            Toast.makeText(this, message!!, Toast.LENGTH_LONG).show()
        }
    }
}

// The views of the shared list layout, under the names this screen reads
private val ActivityCashInfoBinding.header get() = actionsBinding
private val IncludedBinding.headerTitle get() = titleText
/**
 * The footer view acts as the withdraw button and the header view shows the total, so
 * populateList's visibility and total updates land in those views.
 */
private val ActivityCashInfoBinding.withdrawButton get() = footerView
private val ActivityCashInfoBinding.recyclerView get() = itemList
private val ActivityCashInfoBinding.totalText get() = headerView

// The entry's fields, and the bus's spellings, under the names this screen uses
private val CashHistoryVO.cashProcCdValue get() = cashProcCd
private val CashHistoryVO.cashProcAmtValue get() = cashProcAmt
private val CashHistoryVO.cashProcName get() = cashProcKindNm
/**
 * listen and bind pass their arguments straight to observe and register.
 */
private fun <T : Any> EventBus.listen(eventClass: Class<T>) = observe(eventClass)
private fun EventBus.bind(owner: Any, disposable: Disposable) = register(owner, disposable)
