/*
 * Shows the outcome of a book gift pin registration: reads the BookPinVO results from the
 * launching intent, prints a summary count and one row per pin, and offers to close or to open
 * cash history. onCreate and onNewIntent both call showResults, so a new intent reaching the
 * existing screen replaces what is shown.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.data.holder.FlagLabel
import app.ui.binding.ChargeBookGiftResultBinding
import app.ui.binding.ChargeBookGiftResultRowBinding
import app.util.NumberUtil
import app.util.TextUtil
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BookPinVO

/**
 * 도서문화상품권 등록 결과
 */
class ChargeBookGiftResultActivity : BaseSimpleActivity<ChargeBookGiftResultBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> ChargeBookGiftResultBinding = ChargeBookGiftResultBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.titleText.setText(R.string.charge_book_gift_result_title)
        binding.toolbar.backButton.visibility = View.GONE
        binding.toolbar.closeButton.setOnClickListener { finish() }
        binding.confirmButton.setOnClickListener { finish() }
        binding.historyButton.setOnClickListener { openHistory() }
        showResults()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Without setIntent, showResults would keep reading the extras of the intent that first
        // created the screen.
        setIntent(intent)
        showResults()
    }

    /** 핀별 등록 결과 */
    private fun showResults() {
        // A missing extra or one of another type becomes an empty list, giving a summary of 0 and
        // 0 and no rows.
        @Suppress("UNCHECKED_CAST")
        val pins = (intent?.getSerializableExtra(FlagLabel.decode("")) as? ArrayList<BookPinVO>).orEmpty()
        // Example: three pins, two of them with the matching resultCd, pass 3 and 2 to the summary
        // string.
        val charged = pins.filter { it.resultCd == "" }
        binding.titleText.text = getString(R.string.charge_book_gift_result_summary, pins.size, charged.size)
        // Rows are cleared first so a second call from onNewIntent does not add to the old rows.
        binding.resultLayout.removeAllViews()
        pins.forEach { pin ->
            val row = ChargeBookGiftResultRowBinding.inflate(layoutInflater, binding.resultLayout, true)
            row.pinText.text = pin.pinNo
            row.amountText.text = getString(R.string.charge_amount_won, NumberUtil.formatLongWithComma(TextUtil.toLongOrZero(pin.procAmt)))
            // The amount is shown only for charged pins; every row still shows its number and
            // message.
            row.amountText.visibility = if (pin.resultCd == "") View.VISIBLE else View.GONE
            row.messageText.text = pin.evtNm
        }
    }

    private fun openHistory() {
        // 캐시 내역 화면 (cash 화면 묶음)
        val intent = Intent().setClassName(this, "com.zenvotor.mobile.ui.activity.cash.CashHistoryActivity")
        // SINGLE_TOP reuses the history screen when it is already on top; the class is named by
        // string and resolved only when the intent starts.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        finish()
    }
}
