/*
 * A screen that takes a name and an email entry, checks them as the user types, and passes
 * requests to FindUserIdPresenter. The presenter answers through the view callbacks, which change
 * the labels or open other activities. onCreate reads the intent extras first, and readArguments
 * calls presenter.initialize before any loadCriteria request. The criteria and hint fields are
 * shared by the click handlers: a non-empty criteria.keyword makes Next send a presenter request
 * and Cancel finish, while an empty one makes both open UserVerificationActivity. A
 * FinishActivityEvent on the EventBus closes the screen.
 */
package com.zenvotor.mobile.ui.activity.login.etc

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.transition.TransitionManager
import base.BaseActivity
import base.BaseSimpleActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.UserInfo
import com.zenvotor.mobile.ui.activity.etc.ResultActionActivity
import com.zenvotor.mobile.ui.activity.inquire.InquireContract
import com.zenvotor.mobile.ui.activity.login.auth.AuthState
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.jakewharton.rxbinding4.widget.textChanges
import constants.ChargeSource
import constants.ChargeSource.AccountAction
import app.ui.binding.FindUserIdBinding
import dialog.AlertDialogBuilder
import bus.EventBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.data.holder.AccountState
import event.CloseEvent as FinishActivityEvent
import codec.StringCodec
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcScreen as FindUserIdContract
import app.data.holder.XorStringDecoderD
import app.session.SessionManager
import app.util.InputFilters
import app.util.TextUtil

import util.showKeyboard
import widget.BoardItemView

class FindUserIdActivity : BaseActivity<FindUserIdBinding, FindUserIdPresenter>(), FindUserIdContract.LoginEtcScreenView, View.OnFocusChangeListener {

    /**
     * Set from a Serializable extra, and stays null when that extra is missing or is not an
     * AccountState. Its keyword is written by readArguments or showTitle and is read by both click
     * handlers.
     */
    private var criteria: AccountState? = null
    /**
     * A string extra that switches on the prefilled mode only together with criteria. onNextClick
     * passes it to verifyWithHint, with "" standing in for null.
     */
    private var hint: String? = null

    override fun getBindingInflater(): (LayoutInflater) -> FindUserIdBinding = FindUserIdBinding::inflate

    override fun createPresenter(): FindUserIdPresenter = FindUserIdPresenter()

    /**
     * When SessionManager.authorized is true, the flag is reset to false and no toast appears, so
     * one message is dropped for each time the flag was set.
     */
    override fun showError(message: String) { if(SessionManager.authorized) { SessionManager.setAuthorized(false); return }; Toast.makeText(this, message, Toast.LENGTH_LONG).show() }

    /**
     * Only labels and visibility change here, so the cancel and next buttons still run onBackClick
     * and onNextClick, which branch on criteria.keyword.
     */
    override fun finishScreen() {
        binding.layoutHint.visibility = View.GONE
        binding.titleView.text = getString(R.string.find_id_done_title)
        binding.cancelButton.text = getString(R.string.button_label_login)
        binding.nextButton.text = getString(R.string.button_label_password_reset)
    }

    /**
     * Uses the same drop-once rule on SessionManager.authorized as showError.
     */
    override fun showMessage(message: String) {
        if(SessionManager.authorized) {
            SessionManager.setAuthorized(false)
            return
        }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Assigning a new filters array replaces any filters set on these fields in the layout,
     * leaving one filter on each.
     */
    private fun initInputFilters(){
        InputFilters.apply {
            binding.inputName.filters = arrayOf(create())
            binding.inputEmail.filters = arrayOf(create())
            binding.notice.backButton.visibility = View.VISIBLE
            binding.notice.closeButton.visibility = View.GONE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        readArguments()
        initInputFilters()
        bindListeners()
        routeAfterLogin()
    }

    private fun bindListeners() {
        binding.inputName.onFocusChangeListener = this
        binding.inputEmail.onFocusChangeListener = this
        binding.nextButton.setOnClickListener(::onNextClick)
        binding.cancelButton.setOnClickListener(::onBackClick)
        binding.notice.backButton.setOnClickListener(::onCancelClick)
    }

    /**
     * With both extras present, the screen enters hint mode and copies hint into criteria.keyword
     * without asking the presenter. With only criteria present, loadCriteria is sent for its user.
     * With neither, keyword stays empty and the buttons open other screens.
     */
    private fun readArguments() {
        (intent?.getSerializableExtra(XorStringDecoderD.decode("")) as? AccountState)?.let { criteria = it }
        intent?.getStringExtra(UserInfo.decode(""))?.let { hint = it }
        presenter.initialize(applicationContext)
        // The return skips loadCriteria, because the keyword is already known from the extra.
        if(criteria != null && hint != null) {
            binding.layoutHint.visibility = View.VISIBLE
            binding.titleView.text = getString(R.string.title_find_id)
            binding.hintView.text = hint
            criteria?.keyword = hint
            binding.nextButton.isEnabled = false
            binding.cancelButton.visibility = View.GONE
            return
        }
        criteria?.let { presenter.loadCriteria(applicationContext, it.user) }
    }

    /**
     * A null title shows empty text and sets keyword to null, which keeps onNextClick on its
     * UserVerificationActivity path.
     */
    override fun showTitle(title: String?) {
        binding.layoutHint.visibility = View.VISIBLE
        binding.titleView.text = getString(R.string.title_find_id)
        binding.hintView.text = title ?: ""
        criteria?.keyword = title
        binding.nextButton.isEnabled = false
        binding.cancelButton.visibility = View.GONE
    }

    private fun routeAfterLogin() {
        // Re-validate both fields whenever either of them changes
        disposables += Observable.merge(binding.inputName.textChanges().skipInitialValue(), binding.inputEmail.textChanges().skipInitialValue())
            .subscribeBy(onError = { it.printStackTrace() }) { text ->
                if(text == null) return@subscribeBy
                // Animates the error views as they appear or disappear inside layoutHint.
                TransitionManager.beginDelayedTransition(binding.layoutHint)
                // Example: name "abc" passes TextUtil.isValidIdentifier and email "abc" equals it,
                // so both errors hide and Next is enabled. With email "abd" the email error shows
                // and Next stays disabled. A name that fails the check disables Next, whatever the
                // email holds.
                if(binding.inputName.text.toString().isValidIdentifier()) {
                    binding.errorName.visibility = View.GONE
                    if(binding.inputEmail.text.toString() != binding.inputName.text.toString()){
                        binding.errorEmail.text = getString(R.string.login_email_required)
                        binding.errorEmail.visibility = View.VISIBLE
                        binding.nextButton.isEnabled = false
                        return@subscribeBy
                    }
                    binding.errorEmail.visibility = View.GONE
                    binding.nextButton.isEnabled = binding.inputName.text.toString() == binding.inputEmail.text.toString()
                } else {
                    binding.errorName.text = getString(R.string.register_id_required)
                    binding.errorName.visibility = View.VISIBLE
                    binding.nextButton.isEnabled = false
                }
            }
        // Events are observed on the main thread, so finish() runs on the UI thread. The
        // subscription is registered against this activity.
        EventBus.register(this, EventBus.listen(FinishActivityEvent::class.java).observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(onError = { it.printStackTrace() }) { finish() }
        )
    }

    private fun onCancelClick(view: View) { finish() }

    /**
     * A non-empty keyword with action FIND_ID calls verifyWithHint with the hint and the typed
     * name. Any other action calls requestFindId with the user, both texts, an empty string and
     * false. An empty or null keyword opens UserVerificationActivity with the RESET action
     * instead.
     */
    private fun onNextClick(view: View) {
        if(!criteria?.keyword.isNullOrEmpty()) {
            criteria?.let { state ->
                when(state.action) {
                    AccountAction.FIND_ID -> {
                        presenter.verifyWithHint(applicationContext, state, hint ?: "", binding.inputName.text.toString())
                    }
                    else -> {
                        presenter.requestFindId(
                            applicationContext,
                            state.user,
                            binding.inputName.text.toString(),
                            binding.inputEmail.text.toString(),
                            "",
                            false
                        )
                    }
                }
            }
            return
        }
        val intent = Intent(this, UserVerificationActivity::class.java)
        // FLAG_ACTIVITY_SINGLE_TOP reuses an instance of UserVerificationActivity that is already
        // at the top of the task, instead of creating another.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("", BaseSimpleActivity.Transition.DEFAULT)
        intent.putExtra(UserInfo.decode(""), AccountAction.RESET)
        startActivity(intent)
    }

    /**
     * With a keyword, back closes the screen. Without one, it opens UserVerificationActivity with
     * the VERIFY action and leaves this activity on the stack.
     */
    private fun onBackClick(view: View) {
        if(!criteria?.keyword.isNullOrEmpty()) {
            finish()
            return
        }
        val intent = Intent(this, UserVerificationActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra(XorStringDecoderD.decode(""), AccountAction.VERIFY)
        startActivity(intent)
    }

    override fun showNotice(notice: String) {
        val dialog: Dialog = AlertDialogBuilder(this, message = notice, buttonListener = object: AlertDialogBuilder.ButtonListener {
            // Sends requestFindId again with the same user and inputs, but with a decoded TextUtil
            // value where onNextClick passes an empty string.
            override fun onPositive() { criteria?.run { presenter.requestFindId(applicationContext, user, binding.inputName.text.toString(), binding.inputEmail.text.toString(), TextUtil.decode(""), false) } }
            override fun onNegative() { }
        })
        // The dialog is skipped once finish has begun, because showing a window for an activity
        // that is closing can fail.
        if(!isFinishing) dialog.show()
    }

    override fun showEmail(message: String) {
        val dialog: Dialog = AlertDialogBuilder(this, message = message, listener = object: AlertDialogBuilder.ConfirmDialogListener {
            override fun onConfirm() { }
        })
        if(!isFinishing) dialog.show()
    }

    /**
     * Opens ResultActionActivity with the keyword, the typed name and SUBMIT and DONE actions,
     * then finishes, so pressing back does not return to this form.
     */
    override fun showLoading() {
        val intent = Intent(this, ResultActionActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        intent.putExtra("", BaseSimpleActivity.Transition.DEFAULT)
        intent.putExtra(UserInfo.decode(""), false)
        intent.putExtra(XorStringDecoderD.decode(""), false)
        intent.putExtra(UserInfo.decode(""), criteria?.keyword)
        intent.putExtra(XorStringDecoderD.decode(""), binding.inputName.text.toString())
        intent.putExtra(UserInfo.decode(""), ChargeSource.Action.SUBMIT)
        intent.putExtra(XorStringDecoderD.decode(""), ChargeSource.Action.DONE)
        startActivity(intent)
        finish()
    }

    /**
     * The user can't cancel this dialog and must confirm it. onConfirm opens IdentityAuthActivity
     * with FLAG_ACTIVITY_CLEAR_TOP, which clears activities above an existing instance of it, then
     * finishes this screen.
     */
    override fun showLogin() {
        val dialog: Dialog = AlertDialogBuilder(this, message = UserInfo.decode(""), listener = object: AlertDialogBuilder.ConfirmDialogListener {
            override fun onConfirm() {
                val intent = Intent(this@FindUserIdActivity, IdentityAuthActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                intent.putExtra(StringCodec.decode(""), AuthState.decode(""))
                startActivity(intent)
                finish()
            }
        })
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        if(!isFinishing) dialog.show()
    }

    override fun showList(list: List<*>?) {
        // Only the first element is rendered. Each non-empty call adds one more BoardItemView to
        // boardContainer.
        if(!list.isNullOrEmpty()) { binding.boardContainer.addView(BoardItemView(this, list.first() as BoardVO)) }
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if(view is EditText){
            view.run{
                if(this == binding.inputName || this == binding.inputEmail) {
                    // A focused field shows its tag text as its placeholder and raises the
                    // keyboard. Losing focus clears the placeholder, so only the focused field
                    // shows one.
                    this.hint = if(hasFocus) {
                        view.showKeyboard()
                        tag?.toString() ?: ""
                    } else ""
                }
            }
        }
    }

    override fun showToast(message: String) {
        if(SessionManager.authorized) { SessionManager.setAuthorized(false); return }
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }
}

/**
 * Sets SessionManager.authorized, which the three message methods read and reset.
 */
private fun SessionManager.setAuthorized(value: Boolean) {
    authorized = value
}
private fun String.isValidIdentifier() = TextUtil.isValidIdentifier(this)
/**
 * Forwards to decodeTextString.
 */
private fun TextUtil.decode(value: Any?) = decodeTextString(value)
/**
 * Returns the EventBus observe stream for the given event class.
 */
private fun <T : Any> EventBus.listen(eventClass: Class<T>) = observe(eventClass)
