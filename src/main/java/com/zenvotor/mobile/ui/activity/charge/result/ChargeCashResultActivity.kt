/*
 * Shows the outcome of a cash charge: the charge method's name, the amount charged and any bonus,
 * all read from the launching intent's extras. onCreate and onNewIntent both call showResult, so a
 * new intent reaching the existing screen redraws it; the buttons close the screen or move to cash
 * history.
 */
package com.zenvotor.mobile.ui.activity.charge.result

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.ui.binding.ChargeCashResultBinding
import app.util.NumberUtil
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BookPinVO
import support.HolderStringDecoder

/**
 * 캐시 충전 결과 (상품권 전환, 포인트 전환, 간편결제)
 */
class ChargeCashResultActivity : BaseSimpleActivity<ChargeCashResultBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ChargeCashResultBinding = ChargeCashResultBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.backButton.visibility = View.GONE
        binding.toolbar.closeButton.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener { finish() }
        binding.historyButton.setOnClickListener { openHistory() }
        showResult()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Needed so showResult reads the new extras instead of those of the intent that created
        // the screen.
        setIntent(intent)
        showResult()
    }

    /** 충전수단 이름, 충전 금액, 추가 적립 금액 */
    private fun showResult() {
        val name = intent?.getStringExtra(BookPinVO.decryptString("")) ?: getString(R.string.charge_cash_result_default)
        // A missing amount or bonus reads as 0, and a missing name as the default string.
        val amount = intent?.getLongExtra(HolderStringDecoder.decode(""), 0L) ?: 0L
        val bonus = intent?.getLongExtra(BookPinVO.decryptString(""), 0L) ?: 0L
        binding.toolbar.titleText.text = name
        binding.titleText.text = getString(R.string.charge_cash_result_title, name)
        binding.amountText.text = getString(R.string.charge_amount_won, NumberUtil.formatLongWithComma(amount))
        binding.bonusText.text = getString(R.string.charge_bonus_won, NumberUtil.formatLongWithComma(bonus))
        // Example: a bonus of 0 hides the bonus line, while 1500 shows it as formatted by
        // NumberUtil.
        binding.bonusText.visibility = if (bonus > 0L) View.VISIBLE else View.GONE
    }

    private fun openHistory() {
        // 캐시 내역 화면 (cash 화면 묶음)
        val intent = Intent().setClassName(this, "com.zenvotor.mobile.ui.activity.cash.CashHistoryActivity")
        // SINGLE_TOP reuses the history screen when it is already on top; finish then removes this
        // result screen.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }
}
