/*
 * Shows a confirmation screen that reads three optional intent extras, sends them to the view
 * model when the confirm view is tapped, and reacts to the view model's events. onCreate
 * subscribes to events before revealing the close button and wiring the clicks, so no event from a
 * tap can arrive unobserved. A Warning event opens an alert dialog unless the activity is
 * finishing. A Message2 event posts an AccountState with the message and the intent's
 * AccountAction on the event bus, then closes the screen.
 */
package com.zenvotor.mobile.ui.activity.login.auth

import constants.ChargeSource.AccountAction
import base.BaseActivity2
import bus.EventBus
import app.data.holder.AccountState
import app.ui.binding.ConstraintCardBinding as ActivityKakaoAuthConfirmBinding
import app.ui.binding.IncludedBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import com.zenvotor.mobile.net.models.DartListVO
import com.zenvotor.mobile.net.models.PresentHistoryVO
import dialog.AlertDialogBuilder

class KakaoAuthConfirmActivity : BaseActivity2<ActivityKakaoAuthConfirmBinding, AuthViewModel>() {

    override val viewModel: AuthViewModel by viewModels()
    override fun getBindingInflater(): (LayoutInflater) -> ActivityKakaoAuthConfirmBinding =
        ActivityKakaoAuthConfirmBinding::inflate
    private val primaryExtra: String? by lazy {
        intent?.getStringExtra(PresentHistoryVO.decodeString(""))
    }
    private val secondaryExtra: String? by lazy {
        intent?.getStringExtra(DartListVO.decodeString(""))
    }
    /**
     * Null when the extra is missing or is not an AccountAction; the result is type-checked rather
     * than cast, so an extra of the wrong type cannot throw.
     */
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
        binding.confirmButton.setOnClickListener { onConfirmClick(it) }
        binding.stateLayout.closeButton.setOnClickListener { onCloseClick(it) }
    }

    private fun onConfirmClick(view: View) {
        // Missing extras are sent as empty strings rather than null, and the path is taken from
        // the AccountAction's source field.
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
                        confirmListener = DialogDismissListener()
                    )
                    // Skipping show while finishing keeps a dialog from being attached to a window
                    // that is being torn down.
                    if (!isFinishing) dialog.show()
                }

                is AuthEvent.Message2 -> {
                    EventBus.post(
                        AccountState(event.message, historyAction = historyExtra)
                    )
                    // finish comes after the post, so the screen closes only once the result has
                    // been handed to the bus.
                    finish()
                }

                else -> Unit
            }
        }
    }

    private fun showConfirmView() {
        // Hides the included layout's loading view and shows its close button, which
        // bindClickListeners wires to finish.
        binding.stateLayout.progressBar.visibility = View.GONE
        binding.stateLayout.closeButton.visibility = View.VISIBLE
    }

    class DialogDismissListener : AlertDialogBuilder.ConfirmDialogListener {
        override fun onConfirm() {
        }
    }
}

// The names this screen gives the card's views and its toolbar's.
private val ActivityKakaoAuthConfirmBinding.confirmButton get() = titleText
/**
 * The toolbar's loadingView and closeButton are reached through this included binding.
 */
private val ActivityKakaoAuthConfirmBinding.stateLayout get() = includedLayout
private val IncludedBinding.progressBar get() = loadingView
