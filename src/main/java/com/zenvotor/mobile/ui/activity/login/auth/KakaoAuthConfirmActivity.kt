package com.zenvotor.mobile.ui.activity.login.auth

import constants.ChargeSource.AccountAction
import base.BaseActivity2
import bus.EventBus
import app.data.holder.AccountState
import app.ui.binding.ConstraintCardBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.zenvotor.mobile.net.models.DartListVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import dialog.AlertDialogBuilder

class KakaoAuthConfirmActivity : BaseActivity2<ConstraintCardBinding, AuthViewModel>() {

    override val viewModel: AuthViewModel by viewModels()
    override fun getBindingInflater(): (LayoutInflater) -> ConstraintCardBinding =
        ConstraintCardBinding::inflate
    private val primaryExtra: String? by lazy {
        intent?.getStringExtra(PresentHistoryVO.decodeString(""))
    }
    private val secondaryExtra: String? by lazy {
        intent?.getStringExtra(DartListVO.decodeString(""))
    }
    private val historyExtra: AccountAction? by lazy {
        val serializable = intent?.getSerializableExtra(PresentHistoryVO.decodeString(""))
        if (serializable is AccountAction) {
            serializable
        } else {
            null
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeState()
        showConfirmView()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.titleText.setOnClickListener { onConfirmClick(it) }
        binding.includedLayout.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onConfirmClick(view: View) {
        viewModel.confirm(
            applicationContext,
            authKey = primaryExtra ?: "",
            pin = secondaryExtra ?: "",
            path = historyExtra?.source ?: ""
        )
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    private fun observeState() {
        viewModel.events.observe(this) { event ->
            when (event) {
                is AuthEvent.Warning -> {
                    val dialog = AlertDialogBuilder(
                        context = this,
                        message = event.message,
                        listener = DialogDismissListener()
                    )
                    if (!isFinishing) dialog.show()
                }

                is AuthEvent.Message2 -> {
                    EventBus.post(
                        AccountState(event.message, historyAction = historyExtra)
                    )
                    finish()
                }

                else -> Unit
            }
        }
    }

    private fun showConfirmView() {
        binding.includedLayout.loadingView.visibility = View.GONE
        binding.includedLayout.closeButton.visibility = View.VISIBLE
    }

    class DialogDismissListener : AlertDialogBuilder.ConfirmDialogListener {
        override fun onConfirm() {
        }
    }
}
