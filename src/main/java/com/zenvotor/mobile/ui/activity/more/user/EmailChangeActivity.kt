/*
 * Edits the member email as two parts: a local part in inputEdit, and a domain that is either
 * picked from the email_domains_list array into labelView or typed into editText. The form is
 * filled by splitting the cached memberMail, and the domain picker button is visible only while
 * there is input or focus. Saving validates the joined address before passing it to the
 * presenter's updateProfile. getFullEmail and showDomainPicker both read the domain from editText
 * when it is VISIBLE and from labelView otherwise. logout posts a TermsValue message to the
 * EventBus and finishes the screen.
 */
package com.zenvotor.mobile.ui.activity.more.user

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.transition.TransitionManager
import base.BaseActivity
import bus.EventBus
import com.zenvotor.mobile.R
import app.ui.binding.InputFormBinding2
import app.dialog.ListPickerDialog
import app.data.holder.AuthValue
import app.data.holder.FlagLabel
import app.data.holder.TermsValue
import app.session.SessionManager
import util.isValidEmail

class EmailChangeActivity : BaseActivity<InputFormBinding2, EmailChangePresenter>(), UserScreen.UserView,
    View.OnFocusChangeListener {
    override fun getBindingInflater(): (LayoutInflater) -> InputFormBinding2 = InputFormBinding2::inflate

    /**
     * Follows the same pattern as the settings screen: a set authorized flag is cleared silently,
     * and otherwise s is shown as a long toast.
     */
    public override fun showNickname(s: String) {
        with(SessionManager) {
            if (authorized) {
                authorized = false
            } else {
                Toast.makeText(this@EmailChangeActivity, s, Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun createPresenter(): EmailChangePresenter {
        return EmailChangePresenter();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setListeners runs before loadUserEmail so that the focus request on inputEdit there
        // already reaches onFocusChange and shows the picker button.
        setListeners()
        loadUserEmail()
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (v !is EditText) return
        with(v) {
            // Only the two email fields are handled, and dividerView's selected state mirrors the
            // focus. For example, if inputEdit loses focus while empty and editText is not
            // focused, the picker button becomes GONE.
            if (this == getBinding().inputEdit || this == getBinding().editText) {
                getBinding().dividerView.isSelected = hasFocus
                // The domain picker stays visible while there is input or either field has focus
                getBinding().buttonBar.visibility = if ((text.toString().isNotEmpty()
                            or hasFocus or getBinding().editText.hasFocus())) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }
    }

    private fun setListeners() {
        getBinding().inputEdit.onFocusChangeListener = this
        getBinding().editText.onFocusChangeListener = this

        val activity = this
        getBinding().buttonBar.setOnClickListener { view ->
            showDomainPicker(activity, view)

        }
        getBinding().titleView.setOnClickListener { view ->
            saveEmail(activity, view)

        }
        getBinding().includedBinding.backButton.setOnClickListener { view ->
            onBackClick(activity, view)

        }
    }

    private fun onBackClick(activity: EmailChangeActivity, it: View) {
        activity.finish()
    }

    private fun showDomainPicker(activity: EmailChangeActivity, view: View) {
        val currentValue =
            (if (activity.getBinding().editText.visibility == View.VISIBLE) activity.getBinding().editText.text else activity.getBinding().labelView.text).toString()

        var index = activity.emailDomains.indexOf(currentValue)

        // Index -1 opens the picker with nothing preselected when labelView's text equals the
        // AuthValue-decoded string. Otherwise, a domain missing from the list, such as a typed
        // custom one, falls back to 0.
        if (activity.getBinding().labelView.text == AuthValue.decode("")) {
            index = -1
        } else if (index == -1) {
            index = 0;
        }

        val dialog = ListPickerDialog.newInstance(
            activity.emailDomains, index,
            R.string.select_email_domain_headline
        ) { value, index ->
            applyDomainSelection(activity, value, index)

        }
        dialog.show(activity.supportFragmentManager, dialog.tag)
    }

    private fun applyDomainSelection(
        activity: EmailChangeActivity,
        value: String,
        index: Int
    ) {
        // labelView is cleared first, so switching to free entry leaves no stale domain in it.
        activity.getBinding().labelView.text = ""

        // Choosing index 0 shows an empty editText for typing and hides labelView. Any other index
        // puts the chosen value in labelView and hides editText, so after a pick only one view
        // holds the domain.
        if (index == 0) {
            activity.getBinding().editText.apply {
                setText("")
                visibility = View.VISIBLE
            }
            activity.getBinding().labelView.visibility = View.GONE
        } else {
            activity.getBinding().labelView.apply {
                text = value
                visibility = View.VISIBLE
            }
            activity.getBinding().editText.visibility = View.GONE
        }
    }

    /**
     * The getter reads the resource array again on each access, so showDomainPicker builds the
     * list twice.
     */
    private val emailDomains: List<String>
        get() = resources.getStringArray(R.array.email_domains_list).toList()

    private fun validateInput(): Boolean {
        // The delayed transition animates the hint appearing or disappearing inside footerLayout.
        TransitionManager.beginDelayedTransition(getBinding().footerLayout)

        if (!getFullEmail().isValidEmail()) {
            getBinding().hintView.apply {
                text = getString(R.string.input_guide_email)
                visibility = View.VISIBLE
            }
            return false
        }
        getBinding().hintView.visibility = View.GONE
        return true
    }

    private fun getFullEmail(): String {
        val domain =
            (if (getBinding().editText.visibility == View.VISIBLE) getBinding().editText.text else getBinding().labelView.text).toString()
        // Joins the local part with the domain from whichever domain view is visible.
        return StringBuilder().append(getBinding().inputEdit.text.toString()).append("").append(domain)
            .toString()
    }

    private fun loadUserEmail() {
        getBinding().includedBinding.closeButton.visibility = View.GONE
        getBinding().includedBinding.backButton.visibility = View.VISIBLE

        val cachedUser = SessionManager.cachedUser
        val email = cachedUser?.memberMail

        // segments is null when there is no cached user or mail. split always returns at least one
        // element, so the early return only happens on that null path. A mail with no separator
        // puts the whole string into both fields.
        val segments = if (cachedUser != null && email != null)
            email.split(AuthValue.decode("")) else null

        (segments ?: emptyList()).apply {
            if (isEmpty()) {
                return
            }
            getBinding().inputEdit.setText(first())
            getBinding().inputEdit.requestFocus()
            getBinding().labelView.text = last()
        }
    }

    private fun saveEmail(activity: EmailChangeActivity, view: View) {
        // Invalid input shows the hint and stops before the presenter is called.
        if (!activity.validateInput()) {
            return
        }
        activity.getPresenter().updateProfile(
            activity.applicationContext, activity.getFullEmail()
        )
    }

    override fun logout() {
        // TermsValue is the event type that ChangeUserInfoActivity's subscription debounces into a
        // snackbar.
        EventBus.post(
            TermsValue(FlagLabel.decode(""))
        )
        finish()
    }
}

// The Java-style accessors this screen calls for the base's binding and presenter
private fun EmailChangeActivity.getBinding(): InputFormBinding2 = binding

private fun EmailChangeActivity.getPresenter(): EmailChangePresenter = presenter
