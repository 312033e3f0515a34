package com.zenvotor.mobile.ui.activity.charge

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.transition.Slide
import androidx.transition.TransitionManager
import base.BaseActivity
import adapter.ChargeMethodAdapter
import constants.ChargeSource
import app.dialog.AccountAuthDialog
import dialog.AlertDialogBuilder
import app.dialog.GiftCouponDialog
import app.session.SessionManager
import app.support.EventTracker
import app.ui.binding.SearchListBinding2
import app.util.NumberUtil
import app.util.TextUtil
import app.view.ChargeItemView
import app.view.SpacingDecoration
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BankVO
import com.zenvotor.mobile.net.models.ChargeDetailInfoVO
import com.zenvotor.mobile.net.models.ChargeExchangeInfoVO
import com.zenvotor.mobile.net.models.ChargeListDetailVO
import com.zenvotor.mobile.ui.activity.charge.result.ChargeCashResultActivity
import com.zenvotor.mobile.ui.activity.charge.result.ChargeExchangeResultActivity
import com.zenvotor.mobile.ui.activity.more.user.UserDialog
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.subscribeBy

class ChargeExchangeGiftActivity : BaseActivity<SearchListBinding2, ChargeExchangePresenter>(),
    ChargeExchangeContract.View2 {

    private var selectedCode: String? = null

    private lateinit var adapter: ChargeMethodAdapter

    private fun checkClipboard() {
        val clipboard: ClipboardManager? = getSystemService(UserDialog.decode("")) as? ClipboardManager
        // 클립보드가 비어 있으면 처리하지 않음
        if (clipboard?.primaryClip != null && clipboard.primaryClip?.itemCount == 0) {
            return
        } else {
            val clipData = clipboard?.primaryClip?.getItemAt(0)
            // 클립보드 내용이 null이거나 공백일 경우 처리하지 않음
            val clipboardText = clipData?.text?.toString() ?: return
            val result = TextUtil.extractGroupsOf3(clipboardText) ?: return
            if (result.isEmpty()) {
                return
            }
            val lastCheckedTime = System.currentTimeMillis() - ChargeSource.instance.lastCheckedTime

            if (ChargeSource.instance.lastClipboardText != result || (lastCheckedTime < 3600000L)) { // 1시간 이내인 경우
                binding.headerLayout.visibility = View.VISIBLE
                binding.emptyText.text = result // 클립보드 텍스트 설정

                // 새 텍스트에 대해서만 저장
                if (ChargeSource.instance.lastClipboardText != result) {
                    ChargeSource.instance.lastCheckedTime = System.currentTimeMillis() // 현재 시간 저장
                    ChargeSource.instance.lastClipboardText = result // 마지막으로 읽은 텍스트 저장
                }
            }
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            checkClipboard()
        }
    }

    private class ExchangeDialogListener : AlertDialogBuilder.ConfirmDialogListener {
        override fun onConfirm() {
        }
    }

    private class ErrorDialogListener : AlertDialogBuilder.ConfirmDialogListener {
        override fun onConfirm() {
        }
    }

    override fun createPresenter() = ChargeExchangePresenter()

    override fun getBindingInflater(): (LayoutInflater) -> SearchListBinding2 = SearchListBinding2::inflate

    override fun showDetail(detail: ChargeDetailInfoVO?) {
        matchPrefixes = detail?.ssgPrefixList

        binding.footerLayout.removeAllViews()
        binding.footerLayout.visibility =
            if (detail?.chargeUseInfo?.isNotEmpty() == true) View.VISIBLE
            else View.GONE

        val displays = detail?.chargeUseInfo
        if (displays != null) {
            for ((index, display) in displays.withIndex()) {
                binding.footerLayout.addView(
                    ChargeItemView(
                        context = this,
                        display = display,
                        spacing = if (index < (detail.chargeUseInfo?.size ?: 0) - 1) 4 else 0,
                        textColorInt = Color.parseColor(UserDialog.decode(""))
                    )
                )
            }
        }

        binding.groupLayout.visibility = if (isPrefixMatched()) View.VISIBLE else View.GONE
        binding.emailInput.setText("")
    }

    private var matchPrefixes: List<String>? = null

    override fun showExchangeResult(giftCode: String, result: ChargeExchangeInfoVO?) {
        val captured = result ?: return
        binding.nameInput.setText("")
        binding.emailInput.setText("")

        val price = if (captured.getExchangeUnitCode() == UserDialog.decode(""))
            TextUtil.toLongOrZero(captured.getVoucherInfo()?.usePrice)
        else
            TextUtil.toLongOrZero(captured.getCashInfo()?.cashAmt)

        val tracker = EventTracker.instance

        tracker
            .logEvent(
                binding.includedBinding.titleText.text.toString(),
                price,
                Bundle().apply {
                    putString(BankVO.xorDecode(""), UserDialog.decode(""))
                    putString(BankVO.xorDecode(""), binding.includedBinding.titleText.text.toString())
                    putString(UserDialog.decode(""), adapter.items.firstOrNull { data -> data.selected }?.couponTypeName ?: "")
                }
            )

        val giftName = adapter
            .items
            .firstOrNull { data -> data.chargeMethodCode == selectedCode }
            ?.couponTypeName

        if (captured.getExchangeUnitCode() == BankVO.xorDecode("")) {
            startActivity(
                Intent(this, ChargeExchangeResultActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(UserDialog.decode(""), giftName)
                    putExtra(BankVO.xorDecode(""), captured.getVoucherInfo())
                }
            )
        } else {
            startActivity(
                Intent(this, ChargeCashResultActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(UserDialog.decode(""), giftName)
                    putExtra(BankVO.xorDecode(""), price)
                }
            )
        }
    }

    override fun showList(list: List<ChargeListDetailVO>?) {
        if (list.isNullOrEmpty()) return showErrorDialog(getString(R.string.charge_exchange_list_empty_message))

        val giftCode = selectedCode
        val selectedItem = list.firstOrNull { data -> data.chargeMethodCode == giftCode }
        if (selectedItem != null) {
            selectedCode = selectedItem.chargeMethodCode
            selectedItem.selected = true
        } else {
            list.firstOrNull()?.let { item ->
                selectedCode = item.chargeMethodCode
                item.selected = true
            }
        }

        val finalGiftCode = selectedCode
        if (finalGiftCode != null) {
            presenter.loadGiftDetail(
                context = applicationContext,
                giftCode = finalGiftCode,
            )
        }

        adapter.setItems(list)
        adapter.notifyDataSetChanged()
    }

    override fun showError(message: String) {
        val dialog = AlertDialogBuilder(
            context = this,
            message = message,
            listener = ErrorDialogListener(),
        )
        if (!isFinishing) {
            dialog.show()
        }
    }

    override fun showCloseError(message: String) {
        showErrorDialog(message)
    }

    private fun readSelectedGift() {
        selectedCode = intent?.getStringExtra(BankVO.xorDecode(""))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readSelectedGift()
        setupViews()
        setClickListeners()
        observeTextInputs()
        presenter.loadInitialData(applicationContext)
    }

    private fun setupViews() {
        val intent: Intent? = this.intent
        if (intent != null) {
            binding.includedBinding.titleText.text = intent.getStringExtra(UserDialog.decode("")) ?: getString(R.string.charge_exchange_title)
        }

        val recyclerView = binding.itemList

        val layoutManager = GridLayoutManager(this, 6)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return when {
                    adapter.items.size == 1 -> 6
                    adapter.items.size % 2 != 0 && position <= 2 -> 2
                    else -> 3
                }
            }
        }

        recyclerView.layoutManager = layoutManager

        adapter = ChargeMethodAdapter(this)
        recyclerView.adapter = adapter
        recyclerView.setHasFixedSize(true)
        recyclerView.addItemDecoration(
            SpacingDecoration(
                spanCount = 6,
                spacing = NumberUtil.dpToPx(4),
                includeEdge = true,
            ),
        )

        binding.toolbarLayout.isEnabled = false

        val user = SessionManager.getCachedUser()
        if (user != null) {
            if (user.accountCertYn == "" && TextUtil.toLongOrZero(user.cashBal) >= user.accountCertLimitAmt) {
                val dialog = AccountAuthDialog.newInstance()
                if (!isFinishing) {
                    dialog.show(supportFragmentManager, dialog.tag)
                }
                return
            }

            if (user.cashHoldLimitExcptYn == "" && TextUtil.toLongOrZero(user.cashBal) > user.cashHoldLimitAmt / 2) {
                val dialog = GiftCouponDialog.create()
                if (!isFinishing) {
                    dialog.show(supportFragmentManager, dialog.tag)
                }
            }
        }
    }

    private fun isPrefixMatched(): Boolean {
        val prefixes = matchPrefixes ?: return false
        if (prefixes.isEmpty()) return false
        return prefixes.any { prefix -> binding.nameInput.text.toString().startsWith(prefix) }
    }

    private fun observeTextInputs() {
        disposables.add(
            binding.nameInput.textChanges()
                .subscribeBy(
                    onError = { throwable -> throwable.printStackTrace() },
                ) { charSequence ->
                    if (charSequence == null) return@subscribeBy

                    binding.badgeImage.visibility = if (charSequence.toString().length > 0) View.VISIBLE else View.GONE
                    binding.groupLayout.visibility= if (isPrefixMatched()) View.VISIBLE else View.GONE

                    if (!isPrefixMatched()) {
                        binding.emailInput.setText("")
                    }

                    updateSubmitButton()
                }
        )

        disposables.add(
            binding.emailInput.textChanges()
                .subscribeBy(
                    onError = { throwable -> throwable.printStackTrace() }
                ) { charSequence ->
                    if (charSequence == null) return@subscribeBy

                    binding.avatarImage.visibility = if (charSequence.toString().isNotEmpty()) View.VISIBLE else View.GONE
                }
        )
    }

    private fun updateSubmitButton() {
        val enabled = adapter
            .items
            .takeIf { it.isNotEmpty() }
            ?.firstOrNull { item -> item.selected }
            ?.let {
                binding.nameInput.text.toString().isNotEmpty()
            }
            ?: false

        binding.toolbarLayout.isEnabled = enabled
        binding.titleText.isEnabled = binding.toolbarLayout.isEnabled
        binding.titleText.setTextColor(Color.parseColor(if (binding.titleText.isEnabled) UserDialog.decode("") else BankVO.xorDecode("")))
    }

    private fun showErrorDialog(message: String) {
        val dialog = AlertDialogBuilder(
            context = this,
            title = getString(R.string.charge_exchange_error_title),
            message = message,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    finish()
                }

            },
        )
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun setClickListeners() {
        adapter.setOnItemClickListener { code ->
            selectedCode = code
            updateSubmitButton()

            presenter.loadGiftDetail(
                context = applicationContext,
                giftCode = code,
            )
        }

        binding.includedBinding.closeButton.setOnClickListener {
            finish()
        }

        binding.titleText.setOnClickListener {
            if (selectedCode == null) {
                return@setOnClickListener
            }

            if (isPrefixMatched() && binding.emailInput.text.toString().isEmpty()) {
                val dialog = AlertDialogBuilder(
                    context = this,
                    message = getString(R.string.charge_exchange_dialog_email_invalid_message),
                    listener = ExchangeDialogListener(),
                )
                if (!isFinishing) {
                    dialog.show()
                }
                return@setOnClickListener
            }

            presenter.submitExchange(
                context = applicationContext,
                code = selectedCode ?: "",
                name = binding.nameInput.text.toString(),
                regNo = BankVO.xorDecode(""),
                email = if (isPrefixMatched()) binding.emailInput.text.toString() else null,
            )
        }

        binding.avatarImage.setOnClickListener {
            binding.emailInput.setText("")
        }

        binding.headerLayout.setOnClickListener { view ->
            binding.nameInput.run {
                requestFocus()
                setText(binding.emptyText.text.toString())
                setSelection(text.toString().length)
            }
            TransitionManager.beginDelayedTransition(binding.headerLayout, Slide(80))
            view.visibility = View.GONE
        }

        binding.badgeImage.setOnClickListener {
            binding.nameInput.setText("")
        }
    }
}
