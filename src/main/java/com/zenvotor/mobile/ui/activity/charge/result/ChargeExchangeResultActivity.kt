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
import app.support.EventTracker
import app.ui.binding.ChargeExchangeResultBinding
import app.util.TextUtil
import constants.ChargeSource
import text.ValueTextDecoder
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
        EventTracker.logEvent("ChargeResult", s)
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
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(ValueTextDecoder.decode(""), true)
        startActivity(intent)
        finish()
    }

    private fun bindPinInfo() {
        val result = intent?.getStringExtra(ValueTextDecoder.decode("")) ?: ""
        val pinInfo = intent?.run {
            getSerializableExtra(UsePlaceVO.decode("")) as PinInfo?
        }
        viewModel.load(applicationContext, ChargeSource.Exchange.RESULT)
        if (pinInfo != null) {
            binding.titleText.text = TextUtil.fromHtml(getString(R.string.charge_exchange_result_title, result))
            binding.pinNoText.text = pinInfo.prodPinNo
            binding.priceText.text = pinInfo.prodPinPswd
        }
    }

    private fun showEmptyState() {
        binding.emptyLayout.loadingView.visibility = View.GONE
        binding.emptyLayout.closeButton.visibility = View.VISIBLE
        binding.emptyLayout.titleText.text = getString(R.string.cash_history_empty_retry_text)
    }

    private fun onGiftClick(v: View?) {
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
