/*
 * Runs a terms-agreement step before an exchange of the kind passed in the launching intent.
 * readExtras requests the terms through the view model, and four LiveData observers react to the
 * replies: already-agreed terms go straight on, otherwise the terms text is shown until the user
 * ticks the checkbox and taps. navigateNext then branches on the kind to open the point-selection
 * screen, collect an account or load a profile, and each branch's result either opens the next
 * screen and finishes this one or shows a blocking error dialog.
 */
package com.zenvotor.mobile.ui.activity.use

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.view.isVisible
import base.BaseActivity2
import app.ui.binding.BookSelectItemBinding
import com.zenvotor.mobile.ui.activity.use.ExchangeSource as ChargeSource
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.ThirdMemberVO
import com.zenvotor.mobile.ui.activity.more.user.UserScreen
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import dialog.AlertDialogBuilder
import app.data.holder.ListHolder
import app.data.holder.StringCipher
import app.session.SessionManager
import app.util.PinFormatter

class ExchangeTermsActivity : BaseActivity2<BookSelectItemBinding, MemberViewModel>() {

    override fun getBindingInflater(): (android.view.LayoutInflater) -> BookSelectItemBinding = BookSelectItemBinding::inflate

    override val viewModel: MemberViewModel by viewModels()

    /**
     * Set only from the launch intent; when null, no terms request is sent, titles stay empty and
     * an unchecked tap shows no toast.
     */
    private var exchangeType: ChargeSource.Kind? = null
    /**
     * Holds the terms only while they still need agreement; a non-null value is what lets a
     * checked tap send the agreement.
     */
    private var selectedTerms: TermsVO? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers are attached before readExtras fires the first request, so the reply to that
        // request reaches its handler.
        observeViewModel()
        readExtras()
        bindTitles()
        setListeners()
    }

    /**
     * Each stream has its own handler: terms replies, the agreement reply, the account step and
     * the profile step.
     */
    private fun observeViewModel() {
        viewModel.termsState.observe(this) { handleTermsState(it) }

        viewModel.withdrawState.observe(this) { handleExchangeState(it) }

        viewModel.thirdMemberState.observe(this) { handleUiEvent(it) }

        viewModel.profileState.observe(this) { handlePointState(it) }
    }

    private fun bindTitles() {
        binding.footerBinding.closeButton.isVisible = false
        binding.footerBinding.backButton.isVisible = true

        // Both texts fall back to empty strings when no kind was supplied.
        binding.footerBinding.titleText.text = exchangeType?.getTitle(applicationContext) ?: ""
        binding.titleView.text = exchangeType?.getDescription(applicationContext) ?: ""
    }

    private fun setListeners() {
        binding.titleView.setOnClickListener { view ->
            if (!binding.selectCheckBox.isChecked) {
                // A set authorized flag absorbs one tap: it is cleared, nothing is shown, and only
                // the next unchecked tap gets the toast.
                if (SessionManager.instance.authorized) {
                    SessionManager.instance.authorized = false

                    return@setOnClickListener
                }

                // The toast names the terms that fit the kind, asking the user to accept them
                // before going on.
                Toast.makeText(
                    this,
                    when (exchangeType) {
                        ChargeSource.Kind.POINT -> R.string.exchange_point_terms
                        ChargeSource.Kind.WITHDRAW -> R.string.exchange_account_terms
                        ChargeSource.Kind.OTHER -> R.string.exchange_other_terms
                        null -> {
                            return@setOnClickListener
                        }
                    },
                    Toast.LENGTH_LONG
                ).show()

                return@setOnClickListener
            }

            // Sends the agreement with the terms code, or an empty code if the field is null; the
            // reply comes back through withdrawState to handleExchangeState.
            if (selectedTerms != null) {
                viewModel.updateAccount(
                    applicationContext,
                    selectedTerms?.termsCode ?: "",
                    StringCipher.decode("")
                )

                return@setOnClickListener
            }

            // Reached when the box is ticked but no terms are held; the same one-shot flag
            // handling applies here too.
            if (SessionManager.instance.authorized) {
                SessionManager.instance.authorized = false

                return@setOnClickListener
            }

            Toast.makeText(
                this,
                UserScreen.decode(""),
                Toast.LENGTH_LONG
            ).show()
        }

        binding.footerBinding.backButton.setOnClickListener { view ->
            onCancelClick(view)
        }
    }

    private fun onCancelClick(view: View) {
        finish()
    }

    private fun readExtras() {
        // The extra must be a ChargeSource.Kind; any other serializable value makes this cast
        // throw.
        intent?.getSerializableExtra(StringCipher.decode(""))?.also {
            exchangeType = it as ChargeSource.Kind
        }

        // The kind's code selects which terms the view model fetches; the reply arrives in
        // handleTermsState.
        exchangeType?.also {
            viewModel.withdraw(applicationContext, it.code)
        }
    }

    private fun handleTermsState(
        state: UseRouteState
    ) {
        when (state) {
            is UseRouteState.ValuePayload -> {
                // Terms whose agreement flag already matches skip the checkbox and go straight on,
                // without keeping the terms or showing the layout.
                if ((state.text as TermsVO?)?.termsAgreeYn == UserScreen.decode("")) {
                    navigateNext()

                    return
                }

                // Keeps the terms so a later checked tap can send their code, and reveals the
                // terms text.
                selectedTerms = state.text as TermsVO?

                binding.itemLayout.isVisible = true
                binding.subtitleView.text = selectedTerms?.termsContent ?: ""
            }

            is UseRouteState.TextPayload -> showErrorDialog(state.text)

            else -> return
        }
    }

    private fun handleExchangeState(
        state: UseRouteState
    ) {
        when (state) {
            is UseRouteState.TextPayload -> {
                // A set authorized flag swallows this error message once and clears the flag.
                if (SessionManager.instance.authorized) {
                    SessionManager.instance.authorized = false

                    return
                }

                Toast.makeText(this, state.text, Toast.LENGTH_LONG).show()
            }

            is UseRouteState.ValuePayload -> {
                // A successful agreement continues exactly as if the terms had been agreed before.
                navigateNext()
            }

            else -> return
        }
    }

    /**
     * Branches on the kind: POINT leaves for point selection at once, WITHDRAW asks for account
     * collection, and any other kind loads the profile, whose reply goes to handlePointState.
     */
    private fun navigateNext() {
        if (exchangeType == ChargeSource.Kind.POINT) {
            val intent = Intent(this, SelectExchangePointActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                putExtra(StringCipher.decode(""), exchangeType)
            }

            startActivity(intent)
            finish()

            return
        }

        if (exchangeType == ChargeSource.Kind.WITHDRAW) {
            // The also block runs only when the kind is non-null, which the equality check above
            // already ensures.
            exchangeType?.also {
                viewModel.collectAccount(applicationContext)
            }

            return
        }

        viewModel.loadProfile(applicationContext)
    }

    private fun handleUiEvent(state: UseRouteState) {
        when (state) {
            is UseRouteState.ValuePayload -> {
                // On success the point exchange screen opens with the kind, and this screen
                // closes.
                val intent = Intent(this, ExchangePointActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra(UserScreen.decode(""), exchangeType)
                }
                startActivity(intent)
                finish()
            }

            is UseRouteState.LabelPayload -> {
                // The confirm-only dialog cannot be dismissed, so confirming, which opens the web
                // view with the kind and its value and closes this screen, is the only way out.
                val dialog = AlertDialogBuilder(
                    this,
                    message = state.text,
                    listener = object : AlertDialogBuilder.ConfirmDialogListener {
                        override fun onConfirm() {
                            val intent = Intent(this@ExchangeTermsActivity, WebViewActivity::class.java).apply {
                                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                                putExtra(PinFormatter.decode(""), exchangeType)
                                putExtra(ListHolder.decode(""), exchangeType?.value)
                                putExtra(PinFormatter.decode(""), "")
                            }

                            startActivity(intent)
                            finish()
                        }
                    }
                )
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)

                // Showing a dialog on a finishing activity is skipped.
                if (!isFinishing) dialog.show()
            }

            is UseRouteState.TextPayload -> {
                showErrorDialog(state.text)
            }
        }
    }

    private fun handlePointState(
        state: UseRouteState
    ) {
        when (state) {
            is UseRouteState.ValuePayload -> {
                val intent = Intent(this, ExchangePointActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP

                    putExtra(StringCipher.decode(""), exchangeType)
                    // The member number comes from the profile reply and is null when the payload
                    // is null.
                    putExtra(
                        UserScreen.decode(""),
                        (state.text as ThirdMemberVO?)?.mbrNo
                    )
                }

                startActivity(intent)
                finish()
            }

            is UseRouteState.TextPayload -> showErrorDialog(state.text)

            else -> return
        }
    }

    /**
     * Non-cancelable and confirm-only, so an error always ends with this screen closed; nothing is
     * shown if the activity is already finishing.
     */
    private fun showErrorDialog(message: String) {
        AlertDialogBuilder(
            this,
            getString(R.string.ok),
            message,
            listener = object : AlertDialogBuilder.ConfirmDialogListener {
                override fun onConfirm() {
                    finish()
                }
            }
        ).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }.takeIf { !isFinishing }?.show()
    }
}
