/*
 * Shows five guide buttons, and a tap on any of them opens WebViewActivity with an extra built
 * from that button's tag. The activity is the shared click listener for all five buttons, so only
 * the tag decides which page is requested. The header back button just finishes the screen.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import app.ui.binding.GiftGuideBinding
import web.WebLinks.Encoder

class GiftGuideListActivity : BaseSimpleActivity<GiftGuideBinding>(), View.OnClickListener {

    override fun getBindingInflater(): (LayoutInflater) -> GiftGuideBinding = GiftGuideBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitleText()
        bindClicks()
    }

    private fun setTitleText() {
        binding.header.titleText.text = getString(R.string.gift_guide_title)
    }

    private fun bindClicks() = with(binding) {
        // All five buttons share onClick, so their tags must differ for them to open different
        // pages.
        secondGuideButton.setOnClickListener(this@GiftGuideListActivity)
        firstGuideButton.setOnClickListener(this@GiftGuideListActivity)
        fifthGuideButton.setOnClickListener(this@GiftGuideListActivity)
        fourthGuideButton.setOnClickListener(this@GiftGuideListActivity)
        thirdGuideButton.setOnClickListener(this@GiftGuideListActivity)
        header.backButton.setOnClickListener { finishScreen(it) }
    }

    private fun finishScreen(view: View) {
        finish()
    }

    override fun onClick(v: View?) {
        // A null view is ignored and nothing opens.
        v ?: return

        v.run {
            Intent(this@GiftGuideListActivity, WebViewActivity::class.java)
        }.apply {
            // SINGLE_TOP reuses a WebViewActivity already at the top of the task instead of
            // stacking a second copy.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            // The clicked button's tag, as text, goes through Encoder.byBase64 before it is
            // attached to the intent.
            putExtra(GiftCouponVO.decode(""), Encoder.byBase64(v.tag?.toString()))
            startActivity(this)
        }
    }
}
