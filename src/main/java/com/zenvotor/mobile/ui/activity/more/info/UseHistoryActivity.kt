/*
 * Offers a menu of history screens. Four header texts open cash history, present history, cash
 * history with a boolean extra set, and a web page. Each opener builds a single-top intent and
 * starts the target. The two web routes, onClick and openWebView, put their URL under the same
 * extra key but get it from different sources.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.AccountInfo
import com.zenvotor.mobile.net.models.PinInfo
import com.zenvotor.mobile.ui.activity.cash.CashHistoryActivity
import com.zenvotor.mobile.ui.activity.present.PresentHistoryActivity
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import constant.Constants
import app.ui.binding.TextQuadBinding

class UseHistoryActivity : BaseSimpleActivity<TextQuadBinding>(), View.OnClickListener {
    override fun getBindingInflater(): (LayoutInflater) -> TextQuadBinding {
        return TextQuadBinding::inflate
    }

    /**
     * Builds the web view URL from the clicked view's tag, passing the tag string straight to
     * urlOf, so it may be null when the view has no tag.
     */
    override fun onClick(view: View?) {
        if (view == null) return

        val intent = Intent(this, WebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(AccountInfo.xorDecode(""), Constants.WebPageType.urlOf(view.tag?.toString()))
        this@UseHistoryActivity.startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        bindListeners()
    }

    private fun initViews() {
        binding.includedBinding.titleText.text = this@UseHistoryActivity.getString(R.string.page_title_use_history)
    }

    private fun bindListeners() {
        // titleText and detailText both open CashHistoryActivity. They differ only in the boolean
        // extra that detailText's route adds.
        binding.titleText.setOnClickListener { openCashHistory(it) }
        binding.valueText.setOnClickListener { openPresentHistory(it) }
        binding.detailText.setOnClickListener { openCashHistoryWithPin(it) }
        binding.subtitleText.setOnClickListener { openWebView(it) }
        binding.includedBinding.closeButton.setOnClickListener { finish() }
    }

    private fun openCashHistory(view: View) {
        val intent = Intent(this, CashHistoryActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        this@UseHistoryActivity.startActivity(intent)
    }

    private fun openPresentHistory(view: View) {
        val intent = Intent(this, PresentHistoryActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        this@UseHistoryActivity.startActivity(intent)
    }

    private fun openCashHistoryWithPin(view: View) {
        val intent = Intent(this, CashHistoryActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Only this route adds the boolean extra, set to true. The plain cash-history route leaves
        // the key out altogether.
        intent.putExtra(PinInfo.decodeString(""), true)
        this@UseHistoryActivity.startActivity(intent)
    }

    private fun openWebView(view: View) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Unlike onClick, this URL comes from Constants.WebPage rather than a tag lookup, so it
        // does not depend on which view was clicked.
        intent.putExtra(AccountInfo.xorDecode(""), Constants.WebPage.url())
        this@UseHistoryActivity.startActivity(intent)
    }
}
