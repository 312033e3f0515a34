/*
 * Opens a static container screen titled for gift exchange, with back navigation in place of the
 * close button. The layout carries the content, and onCreate only sets the header and makes back
 * finish the activity.
 */
package com.zenvotor.mobile.ui.activity.more.info

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import app.ui.binding.ContainerBinding

class InformationUseGiftChangeActivity : BaseSimpleActivity<ContainerBinding>() {
    override fun getBindingInflater(): (LayoutInflater) -> ContainerBinding {
        return ContainerBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        bindListeners()
    }

    private fun initViews() {
        // Swaps close for back, so the header's only exit is the back button that bindListeners
        // wires to finish().
        binding.includedBinding.closeButton.visibility = View.GONE
        binding.includedBinding.backButton.visibility = View.VISIBLE
        binding.includedBinding.titleText.text = this@InformationUseGiftChangeActivity.getString(R.string.page_title_use_gift)
    }

    private fun bindListeners() {
        binding.includedBinding.backButton.setOnClickListener { finish() }
    }
}
