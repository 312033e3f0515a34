/*
 * Collects an id, a password with confirmation and a two-part phone entry, checks them as the user
 * types, and enables the next button only when every check passes. RxBinding text streams and
 * focus changes both lead to updateEndIcon and validateInputs, which show or hide each field's
 * error text and then recompute the button state. The second part of the phone entry is either a
 * free-text field or a label picked through ListPickerDialog, and getPhoneNumber joins whichever
 * one is visible. The next button calls presenter.login, while the view callbacks goBack,
 * clearAlert, showAlert and showHint fill extras, open SignUpCompleteActivity or show messages.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import base.BaseActivity
import app.util.InputFilters
import app.util.PinFormatter
import app.util.TextUtil
import app.ui.binding.InsertUserInfoBinding
import strings.StringDecoder
import app.session.SessionManager
import com.jakewharton.rxbinding4.widget.textChanges
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.ChargeAmountInfo
import com.google.android.material.textfield.TextInputEditText
import java.util.HashMap
import app.dialog.ListPickerDialog
import dialog.AlertDialogBuilder

class InsertUserInfoActivity : BaseActivity<InsertUserInfoBinding, LoginPresenter>(), LoginSignScreen.LoginSignView, View.OnFocusChangeListener {
	/**
	 * Map read from the launching intent. It stays null when that extra is absent, and goBack then
	 * writes nothing and skips autoLogin.
	 */
	private var extras: HashMap<String, Any?>? = null

	private fun readExtras() {
		intent?.apply {
			val serializableExtra = getSerializableExtra("SING_IN_PARAMS")
			if (serializableExtra != null) {
				// Replaces extras only when the intent carries the value, so an absent extra
				// leaves the field null.
				this@InsertUserInfoActivity.extras = serializableExtra as HashMap<String, Any?>
			}
		}
	}

	/**
	 * Reads the resource array on every call. Index 0 is the entry that applySelectedOption treats
	 * as free-text input.
	 */
	private fun getOptionItems(): List<String> {
		val options = resources.getStringArray(R.array.email_domains_list)
		return options.toList()
	}

	private fun applySelectedOption(option: String, idx: Int) {
		// Clears the label first so that no stale domain is left behind when switching to free
		// text.
		binding.tvPhoneBack.setText("")

		// The first option switches to free text input
		if (idx == 0) {
			binding.etPhoneBack.apply {
				setText("")
				visibility = View.VISIBLE
			}
			binding.tvPhoneBack.visibility = View.GONE
		} else {
			binding.tvPhoneBack.apply {
				text = option
				visibility = View.VISIBLE
			}
			binding.etPhoneBack.visibility = View.GONE
		}

		// Needed because showing a picked label changes getPhoneNumber without firing the
		// etPhoneBack text stream.
		validateInputs()
	}

	private fun bindListeners() {
		binding.etId.apply {
			onFocusChangeListener = this@InsertUserInfoActivity
			requestFocus()
		}
		binding.etPassword.onFocusChangeListener = this
		binding.etPasswordConfirm.onFocusChangeListener = this
		binding.etPhoneFront.onFocusChangeListener = this
		binding.etPhoneBack.onFocusChangeListener = this

		binding.btnPhoneOption.setOnClickListener {
			// Looks up the current second part in whichever view is visible. For example, typed
			// text "abc" that is not in the list gives -1.
			val idx = getOptionItems().indexOf((if (binding.etPhoneBack.visibility == View.VISIBLE) binding.etPhoneBack.text else binding.tvPhoneBack.text).toString())
			val dialog = ListPickerDialog.newInstance(
				getOptionItems(),
				when {
					binding.tvPhoneBack.text == StringDecoder.decode("") -> {
						-1
					}

					// A visible value that is not in the list preselects index 0, the free-text
					// entry.
					idx == -1 -> 0
					else -> idx
				},
				R.string.select_email_domain_headline,
				{ option: String, i: Int ->
					applySelectedOption(option, i)
				}
			)
			dialog.show(supportFragmentManager, dialog.tag)
		}

		binding.btnNext.setOnClickListener {
			// validateInputs refreshes the error texts and returns their result, so a click while
			// any non-empty field is invalid does nothing.
			if (!validateInputs())
				return@setOnClickListener

			val p = presenter
			// Only the id goes to login. The password and phone are read later, in goBack.
			p.login(applicationContext, binding.etId.text.toString())
		}

		binding.layoutToolbar.backButton.setOnClickListener {
			finish()
		}
	}

	/**
	 * The four fields here feed updateClearButton, while etPhoneBack feeds only
	 * validateOnTextChange and gets no end-icon update. textChanges emits the current text on
	 * subscribe, so both paths also run once during onCreate.
	 */
	private fun bindInputStreams() {
		// Any change in the text fields emits the edited field itself
		disposables.add(
			Observable.merge(
					binding.etPhoneFront.textChanges().map { binding.etPhoneFront },
					binding.etId.textChanges().map { binding.etId },
					binding.etPassword.textChanges().map { binding.etPassword },
					binding.etPasswordConfirm.textChanges().map { binding.etPasswordConfirm }
				).subscribeBy(
				{ printError(it) },
				onNext = { updateClearButton(it) }
			)
		)

		disposables.add(
			binding.etPhoneBack.textChanges().subscribeBy(
				{ logError(it) },
				onNext = { validateOnTextChange(it) }
			)
		)
	}

	private fun validateOnTextChange(it: CharSequence?) {
		if (it == null)
			return

		validateInputs()
	}

	/**
	 * Each field gets its own filter instance from the factory.
	 */
	private fun applyInputFilters() {
		binding.etPassword.filters = arrayOf(InputFilters.Factory.createFilter())
		binding.etPasswordConfirm.filters = arrayOf(InputFilters.Factory.createFilter())
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		readExtras()
		applyInputFilters()
		bindListeners()
		bindInputStreams()
	}

	/**
	 * Skips showing the dialog once the activity is finishing.
	 */
	override fun showAlert(message: String) {
		val alertDialog = AlertDialogBuilder(context = this, message = message, listener = DialogCallback())
		if (!isFinishing)
			alertDialog.show()
	}

	override fun clearAlert() {
		val intent = Intent(this, SignUpCompleteActivity::class.java).apply {
			flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
		}
		// Forwards one value from extras. A missing value, a non-string value or a null extras map
		// all arrive as null because of the as? cast and the safe calls.
		intent.putExtra(StringDecoder.decode(""), extras?.get(ChargeAmountInfo.decryptString(""))?.let { it as? String })
		startActivity(intent)
	}

	override fun createPresenter(): LoginPresenter {
		return LoginPresenter()
	}

	override fun getBindingInflater(): (LayoutInflater) -> InsertUserInfoBinding
		= InsertUserInfoBinding::inflate

	override fun goBack() {
		// Called to refresh the error texts; its return value is ignored, so the writes below
		// happen even when a field is invalid.
		validateInputs()

		extras?.apply {
			// The same deviceInfo is used to derive the stored device id and is passed to
			// autoLogin, which keeps the two consistent.
			val deviceInfo = InputFilters.Factory.createDeviceInfo()
			put(ChargeAmountInfo.decryptString(""), PinFormatter.encode(binding.etId.text.toString()))
			put(StringDecoder.decode(""), PinFormatter.encode(binding.etPassword.text.toString()))
			put(ChargeAmountInfo.decryptString(""), PinFormatter.encode(getPhoneNumber()))
			put(StringDecoder.decode(""), SessionManager.getDeviceId(this@InsertUserInfoActivity, deviceInfo))

			val p = presenter
			p.autoLogin(applicationContext, this, deviceInfo)
		}
	}

	/**
	 * Reuses the id error text. The next validateInputs run with an empty or valid id hides it
	 * again.
	 */
	override fun showHint(hint: String) {
		TransitionManager.beginDelayedTransition(binding.layoutContent)
		binding.tvIdError.apply {
			text = hint
			visibility = View.VISIBLE
		}
	}

	override fun onFocusChange(v: View?, hasFocus: Boolean) {
		if (v !is EditText)
			return

		when (v) {
			binding.etId, binding.etPassword, binding.etPasswordConfirm -> {
				// The tag is shown as a hint only while the field has focus; otherwise the hint is
				// cleared.
				v.hint = if (hasFocus) v.tag?.toString() ?: "" else ""
			}

			binding.etPhoneFront, binding.etPhoneBack -> {
				binding.layoutPhone.isSelected = hasFocus
				// The domain button stays visible while either phone part has focus or the part
				// that changed focus holds text.
				binding.btnPhoneOption.visibility = if (hasFocus || v.text.toString().isNotEmpty() || binding.etPhoneBack.hasFocus()) View.VISIBLE else View.GONE
			}
		}

		updateEndIcon(v)
	}

	/**
	 * Only the id and password fields have a layout here. For the phone fields container is null
	 * and nothing changes.
	 */
	private fun updateEndIcon(v: View?) {
		if (v == null)
			return
		if (v !is EditText)
			return

		val container = when {
			v == binding.etId -> binding.tilId
			v == binding.etPassword -> binding.tilPassword
			v == binding.etPasswordConfirm -> binding.tilPasswordConfirm
			else -> null
		}

		container?.isEndIconVisible = v.hasFocus() && v.text.toString().isNotEmpty()
	}

	/**
	 * No separator is added: a front part "ab" and a visible second part "cd" give "abcd".
	 */
	private fun getPhoneNumber() = "${binding.etPhoneFront.text}${(if (binding.etPhoneBack.visibility == View.VISIBLE) binding.etPhoneBack.text else binding.tvPhoneBack.text).toString()}"

	private fun updateClearButton(it: TextInputEditText?) {
		if (it == null)
			return

		updateEndIcon(it)
		validateInputs()
		// Hiding the confirmation layout keeps its text, so updateSubmitButton still compares it
		// with the password.
		binding.tilPasswordConfirm.visibility = if (binding.etPassword.text?.isEmpty() == true) View.GONE else View.VISIBLE
	}

	private fun updateSubmitButton() {
		// Runs the validators even on empty fields, whereas validateInputs skips empty fields when
		// it sets errors and its result.
		binding.btnNext.isEnabled = TextUtil.isValidId(binding.etId.text.toString())
				&& TextUtil.isValidPassword(binding.etPassword.text.toString())
				&& binding.etPasswordConfirm.text.toString() == binding.etPassword.text.toString()
				&& TextUtil.isValidPhone(getPhoneNumber())
	}

	/**
	 * Each block flags a field only when it is non-empty and invalid, so empty fields count as
	 * valid here. The phone check depends only on the front part being non-empty: a picked domain
	 * with an empty front shows no error.
	 */
	private fun validateInputs(): Boolean {
		var isValid = true

		TransitionManager.beginDelayedTransition(binding.layoutContent, TransitionSet().apply {
			// Ordering 1 is sequential, so Fade(2), which fades out, finishes before Fade(1),
			// which fades in. Old errors disappear before new ones appear.
			setOrdering(1)
			addTransition(Fade(2))
			addTransition(Fade(1))
		})

		if (binding.etId.text.toString().isNotEmpty() && !TextUtil.isValidId(binding.etId.text.toString())) {
			binding.tvIdError.apply {
				text = getString(R.string.join_id_error)
				visibility = View.VISIBLE
			}
			isValid = false
		} else {
			binding.tvIdError.apply {
				text = ""
				visibility = View.GONE
			}
		}

		if (binding.etPassword.text.toString().isNotEmpty() && !TextUtil.isValidPassword(binding.etPassword.text.toString())) {
			binding.tvPasswordError.apply {
				text = getString(R.string.join_password_error)
				visibility = View.VISIBLE
			}
			isValid = false
		} else {
			binding.tvPasswordError.apply {
				text = ""
				visibility = View.GONE
			}
		}

		if (binding.etPasswordConfirm.text.toString().isNotEmpty() && binding.etPasswordConfirm.text.toString() != binding.etPassword.text.toString()) {
			binding.tvPasswordConfirmError.apply {
				text = getString(R.string.join_password_confirm_error)
				visibility = View.VISIBLE
			}
			isValid = false
		} else {
			binding.tvPasswordConfirmError.apply {
				text = ""
				visibility = View.GONE
			}
		}

		if (binding.etPhoneFront.text.toString().isNotEmpty() && !TextUtil.isValidPhone(getPhoneNumber())) {
			binding.tvPhoneError.apply {
				text = getString(R.string.join_phone_error)
				visibility = View.VISIBLE
			}
			isValid = false
		} else {
			binding.tvPhoneError.apply {
				text = ""
				visibility = View.GONE
			}
		}

		// Runs on every validation, so the button state always follows the latest field contents.
		updateSubmitButton()

		return isValid
	}

	private fun logError(it: Throwable?) {
		it?.printStackTrace()
	}

	private fun printError(it: Throwable?) {
		it?.printStackTrace()
	}

	/**
	 * Confirming the alert triggers no further action here.
	 */
	internal class DialogCallback : AlertDialogBuilder.ConfirmDialogListener {
		override fun onConfirm() {

		}
	}
}
