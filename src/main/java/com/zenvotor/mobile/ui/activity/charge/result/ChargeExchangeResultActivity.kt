/*
 * Shows the outcome of a charge exchange. It reads a result string and a serialized PinInfo from
 * the launching Intent, fills the title, pin number and alias views, and asks the view model to
 * load data for the exchange-result source. The view model's banner list adds a board view, and
 * its error messages go to analytics. The history and gift buttons open other screens and then
 * finish this one; the gift screen receives the displayed pin.
 */
package com.zenvotor.mobile.ui.activity.charge.result

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import base.BaseActivity2
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.PinInfo
import com.zenvotor.mobile.net.models.RetryPinVO
import com.zenvotor.mobile.net.models.UsePlaceVO
import com.zenvotor.mobile.ui.activity.cash.CashHistoryActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeBookGiftActivity
import constants.ChargeSource
import app.ui.binding.ChargeExchangeResultBinding
import text.ValueTextDecoder
import app.support.EventTracker
import app.ui.binding.IncludedBinding
import app.util.TextUtil
import com.zenvotor.mobile.ui.activity.charge.pinPasswordAlias
import viewmodel.ChargeExchangeViewModel
import widget.BoardItemView

class ChargeExchangeResultActivity :
    BaseActivity2<ChargeExchangeResultBinding, ChargeExchangeViewModel>() {
    override fun getBindingInflater(): (LayoutInflater) -> ChargeExchangeResultBinding =
        ChargeExchangeResultBinding::inflate

    override val viewModel: ChargeExchangeViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        bindPinInfo()
        showEmptyState()
        setupClickListeners()
    }

    private fun observeViewModel() {
        viewModel.bannerList.observe(this) { list ->
            list?.let {
                // Each non-empty emission adds another board view built from only the first item
                // of the list.
                addBoardView(list)
            }
        }
        viewModel.errorMessage.observe(this) { message: String? ->
            logEvent(message!!)
        }
    }

    private fun addBoardView(list: List<BoardVO>?) {
        if (!list.isNullOrEmpty()) {
            val view = BoardItemView(this, list.first())
            binding.bannerContainer.addView(view)
        }
    }

    private fun logEvent(s: String) {
        AnalyticsLogger.log(AnalyticsLogger.Event.ChargeResult, s)
    }

    private fun setupClickListeners() {
        binding.historyButton.setOnClickListener {
            onHistoryClick(it)
        }
        binding.giftButton.setOnClickListener {
            onGiftClick(it)
        }
        binding.emptyLayout.closeButton.setOnClickListener {
            onCloseClick(it)
        }
    }

    private fun onCloseClick(v: View?) {
        finish()
    }

    private fun onHistoryClick(v: View?) {
        val intent = Intent(this, CashHistoryActivity::class.java)
        // SINGLE_TOP reuses the history screen instead of stacking a second copy if it is already
        // on top.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(ValueTextDecoder.decode(""), true)
        startActivity(intent)
        finish()
    }

    private fun bindPinInfo() {
        // A missing extra becomes an empty string, which is then formatted into the title.
        val result = intent?.getStringExtra(ValueTextDecoder.decode("")) ?: ""
        val pinInfo = intent?.run {
            // The extra is used only if it is a PinInfo. Any other serializable type yields null.
            getExtra(this, UsePlaceVO.decode(""), PinInfo::class.java) as PinInfo?
        }
        viewModel.load(applicationContext, ChargeSource.Exchange.RESULT)
        // Without a PinInfo, the title, pin and price views keep their layout defaults.
        if (pinInfo != null) {
            binding.titleText.text = fromHtml(getString(R.string.charge_exchange_result_title, result))
            binding.pinNoText.text = pinInfo.prodPinNo
            // priceText holds the pin password alias, and onGiftClick reads it back as the
            // password.
            binding.priceText.text = pinInfo.pinPasswordAlias
        }
    }

    private fun showEmptyState() {
        binding.emptyLayout.contentView.visibility = View.GONE
        binding.emptyLayout.closeButton.visibility = View.VISIBLE
        binding.emptyLayout.messageText.text = getString(R.string.cash_history_empty_retry_text)
    }

    private fun onGiftClick(v: View?) {
        // Both values are read back from the views, so the gift screen gets exactly what
        // bindPinInfo displayed.
        val pinNo = binding.pinNoText.text.toString()
        val pinPass = binding.priceText.text.toString()
        val intent = Intent(this, ChargeBookGiftActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(
            UsePlaceVO.decode(""),
            arrayListOf(RetryPinVO(pinNo.replace(ValueTextDecoder.decode(""), ""), pinPass))
        )
        startActivity(intent)
        finish()
    }
}

/** The analytics events of this screen. */
private object AnalyticsLogger {
    enum class Event { ChargeResult }

    /**
     * The enum constant's name is used as the tracker's event name.
     */
    fun log(event: Event, value: String) = EventTracker.logEvent(event.name, value)
}

private fun fromHtml(html: String) = TextUtil.fromHtml(html)

/**
 * Returns null when the extra is absent or is not an instance of the given type, rather than
 * failing on a cast.
 */
private fun getExtra(intent: Intent, key: String, type: Class<*>): Any? = intent.getSerializableExtra(key)?.takeIf { type.isInstance(it) }

private val IncludedBinding.contentView get() = loadingView

private val IncludedBinding.messageText get() = titleText
