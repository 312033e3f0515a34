/*
 * Sets up the free-charge screen. It registers the cached user's member id, formatted through
 * PinFormatter, with the Adpopcorn SDK, then adds one ChargePointView for each FreePointType value
 * to the point container. The close button finishes the activity. When no user is cached, the SDK
 * id step is skipped and the point views are still added.
 */
package com.zenvotor.mobile.ui.activity.charge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import base.BaseSimpleActivity
import app.ui.binding.FreeChargeBinding
import app.ui.binding.IncludedBinding
import com.zenvotor.mobile.R
import com.igaworks.adpopcorn.Adpopcorn
import constants.ChargeSource
import app.session.SessionManager
import app.util.PinFormatter
import view.ChargePointView

class FreeChargeActivity : BaseSimpleActivity<FreeChargeBinding>() {

    override fun getBindingInflater(): (LayoutInflater) -> FreeChargeBinding {
        return FreeChargeBinding::inflate
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initAdpopcorn()
        setupPointViews()
        setupClickListeners()
    }

    private fun initAdpopcorn() {
        // The id is set only when a cached user exists. Otherwise nothing is registered with the
        // SDK.
        SessionManager.getCachedUser()?.let { user ->
            Adpopcorn.setUserId(this, PinFormatter.format(user.membId))
        }
    }

    private fun setupPointViews() = with(binding) {
            toolbar.titleView.text = getString(R.string.recharge_free_recharge_custom)

            // Views are added in the enum's declaration order, one for each value.
            ChargeSource.FreePointType.values().forEach { type ->
                pointContainer.addView(ChargePointView(this@FreeChargeActivity, type))
            }
        }

    private fun setupClickListeners() {
        binding.toolbar.closeButton.setOnClickListener { onCloseClick(this@FreeChargeActivity, it) }
    }

    /**
     * Closing only finishes the activity.
     */
    private fun onCloseClick(
        receiver: FreeChargeActivity,
        v: View
    ) = with(receiver) {
            finish()
        }
}

private val IncludedBinding.titleView get() = titleText
