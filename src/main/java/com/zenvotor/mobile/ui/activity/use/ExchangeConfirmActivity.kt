/*
 * Shows a confirmation screen for a cash-back exchange and submits it through UseViewModel.
 * onCreate subscribes to resultState first, then copies the amount, message, exchange info,
 * cash-back item and title from the launching intent into fields. It then renders them and wires
 * the buttons last, so the fields are filled before showExchangeInfo or any click reads them.
 * Confirming passes the data to viewModel.submit. The resulting UiMessage either opens a
 * non-cancelable success dialog that returns to MainActivity, or on error clears the session's
 * authorized flag or shows a toast.
 */
package com.zenvotor.mobile.ui.activity.use

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import base.BaseActivity2
import app.ui.binding.ContactDetailBinding
import dialog.AlertDialogBuilder
import com.zenvotor.mobile.ui.activity.use.ExchangeSource.Item as CashBackItem
import app.session.SessionManager
import app.util.PinFormatter
import util.formatLongWithComma
import util.formatWithComma
import util.intOrZero
import util.longOrZero
import com.zenvotor.mobile.net.models.AppStatusVO
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import com.zenvotor.mobile.ui.activity.main.MainActivity

class ExchangeConfirmActivity : BaseActivity2<ContactDetailBinding, UseViewModel>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observation starts before any click is bound, so no submit result can arrive unobserved.
        observeViewModel()
        readIntentExtras()
        showExchangeInfo()
        bindClicks()
    }

    private fun bindClicks() {

        // emailView triggers confirmation and nameView goes back.
        binding.emailView.setOnClickListener { onConfirmClick(it) }

        binding.nameView.setOnClickListener { onBackClick(it) }
        binding.includedBinding.closeButton.setOnClickListener { onCloseClick(it) }

    }

    /**
     * Close and back both just finish this activity without setting a result.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onConfirmClick(view: View) {

        // A missing or zero amount makes confirmation a silent no-op.
        if (amount.longOrZero() == 0L) {
            return
        }

        // Nothing is submitted without a cash-back item either, and the amount is passed as its
        // decimal string.
        cashBackItem?.let {
            viewModel.submit(applicationContext, amount.longOrZero().toString(), it, message, title)
        }

    }

    /**
     * These fields are filled once by readIntentExtras. Each stays null when its extra is absent,
     * except amount, which becomes 0 through the getLongExtra default.
     */
    private var amount: Long? = null
    private var message: String? = null
    private var cashBackItem: CashBackItem? = null
    private var exchangeInfo: ExchangeInfoVO? = null
    private var title: String? = null

    private fun readIntentExtras() {
        intent?.let {
            amount = it.getLongExtra(AppStatusVO.xorDecode(""), 0L)
            it.getStringExtra(PinFormatter.decode(""))?.let { e -> message = e }
            // The cast throws if the extra under this key is not an ExchangeInfoVO. The same holds
            // for CashBackItem on the next line.
            it.getSerializableExtra(AppStatusVO.xorDecode(""))?.let { e -> exchangeInfo = (e as ExchangeInfoVO) }
            it.getSerializableExtra(AppStatusVO.xorDecode(""))?.let { e -> cashBackItem = e as CashBackItem }
            it.getStringExtra(AppStatusVO.xorDecode(""))?.let { e -> title = e }
        }
    }

    private fun showExchangeInfo() {
        binding.includedBinding.optionButton.visibility = View.GONE
        binding.includedBinding.closeButton.visibility = View.VISIBLE

        binding.faxView.text = cashBackItem?.displayName(applicationContext) ?: ""
        // This is 0 when exchangeInfo is null or the calculation yields null.
        val exchangeAmount = exchangeInfo?.calculateExchangeAmount(amount.longOrZero()).intOrZero()
        binding.extraView.text = String.format(AppStatusVO.xorDecode(""), amount.longOrZero().formatLongWithComma())
        binding.addressView.text = String.format(AppStatusVO.xorDecode(""), exchangeInfo?.exchangeTaxAmtText ?: "")
        binding.phoneView.text = String.format(AppStatusVO.xorDecode(""), exchangeAmount.formatWithComma())
        // The remainder is computed in Long. For example, an amount of 10000 with an
        // exchangeAmount of 9670 displays 330.
        binding.websiteView.text = String.format(AppStatusVO.xorDecode(""), (amount.longOrZero() - exchangeAmount.toLong()).formatLongWithComma())
        // The warning row is visible only for non-empty warning text, and its text is set only in
        // that case.
        binding.cityView.visibility = if (exchangeInfo?.exchangeAmtWarnText.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        if (binding.cityView.visibility == View.VISIBLE) {
            binding.cityView.text = exchangeInfo?.exchangeAmtWarnText ?: ""
        }
        // The tax group shows only when exchangeTaxAmtValue converts to a positive Int, and a null
        // value counts as 0.
        binding.groupContainer.visibility = if (exchangeInfo?.exchangeTaxAmtValue?.toInt().intOrZero() > 0) View.VISIBLE else View.GONE
    }

    override val viewModel: UseViewModel by viewModels()

    private fun observeViewModel() {
        provideViewModel().resultState.observe(this) { uiState -> handleUiState(uiState) }
    }

    private fun handleUiState(uiState: UiMessage) {
        when (uiState) {
            is UiMessage.SuccessMessage -> {

                val dialog = AlertDialogBuilder(
                    this,
                    message = uiState.message,
                    listener = object : AlertDialogBuilder.ConfirmDialogListener {
                        override fun onConfirm() {
                            val intent = Intent(this@ExchangeConfirmActivity, MainActivity::class.java)
                            // CLEAR_TOP with SINGLE_TOP finishes the activities above an existing
                            // MainActivity and hands it this intent instead of creating a new
                            // instance.
                            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        }
                    },
                )
                // With cancel and outside touch disabled, the confirm button is the only way to
                // leave the dialog.
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                // The check avoids showing a dialog window on an activity that is already
                // finishing.
                if (!isFinishing()) {
                    dialog.show()
                }

            }

            is UiMessage.ErrorMessage -> {
                val sessionManager = SessionManager
                // If authorized is true, the error only resets it to false and shows no toast. The
                // message appears only when the flag was already false.
                if (sessionManager.authorized) {
                    sessionManager.authorized = false
                } else {
                    Toast.makeText(this, uiState.message, Toast.LENGTH_LONG).show()
                }
            }


        }
    }


    /**
     * Gives the base class the inflate function for building the binding.
     */
    override fun getBindingInflater(): (LayoutInflater) -> ContactDetailBinding {
        return ContactDetailBinding::inflate
    }

    fun provideViewModel(): UseViewModel {
        return viewModel
    }
}
