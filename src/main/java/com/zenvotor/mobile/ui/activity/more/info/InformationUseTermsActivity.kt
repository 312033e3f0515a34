/*
 * Shows the usage and terms menu and routes every button through one shared click handler.
 * bindListeners registers the activity itself as the listener, and onClick tells views apart by
 * identity. Five buttons open fixed screens, and every other registered view is treated as a terms
 * entry whose tag selects the title and URL handed to the detail screen. Each launch uses
 * FLAG_ACTIVITY_SINGLE_TOP, so asking again for a screen already on top reuses it rather than
 * stacking a copy.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ExchangeAccountVO
import com.zenvotor.mobile.ui.activity.login.sign.TermsDetailActivity
import constant.Constants
import app.charge2.StringPair
import app.ui.binding.TermsBinding

class InformationUseTermsActivity : BaseSimpleActivity<TermsBinding>(), View.OnClickListener {
    override fun getBindingInflater(): (LayoutInflater) -> TermsBinding {
        return TermsBinding::inflate
    }

    /**
     * Checks run in order. The final else catches firstTermsButton through fifthTermsButton, so
     * any new view registered with this listener but not matched above will also open the terms
     * detail screen.
     */
    override fun onClick(view: View?) {
        // Guards the nullable parameter of the platform listener interface.
        if (view == null) return

        if (view == binding.faqButton) {
            val intent = Intent(this, FaqActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this@InformationUseTermsActivity.startActivity(intent)
        } else if (view == binding.cashButton) {
            val intent2 = Intent(this, InformationUseCashActivity::class.java)
            intent2.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this@InformationUseTermsActivity.startActivity(intent2)
        } else if (view == binding.giftChangeButton) {
            val intent3 = Intent(this, InformationUseGiftChangeActivity::class.java)
            intent3.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this@InformationUseTermsActivity.startActivity(intent3)
        } else if (view == binding.couponButton) {
            val intent4 = Intent(this, InformationUseCouponActivity::class.java)
            intent4.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this@InformationUseTermsActivity.startActivity(intent4)
        } else if (view == binding.dartButton) {
            val intent5 = Intent(this, DartListActivity::class.java)
            intent5.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this@InformationUseTermsActivity.startActivity(intent5)
        } else {
            // The remaining items carry their terms type in the view tag.
            val intent6 = Intent(this, TermsDetailActivity::class.java)
            // The tag is read twice, once for the title and once for the URL, and each goes under
            // its own extra key. A missing tag falls back to an empty key for both lookups.
            intent6.putExtra(StringPair.decode(""), Constants.TermsType.titleOf(view.tag?.toString() ?: ""))
            intent6.putExtra(ExchangeAccountVO.decodeString(""), Constants.TermsType.urlOf(view.tag?.toString() ?: ""))
            intent6.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            this@InformationUseTermsActivity.startActivity(intent6)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        bindListeners()
    }

    private fun initViews() {
        // Only the title is set here. Unlike the other info screens, the close button stays the
        // exit and is wired in bindListeners.
        binding.includedBinding.titleText.text = this@InformationUseTermsActivity.getString(R.string.page_title_use)
    }

    private fun bindListeners() {
        binding.faqButton.setOnClickListener(this)
        binding.cashButton.setOnClickListener(this)
        binding.giftChangeButton.setOnClickListener(this)
        binding.couponButton.setOnClickListener(this)
        // The order of registration does not matter; dispatch depends only on the identity checks
        // in onClick.
        binding.firstTermsButton.setOnClickListener(this)

        binding.secondTermsButton.setOnClickListener(this)
        binding.thirdTermsButton.setOnClickListener(this)
        binding.fourthTermsButton.setOnClickListener(this)
        binding.dartButton.setOnClickListener(this)
        binding.fifthTermsButton.setOnClickListener(this)

        // Close is handled by its own lambda, so it never reaches onClick and its fallback terms
        // branch.
        binding.includedBinding.closeButton.setOnClickListener { finish() }
    }
}
