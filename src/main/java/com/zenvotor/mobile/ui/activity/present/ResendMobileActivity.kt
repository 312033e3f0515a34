/*
 * Shows a form for sending one or more gifts, carried in by the launching intent, to a name and
 * mobile number, then submits them through ResendMobileViewModel. onCreate wires things in a fixed
 * order: LiveData observers first, then the intent extras, the header, the text-change stream and
 * the click handlers. The name and number can be typed or filled from a picked contact. A pick
 * goes through a permission request, then the contact picker, then the view model, whose contact
 * LiveData writes back into the inputs. Submitting asks for confirmation, builds a nested
 * parameter map and hands it to the view model, whose command LiveData answers with a dialog.
 */
package com.zenvotor.mobile.ui.activity.present

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import base.BaseActivity2
import constants.ChargeSource
import codec.TextDecoder
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ExchangeInfoVO
import com.zenvotor.mobile.net.models.SendGiftVO
import com.jakewharton.rxbinding4.widget.textChanges
import dialog.AlertDialogBuilder
import dialog.AlertDialogBuilder.ButtonListener
import dialog.AlertDialogBuilder.ConfirmDialogListener
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.ui.binding.FormBinding2
import app.session.SessionManager
import strings.StringDecoder
import app.support.PermissionRequester
import app.util.TextUtil
import java.util.ArrayList

class ResendMobileActivity: BaseActivity2<FormBinding2, ResendMobileViewModel>() {

    override val viewModel: ResendMobileViewModel by viewModels()
    /**
     * Built as a field initializer, so it already exists when a click reaches
     * checkContactPermission.
     */
    private var permissionRequester =
        PermissionRequester(
            this, arrayOf(
                StringDecoder.decode("")
            )
        )

    private var productCode: String? = null
    /**
     * Null when the extra is absent; null or empty keeps the submit view disabled and would send
     * an empty gift list.
     */
    private var gifts: ArrayList<SendGiftVO>? = null
    private var phone: String? = null

    fun provideViewModel(): ResendMobileViewModel {
        return viewModel
    }

    override fun getBindingInflater(): (LayoutInflater) -> FormBinding2 = FormBinding2::inflate

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * before the activity starts; a cancelled pick gives a null uri and is ignored.
     */
    private val contentLauncher = registerForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        uri?.let {
            viewModel.uploadImage(this, it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Observers come first, and readIntent runs before bindForm because textChanges emits each
        // field's current text on subscription, and updateSubmitState then reads gifts.
        observeViewModel()
        readIntent()
        setupHeader()
        bindForm()
        setClickListeners()
    }

    /**
     * The contact picker opens only after the permission is granted; any denial goes to
     * showPermissionDialog instead.
     */
    private fun checkContactPermission() {
        permissionRequester.request(
            onGranted = {
                contentLauncher.launch(null)
            },
            onDenied = { permanentlyDenied, deniedList ->
                showPermissionDialog(permanentlyDenied, deniedList)
            }
        )
    }

    /**
     * The positive button sends the user to the app settings screen; the negative button only
     * closes the dialog.
     */
    private fun showPermissionDialog(permanentlyDenied: Array<String>, deniedList: Array<String>) {
        val title = resources.getString(R.string.resource_common_positive)
        val confirm = resources.getString(R.string.resource_common_confirm)
        val options = resources.getString(R.string.resource_common_options)
        val cancel = resources.getString(R.string.resource_common_cancel)

        val dialog =
            AlertDialogBuilder(
                this,
                title = title,
                message = confirm,
                buttonListener = object :
                    ButtonListener {

                    override fun onPositive() {
                        permissionRequester.openAppSettings()
                    }

                    override fun onNegative() {

                    }
                })
        // Skipped once the activity is finishing, since a dialog shown then has no live window to
        // attach to.
        if (!isFinishing) {
            dialog.show()
        }
    }

    private fun observeViewModel() {
        // A picked contact's name fills nameInput and its number fills emailInput, which is the
        // field checked as a mobile number.
        viewModel.contact.observe(this) { vo ->
            binding().nameInput.setText(vo.name)
            binding().emailInput.setText(vo.number)
        }

        viewModel.command.observe(this) { command ->
            showCommand(command = command)
        }
    }

    /**
     * Tagged results get a dialog that back presses and outside taps cannot dismiss, so confirming
     * is the only way on. Confirming opens PresentHistoryActivity; CLEAR_TOP with SINGLE_TOP
     * reuses an instance already in the task and removes activities above it. Text results only
     * show their message.
     */
    private fun showCommand(command: Command) {
        when (command) {
            is Command.Tagged -> {
                val dialog =
                    AlertDialogBuilder(this,
                        message = command.label ?: "",
                        confirmDialogListener = object :
                            ConfirmDialogListener {
                            override fun onConfirm() {
                                startActivity(
                                    Intent(this@ResendMobileActivity, PresentHistoryActivity::class.java).setFlags(
                                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    ))
                            }
                        })
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
                if (!isFinishing) {
                    dialog.show()
                }
            }
            is Command.Text -> {
                val dialog =
                    AlertDialogBuilder(this,
                        message = command.text,
                        confirmDialogListener = object :
                            ConfirmDialogListener {
                            override fun onConfirm() {

                            }
                        })
                if (!isFinishing) {
                    dialog.show()
                }
            }
        }
    }

    /**
     * Null emissions are ignored. Otherwise both inputs are re-read rather than the emitted value,
     * so a change in either field re-evaluates the whole rule. Example: one gift and a filled
     * name, but a number failing isValidMobileNumber, leaves subtitleView disabled.
     */
    private fun updateSubmitState(value: CharSequence?) {
        value ?: return

        binding().subtitleView.isEnabled =
            gifts?.isNotEmpty() == true &&
                    binding().nameInput.text.toString().isNotEmpty() &&
                    binding().emailInput.text.toString().isNotEmpty() &&
                    TextUtil.isValidMobileNumber(binding().emailInput.text.toString())
    }

    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    private fun readIntent() {
        intent?.let {
            productCode = it.getStringExtra(ExchangeInfoVO.decode(""))
            phone = it.getStringExtra(StringDecoder.decode(""))
            gifts = it.getSerializableExtra(ExchangeInfoVO.decode("")) as ArrayList<SendGiftVO>?
        }

        // If the product code or phone extra is missing, the method returns before filling
        // phoneLabel. An authorized session is switched to unauthorized; otherwise a toast is
        // shown. The activity stays open either way.
        if (productCode == null || phone == null) {
            val sessionManager = SessionManager
            if (sessionManager.isAuthorized) {
                sessionManager.isAuthorized = false
            } else {
                Toast.makeText(this, StringDecoder.decode(""), Toast.LENGTH_LONG).show()
            }
            return
        }

        // Each gift's pinNumber is split into groups of four with a separator, and the results for
        // all gifts are joined into one label.
        gifts?.let { gifts ->
            binding().phoneLabel.text = gifts.joinToString(ExchangeInfoVO.decode("")) { gift ->
                TextUtil.insertSeparatorEvery4(gift.pinNumber, StringDecoder.decode(""))
            }
        }
    }

    private fun bindForm() {
        // The subscription is added to disposables(), so its lifetime follows the base activity.
        // Errors are only printed, and after one the stream ends and stops updating the submit
        // state.
        disposables() +=
            Observable.merge(
                binding().nameInput.textChanges(),
                binding().emailInput.textChanges()
            )
                .subscribeBy(
                    onError = { error ->
                        error.printStackTrace()
                    },
                    onNext = { e ->
                        updateSubmitState(e)
                    }
                )
    }

    private fun setClickListeners() {
        binding().actionsBinding.closeButton.setOnClickListener {
            finish()
        }

        binding().titleView.setOnClickListener {
            checkContactPermission()
        }

        binding().subtitleView.setOnClickListener {
            showRequestDialog()
        }
    }

    /**
     * Back presses and outside taps cannot cancel this dialog, so only the positive button leads
     * to sendGifts.
     */
    private fun showRequestDialog() {
        val dialog =
            AlertDialogBuilder(this,
                message = getString(R.string.resource_notice_dialog_mobile_content),
                buttonListener = object :
                    ButtonListener {
                    override fun onPositive() {
                        sendGifts()
                    }

                    override fun onNegative() {

                    }
                })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Builds one top-level map with the product code, phone, charge source and a list of one inner
     * map per gift. Every inner map repeats the current name and number inputs with a count of 1,
     * plus that gift's serial and grouped PIN. Example: two gifts give a list of two maps that
     * differ only in serial and PIN. Null fields become empty strings or an empty list.
     */
    private fun sendGifts() {
        val params = hashMapOf(
            TextDecoder.decode("") to (productCode ?: ""),
            ExchangeInfoVO.decode("") to (phone ?: ""),
            TextDecoder.decode("") to ChargeSource.V2.value(),
            ExchangeInfoVO.decode("") to (gifts ?: emptyList()).map { vo ->
                hashMapOf(
                    TextDecoder.decode("") to binding().nameInput.text.toString(),
                    ExchangeInfoVO.decode("") to vo.productSerial,
                    TextDecoder.decode("") to 1,
                    ExchangeInfoVO.decode("") to binding().emailInput.text.toString(),
                    TextDecoder.decode("") to TextUtil.insertSeparatorEvery4(vo.pinNumber, ExchangeInfoVO.decode("")))
            })

        viewModel.sendGift(applicationContext, params)
    }

    /**
     * Hides the loading view and shows the close button, which setClickListeners wires to
     * finish().
     */
    private fun setupHeader() {
        binding().actionsBinding.titleText.text = getString(R.string.resource_your_name)
        binding().actionsBinding.loadingView.visibility = View.GONE
        binding().actionsBinding.closeButton.visibility = View.VISIBLE
    }
}

// The permission request, the toast flag, the PIN grouping and the hidden-string decoder under the names used here
private fun PermissionRequester.request(onGranted: () -> Unit, onDenied: (Array<String>, Array<String>) -> Unit) =
    requestPermissions(onGranted, onDenied)
/**
 * File-private alias over SessionManager.authorized, used by readIntent to clear the flag.
 */
private var SessionManager.isAuthorized
    get() = authorized
    set(value) { authorized = value }
/**
 * Delegates to formatPhoneNumber4; here it groups gift PINs rather than phone numbers.
 */
private fun TextUtil.insertSeparatorEvery4(value: String, separator: String) = formatPhoneNumber4(value, separator)
private fun ExchangeInfoVO.Companion.decode(value: Any) = decodeString(value)
