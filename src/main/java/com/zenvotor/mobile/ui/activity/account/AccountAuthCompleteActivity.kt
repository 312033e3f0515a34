/*
 * Confirmation screen on a ConstraintCardBinding layout that hides the back button and shows the
 * close button. It ignores the system back press, so tapping the title text or the close button is
 * the only way out. Both call navigateToMain, which brings MainActivity forward and posts a
 * CodeLabel carrying R.id.navigation_cash.
 */
package com.zenvotor.mobile.ui.activity.account

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseSimpleActivity
import bus.EventBus as AppEventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.main.MainActivity
import app.ui.binding.ConstraintCardBinding
import app.data.holder.CodeLabel

class AccountAuthCompleteActivity : BaseSimpleActivity<ConstraintCardBinding>() {

    private val inflater: (LayoutInflater) -> ConstraintCardBinding
        get() = { ConstraintCardBinding.inflate(it) }

    override fun getBindingInflater() = inflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupListeners()
    }

    /**
     * Not calling super keeps the activity open.
     */
    override fun onBackPressed() {
        // back navigation is disabled on this screen
    }

    private fun setupViews() {
        binding.includedLayout.backButton.visibility = View.GONE
        binding.includedLayout.closeButton.visibility = View.VISIBLE
    }

    private fun setupListeners() {
        binding.titleText.setOnClickListener {
            navigateToMain()
        }

        binding.includedLayout.closeButton.setOnClickListener {
            navigateToMain()
        }
    }

    private fun navigateToMain() {
        Intent(this, MainActivity::class.java).apply {
            // When MainActivity already sits in the task, these flags finish the activities above
            // it and reuse that instance instead of creating another.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
            startActivity(this)
        }
        AppEventBus.post(CodeLabel(R.id.navigation_cash))
    }
}
