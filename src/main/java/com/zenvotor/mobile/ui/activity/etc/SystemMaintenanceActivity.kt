/*
 * Shows a notice passed in the launching intent, with a close button that ends the whole task
 * stack and a disabled back key. If the extra is missing, the text rows stay as laid out and only
 * the bar buttons are set.
 */
package com.zenvotor.mobile.ui.activity.etc

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseSimpleActivity
import com.zenvotor.mobile.net.models.AppStatusVO
import com.zenvotor.mobile.net.models.NoticeInfo
import app.ui.binding.TextRowsBinding

class SystemMaintenanceActivity : BaseSimpleActivity<TextRowsBinding>() {

    private fun bindListeners() = with(binding.includedBar) {
        closeButton.setOnClickListener(::onCloseClick)
    }

    private fun setupViews() = with(binding) {
        includedBar.apply {
            closeButton.visibility = View.VISIBLE
            backButton.visibility = View.GONE
        }

        // The early return for a missing extra comes after the bar setup, so the close button
        // stays usable either way.
        val data = (intent?.getSerializableExtra(AppStatusVO.decode("")) as NoticeInfo?) ?: return
        fourthText.text = data.title
        secondText.text = data.content
        thirdText.text = data.periodValue
        firstText.text = data.detail
    }

    private fun onCloseClick(view: View) {
        // finishAffinity closes this activity and every one below it with the same affinity.
        finishAffinity()
    }

    override fun getBindingInflater(): (LayoutInflater) -> TextRowsBinding = TextRowsBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        bindListeners()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
