/*
 * Shows the user's accounts as loaded by the view model. Tapping the title opens
 * ExchangePointActivity with two extras: the exchange source from the launching intent and the
 * auth key of the first enabled account. onCreate registers the LiveData observers, reads the
 * intent (which also starts the account load), builds the list, then attaches the click listeners.
 * Each account result replaces the adapter's items, and an error shows a dialog that can only be
 * closed by confirming, which also closes the screen. The exchangePoint field and the adapter's
 * items link the loading path to the click handler.
 */
package com.zenvotor.mobile.ui.activity.use

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import base.BaseActivity2
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.AccountInfo
import strings.StringDecoder
import com.zenvotor.mobile.ui.activity.use.ExchangeSource.Kind as ChargeSource
import app.ui.binding.RecyclerHeaderBinding as ActivitySelectExchangePointBinding
import list.AccountListAdapter
import dialog.AlertDialogBuilder
import app.session.SessionManager
import strings.StringDecoder as TextUtil
import viewmodel.SelectExchangePointViewModel

class SelectExchangePointActivity : BaseActivity2<
        ActivitySelectExchangePointBinding,
        SelectExchangePointViewModel
        >() {

    /**************************************************************************************************
     ** Instance Variable
     **************************************************************************************************/
    override fun getBindingInflater(): (LayoutInflater) -> ActivitySelectExchangePointBinding
        = ActivitySelectExchangePointBinding::inflate

    // viewModels() scopes this view model to the activity, so its accounts and errorMessage
    // LiveData outlive configuration changes.
    override val viewModel: SelectExchangePointViewModel by viewModels()

    // Stays null when the intent carries no such extra, and in that case null is forwarded as the
    // extra to the next screen.
    private var exchangePoint: ChargeSource? = null
    // Created in setupViews; showAccounts and onExchangeClicked both read its items.
    private lateinit var adapter: AccountListAdapter


    /**************************************************************************************************
     ** Instance method
     **************************************************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // LiveData observer 등록
        observeViewModel()
        // The observers are registered before this call so the load it starts reports to them.
        readIntent()
        setupViews()
        setListeners()
    }

    private fun showAccounts(accounts: List<AccountInfo>) {
        // Replaces the whole list and redraws every row; an empty result just shows zero rows,
        // since emptyView is kept hidden.
        adapter.items = accounts
        adapter.notifyDataSetChanged()
    }

    private fun onCloseClicked(view: View?) {
        finish()
    }

    private fun setListeners() {
        binding.titleText.setOnClickListener { v -> onExchangeClicked(v) }
        binding.includedLayout.closeButton.setOnClickListener { v -> onCloseClicked(v) }
    }

    private fun readIntent() {
        val intent = intent
        if (intent != null) {
            // A missing extra leaves exchangePoint unchanged, while an extra of another
            // Serializable type makes the cast throw ClassCastException.
            intent.getSerializableExtra(TextUtil.decode(""))?.apply {
                this as ChargeSource
                exchangePoint = this
            }
        }

        val context: Context = applicationContext
        // The load receives the application context rather than the activity.
        viewModel.loadAccounts(context)
    }

    private fun setupViews() {
        binding.includedLayout.emptyView.visibility = View.GONE
        binding.includedLayout.closeButton.visibility = View.VISIBLE
        binding.includedLayout.titleView.text = getString(R.string.exchange_point)

        val recyclerView = binding.itemList
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        adapter = AccountListAdapter(this)
        recyclerView.adapter = adapter
        // Tells RecyclerView that item changes never resize the list view itself.
        recyclerView.setHasFixedSize(true)
    }

    private fun observeViewModel() {
        viewModel.accounts.observe(this) { accounts -> showAccounts(accounts) }
        viewModel.errorMessage.observe(this) { error -> showErrorDialog(error) }
    }

    private fun onExchangeClicked(view: View?) {
        val items = adapter.items
        // True only when at least one account is enabled, because any already returns false for an
        // empty list.
        when (items.isNotEmpty() && items.any { it.isEnabled }) {
            true -> {
                // Picks the first enabled account in list order; for example, with items
                // [disabled, enabled A, enabled B], A's userAuthKey is sent.
                items.firstOrNull { it.isEnabled }?.let {
                    val intent = Intent(this, ExchangePointActivity::class.java)
                    // SINGLE_TOP reuses an ExchangePointActivity already on top of the task
                    // instead of stacking a second copy.
                    intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    intent.putExtra(TextUtil.decode(""), exchangePoint)
                    intent.putExtra(StringDecoder.decode(""), it.userAuthKey)
                    startActivity(intent)
                }
            }

            else -> when (SessionManager.instance.isAuthorized) {
                true -> SessionManager.instance.isAuthorized = false
                else -> Toast.makeText(
                    this, getString(R.string.error_select_account_use), Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    private fun showErrorDialog(error: String) {
        val dialog : Dialog = AlertDialogBuilder(
            this, message = error, listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    finish()
                }

            }
        )

        // Neither back nor an outside touch dismisses the dialog, so onConfirm, which finishes the
        // activity, is the only way out.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        // No dialog is shown while the activity is already finishing.
        if (!isFinishing)
            dialog.show()
    }
}
