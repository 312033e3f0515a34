/*
 * Collects a bank choice and an account number, asks AccountAuthViewModel to check the account,
 * and on success forwards the check's results to AccountAuthConfirmActivity. onCreate subscribes
 * to the view model's two streams, initializes it, shows the cached user's name, wires the taps
 * and starts watching the input. The bank picker fills selectedBank from bankList, and every pick
 * or text change recomputes whether the confirm label is enabled. Tapping that label opens a
 * two-button alert whose positive button calls requestAuth; authResult then either starts the
 * confirm screen or shows an error alert.
 */
package com.zenvotor.mobile.ui.activity.account

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import base.BaseActivity2
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.AccountAuthVO
import com.zenvotor.mobile.net.models.BankVO
import com.zenvotor.mobile.net.models.UserVO
import app.data.holder.AnalyticsEvent
import app.ui.binding.EditTextFormBinding
import dialog.AlertDialogBuilder
import java.io.Serializable
import app.dialog.ListPickerDialog
import app.session.SessionManager
import app.charge2.ViewState
import android.content.Context
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.kotlin.subscribeBy

/**
 * bankList and selectedBank stay null until the view model delivers banks and the user picks one,
 * and the confirm label stays disabled while selectedBank is null.
 */
class AccountAuthReadyActivity : BaseActivity2<EditTextFormBinding, AccountAuthViewModel>() {

    override val viewModel: AccountAuthViewModel by viewModels()

    private var bankList: List<BankVO>? = null
    private var selectedBank: BankVO? = null

    private val inflater: (LayoutInflater) -> EditTextFormBinding
        get() = EditTextFormBinding::inflate

    override fun getBindingInflater() = inflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        initViewModel()
        showAccountHolder()
        setupClickListeners()
        bindInputWatcher()
    }

    private fun observeViewModel() {
        viewModel.uiState.observe(this) { uiState ->
            when (uiState) {
                is AccountAuthUiState.Success -> {
                    // The Success payload on uiState is cast to the bank list, and later taps on
                    // the bank field use whichever list arrived last.
                    bankList = uiState.data as List<BankVO>?
                }

                is AccountAuthUiState.Failure -> {
                    // When the session flag is set, a failure only clears it and shows nothing;
                    // the toast appears only when the flag was already false.
                    if (SessionManager.isAuthorized) {
                        SessionManager.isAuthorized = false
                    } else {
                        Toast.makeText(this, uiState.message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
        // authResult is a separate stream from uiState, so a Success here carries an AccountAuthVO
        // rather than a bank list.
        viewModel.authResult.observe(this) { uiState ->
            when (uiState) {
                is AccountAuthUiState.Success -> {
                    // The intent carries five extras: the bank name, the typed account number, and
                    // the result's verfTrDt, verfTrNoAlias and certSn. Their keys come from the
                    // decode helpers, and a null result puts null values.
                    val intent: Intent = Intent(this, AccountAuthConfirmActivity::class.java)
                    // SINGLE_TOP reuses the confirm screen if it is already on top of the task
                    // instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    intent.putExtra(ViewState.decrypt(""), selectedBank?.bankNmAlias)
                    intent.putExtra(AnalyticsEvent.decode(""),
                        binding.inputField.text.toString() )

                    intent.putExtra(
                        ViewState.decrypt(""),
                        (uiState.data as AccountAuthVO?)?.verfTrDt
                    )

                    intent.putExtra(
                        AnalyticsEvent.decode(""),
                        (uiState.data as AccountAuthVO?)?.verfTrNoAlias
                    )

                    intent.putExtra(
                        ViewState.decrypt(""),
                        (uiState.data as AccountAuthVO?)?.certSn
                    )

                    this.startActivity(intent)
                }
                is AccountAuthUiState.Failure -> {
                    val dialog: Dialog = AlertDialogBuilder(
                        this,
                        message = uiState.message,
                        listener = object : AlertDialogBuilder.ConfirmDialogListener {
                            override fun onConfirm() {
                            }
                        }
                    )
                    // Showing a dialog on a finishing activity can fail for lack of a valid
                    // window, so the alert is skipped then.
                    if (!isFinishing) {
                        dialog.show()
                    }
                }
            }
        }
    }

    private fun initViewModel() {
        viewModel.initialize(applicationContext)
    }

    private fun showAccountHolder() {
        // errorText is reused to show the cached user's name and is left unchanged if no user is
        // cached.
        binding.includedLayout.loadingView.visibility = View.GONE
        binding.includedLayout.closeButton.visibility = View.VISIBLE

        SessionManager.cachedUser?.let { user ->
            binding.errorText.text = user.memberName
        }
    }

    private fun setupClickListeners() {
        binding.hintText.setOnClickListener {
            showBankPicker(it)
        }

        binding.labelText.setOnClickListener {
            showConfirmDialog(it)
        }

        binding.includedLayout.closeButton.setOnClickListener {
            finish()
        }
    }

    private fun bindInputWatcher() {
        // The subscription is added to the base activity's disposables. textChanges emits the
        // current text on subscribe, so the label state is computed once at start.
        disposables.add(
            binding.inputField.textChanges().subscribeBy(
                { error: Throwable -> error.printStackTrace() },
                {},
                { text: CharSequence? -> onInputChanged(text) },
            )
        )
    }

    private fun showBankPicker(view: View?) {
        val textView: TextView = view as TextView
        // Does nothing until the bank list has arrived. Names and image URLs are mapped from the
        // same list in order, so picker row i matches bankList[i].
        bankList?.let { banks ->
            val bankNames: List<String> = banks.map { it.bankNmAlias }
            val dialog: ListPickerDialog = ListPickerDialog.newInstance(
                bankNames,
                -1,
                R.string.close,
                { s: String, i: Int -> onBankSelected(textView, s, i) }
            )
            val urlList = bankList?.map { it.bankImgUrl }
            if (urlList != null) {
                // The icons go into the arguments that newInstance built; if arguments is null
                // they are dropped.
                dialog.arguments?.putSerializable("ARG_ICON_LIST", urlList as Serializable)
            }
            dialog.show(supportFragmentManager, dialog.tag)
        }
    }

    private fun updateConfirmButton() {
        // For example, nine characters with a bank chosen stay disabled, and ten characters
        // without a bank stay disabled too.
        binding.labelText.isEnabled = binding.inputField.text.toString().length >= 10 && selectedBank!= null
    }

    private fun showConfirmDialog(view: View?) {
        // With no cached user, the tap does nothing.
        val cachedUser: UserVO = SessionManager.cachedUser ?: return
        val dialog: Dialog = AlertDialogBuilder(
            this,
            message = resources.getString(R.string.account_auth_confirm_ready),
            confirmButtonText = resources.getString(R.string.send_sms),
            listener = object : AlertDialogBuilder.ButtonListener {
                override fun onNegative() {
                }

                override fun onPositive() {
                    // The field and selectedBank are read when the button is pressed, not when the
                    // dialog opened, and a missing bank is sent as an empty code.
                    viewModel.requestAuth(
                        applicationContext,
                        cachedUser.memberName,
                        binding.inputField.text.toString(),
                        selectedBank?.bankCd ?: ""
                    )
                }
            }
        )
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun onBankSelected(view: View?, s: String, i: Int) {
        (view as TextView).setText(s)
        // i is the picker's row index, used directly against bankList.
        selectedBank = bankList?.get(i)
        updateConfirmButton()
    }

    private fun onInputChanged(text: CharSequence?) {
        if (text == null) return
        updateConfirmButton()
    }
}

// The session's members under the names this screen reads
private var SessionManager.isAuthorized: Boolean
    get() = authorized
    set(value) { authorized = value }
private val SessionManager.cachedUser: UserVO? get() = getCachedUser()

// The models' fields and a hidden-string holder under the names this screen reads
private val UserVO.memberName: String get() = membNm
private val BankVO.bankNmAlias: String get() = bankNm
private val AccountAuthVO.verfTrNoAlias: String get() = verfTrNo
/**
 * decrypt forwards to ViewState's decode, so both names give the same result for the same input.
 */
private fun ViewState.Companion.decrypt(value: Any?): String = decode(value)

// The two-button alert under the argument names this screen gives it (the dialog's buttons have fixed labels)
@Suppress("UNUSED_PARAMETER")
private fun AlertDialogBuilder(
    context: Context,
    message: CharSequence?,
    confirmButtonText: CharSequence?,
    listener: AlertDialogBuilder.ButtonListener
) = dialog.AlertDialogBuilder(context, message = message, buttonListener = listener)
