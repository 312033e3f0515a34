package com.zenvotor.mobile.ui.activity.cash

import constants.ChargeSource
import base.BaseActivity2
import bus.EventBus
import app.data.holder.ExchangeStrings
import common.RefreshEvent
import app.data.holder.StringCipher
import common.SuffixTextDecoder
import app.session.SessionManager
import app.support.EventTracker
import app.util.NumberUtil
import app.util.TextUtil
import app.ui.binding.ListSectionBinding2
import cash.history.adapter.CashHistoryListAdapter
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.CashHistoryVO
import com.zenvotor.mobile.ui.activity.more.user.SignOutScreen
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import io.reactivex.rxjava3.kotlin.subscribeBy
import dialog.AlertDialogBuilder
import strings.StringDecoder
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

class CashInfoActivity : BaseActivity2<ListSectionBinding2, CashViewModel>() {

    private var selectedHistory: CashHistoryVO? = null

    override val viewModel: CashViewModel by viewModels()

    private val extraPrimary: String? by lazy {
        intent.getStringExtra(SignOutScreen.decode(""))
    }

    private val extraSecondary: String? by lazy {
        intent.getStringExtra(StringDecoder.decode(""))
    }

    override fun getBindingInflater(): (LayoutInflater) -> ListSectionBinding2 = ListSectionBinding2::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        loadCashInfo()
        showPlaceholder()
        subscribeEvents()
        setupClickListeners()
    }

    private fun setupClickListeners() {
        binding.footerView.setOnClickListener {
            showWithdrawDialog()
        }

        binding.actionsBinding.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun showWithdrawDialog() {
        val adapter = binding.itemList.adapter as CashHistoryListAdapter
        val item = adapter.getItems().firstOrNull { ChargeSource.Kind.cashOnly.matches(it) } ?: return
        val isWithdrawal =
            item.cashProcCd == ChargeSource.Kind.withdrawal.code

        val dialog = AlertDialogBuilder(
            this,
            message = getString(if (isWithdrawal) R.string.cash_info_dialog_withdraw_message else R.string.cash_info_dialog_deposit_message),
            buttonListener = object : AlertDialogBuilder.ButtonListener {
                override fun onPositive() {
                    selectedHistory = item
                    viewModel.loadHistory(applicationContext, item.orderNo, isWithdrawal)
                }

                override fun onNegative() {}
            }
        )

        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun loadCashInfo() {
        val primary = extraPrimary
        val secondary = extraSecondary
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
                            loadCashInfo()
                            EventBus.post(RefreshEvent())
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
                    EventTracker.logCashEvent(it.cashProcKindNm, TextUtil.toIntOrZero(it.cashProcAmt))
                }
                selectedHistory = null
            }

            is CashMessage.ErrorMessage -> {
                if (SessionManager.authorized) {
                    SessionManager.authorized = false
                } else {
                    Toast.makeText(this, event.message, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun showPlaceholder() {
        binding.actionsBinding.titleText.text = getString(R.string.activity_cash_title)
        binding.actionsBinding.headerIcon.visibility = View.GONE
        binding.actionsBinding.closeButton.visibility = View.VISIBLE
    }

    private fun populateList(items: List<CashHistoryVO>?) {
        if (items.isNullOrEmpty()) {
            return
        }

        val recyclerView = binding.itemList
        val adapter = CashHistoryListAdapter(this).apply {
            setItems(items)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutAnimation = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_animation_fall_down)

        binding.footerView.visibility = if (items.any { ChargeSource.Kind.cashOnly.matches(it) }) View.VISIBLE else View.GONE

        binding.headerView.text = String.format(
            StringDecoder.decode(""),
            NumberUtil.formatWithComma(
                items.filter { it.cashInOutType == SignOutScreen.decode("") }
                    .sumOf { TextUtil.toIntOrZero(it.cashProcAmt) }
            )
        )
    }

    // ExchangeStrings 이벤트를 받으면 선택된 내역을 다시 요청
    private fun subscribeEvents() {
        val disposable = EventBus.observe(ExchangeStrings::class.java)
            .debounce(300, TimeUnit.MILLISECONDS)
            .subscribeBy(
                onError = { t -> t.printStackTrace() },
                onNext = { scheduleReload() }
            )

        EventBus.register(this, disposable)
    }

    private fun scheduleReload() {
        activityScope.launch {
            delay(100)
            selectedHistory?.let { item ->
                viewModel.loadHistory(applicationContext, item.orderNo, true)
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
