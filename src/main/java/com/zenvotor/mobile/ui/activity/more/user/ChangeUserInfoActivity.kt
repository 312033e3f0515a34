/*
 * Shows the account settings screen, with the masked email from the session cache and rows that
 * each open another account screen using FLAG_ACTIVITY_SINGLE_TOP. Verification flows are launched
 * carrying an AccountAction, and AccountState events arriving on the EventBus are routed by that
 * same action either to a password screen or to the presenter's updateUserInfo. TermsValue events
 * on the bus, including the one this screen posts itself, are debounced and shown as snackbars,
 * and each snackbar also refreshes the shown email. The binding and presenter come from
 * BaseActivity through the private accessors at the end of the file.
 */
package com.zenvotor.mobile.ui.activity.more.user

import io.reactivex.android.schedulers.AndroidSchedulers
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import base.BaseActivity
import base.BaseSimpleActivity
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.NoticeInfo
import com.zenvotor.mobile.ui.activity.cash.CashContract
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import com.zenvotor.mobile.ui.activity.login.etc.Terms3rdAgreeActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.google.android.material.snackbar.Snackbar
import app.ui.binding.SummaryItemBinding
import app.data.holder.AccountState
import app.data.holder.TermsValue
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import io.reactivex.rxkotlin.subscribeBy
import app.session.SessionManager
import constants.ChargeSource
import java.util.concurrent.TimeUnit

class ChangeUserInfoActivity : BaseActivity<SummaryItemBinding, UserInfoUpdater>(), UserEditScreen.UserEditView {
    override fun getBindingInflater(): (LayoutInflater) -> SummaryItemBinding = SummaryItemBinding::inflate

    override fun createPresenter(): UserInfoUpdater {
        return UserInfoUpdater();
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showUserEmail()

        setClickListeners()
        // Both subscriptions are registered with EventBus against this activity, so they are keyed
        // to this instance.
        observeEvents()
    }

    /**
     * Posts a fixed guide string instead of showing the argument, so the message reaches the user
     * through the debounced snackbar path in observeEvents.
     */
    override fun showPhoneNumber(s: String) {
        EventBus.post(TermsValue(getString(R.string.user_change_email_guide_phone)))
    }

    private fun showUserEmail() {
        getBinding().buttonBarBinding.titleText.text = getString(R.string.user_email_title)
        // An empty label is shown when no user is cached or the masked mail is null.
        getBinding().codeText.text = SessionManager.cachedUser?.maskedMemberMail ?: ""
    }

    private fun observeEvents() {
        val eventBus = EventBus

        // In Rx an error ends the subscription, so after one printed error this screen stops
        // reacting to AccountState events.
        eventBus.register(this, eventBus.listen(AccountState::class.java).subscribeBy(onError = {
            it.printStackTrace()
        }, onNext = {
            handleAuthResult(this, it)
        }))
        // debounce keeps only the last TermsValue of a burst: if two arrive 100 ms apart, only the
        // second is shown, 300 ms after it came in. observeOn then moves the snackbar work onto
        // the main thread, where views must be touched.
        eventBus.register(this, eventBus.listen(TermsValue::class.java)
            .debounce(300, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread()).subscribeBy(onError = {
                it.printStackTrace()
            }, onNext = {
                showSnackbar(this, it)
            }))
    }

    /**
     * Dispatches on the event's action, and any action other than the three listed is ignored.
     */
    private fun handleAuthResult(activity: ChangeUserInfoActivity, it: AccountState) {
        when (it.action) {
            ChargeSource.AccountAction.PASSWORD_CHANGE -> {
                activity.startActivity(Intent(activity, ChangePasswordActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                    // The password change screen receives the whole AccountState, while the auth
                    // branch below passes only its value.
                    putExtra(CashContract.decode(""), it)
                    putExtra(NoticeInfo.decode(""), true)
                })
            }

            ChargeSource.AccountAction.INFO_CHANGE -> {
                // The update runs in the activity's coroutine scope after a 100 ms delay and hands
                // the application context and the event's value to the presenter.
                activity.getScope().launch {
                    delay(100)
                    activity.getPresenter().updateUserInfo(activity.applicationContext, it.value)
                }
            }

            ChargeSource.AccountAction.PASSWORD_AUTH -> {
                activity.startActivity(Intent(activity, PasswordAuthActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                    putExtra("", BaseSimpleActivity.Transition.DEFAULT)
                    // Opens password auth in LOGIN mode, carrying the event's value.
                    putExtra(NoticeInfo.decode(""), ChargeSource.AuthMode.LOGIN)
                    putExtra(CashContract.decode(""), it.value)
                    putExtra(NoticeInfo.decode(""), true)
                })
            }

            else -> {
            }
        }
    }

    private fun showSnackbar(activity: ChangeUserInfoActivity, it: TermsValue) {
        // Nothing is shown if the content view is not found.
        activity.findViewById<View>(android.R.id.content)?.let { view ->
            Snackbar.make(view, it.text, Snackbar.LENGTH_SHORT).apply {
                // showUserEmail runs inside apply just before show, so every snackbar also
                // rewrites the title and re-reads the masked email from SessionManager.cachedUser.
                activity.showUserEmail()
            }.show()
        }
    }

    /**
     * A set SessionManager.authorized flag is consumed without a toast. For example, if two calls
     * arrive while the flag is set, the first only clears it and the second shows s as a long
     * toast.
     */
    override fun showName(s: String) {
        with(SessionManager) {
            if (authorized) {
                authorized = false
            } else {
                Toast.makeText(this@ChangeUserInfoActivity, s, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Each clickable view maps to one navigation helper, and the helpers navigate the same way
     * whichever view is passed.
     */
    private fun setClickListeners() {
        val activity = this
        getBinding().leftPanel.setOnClickListener { view ->
            openEmailChange(activity, view)

        }
        getBinding().detailsLayout.setOnClickListener { view ->
            openInfoChangeVerification(activity, view)

        }
        getBinding().labelText.setOnClickListener { view ->
            openPasswordChangeVerification(activity, view)

        }
        getBinding().totalText.setOnClickListener { view ->
            openPasswordAuthVerification(activity, view)

        }
        getBinding().titleText.setOnClickListener { view ->
            openTermsAgreement(activity, view)

        }
        getBinding().noteText.setOnClickListener { view ->
            openMarketingSettings(activity, view)

        }
        getBinding().dateText.setOnClickListener { view ->
            openSignOut(activity, view)

        }
        getBinding().buttonBarBinding.closeButton.setOnClickListener { view ->
            closeScreen(activity, view)

        }
    }

    private fun openEmailChange(activity: ChangeUserInfoActivity, it: View) {
        activity.startActivity(Intent(activity, EmailChangeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("", BaseSimpleActivity.Transition.DEFAULT)
        })
    }

    /**
     * This launcher and the next two differ only in the AccountAction they attach. These are the
     * same three actions that handleAuthResult reacts to when AccountState events arrive.
     */
    private fun openInfoChangeVerification(activity: ChangeUserInfoActivity, it: View) {
        activity.startActivity(Intent(
            activity,
            UserVerificationActivity::class.java
        ).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(NoticeInfo.decode(""), ChargeSource.AccountAction.INFO_CHANGE)
        })
    }

    private fun openPasswordChangeVerification(activity: ChangeUserInfoActivity, it: View) {
        activity.startActivity(Intent(
            activity,
            UserVerificationActivity::class.java
        ).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(CashContract.decode(""), ChargeSource.AccountAction.PASSWORD_CHANGE)
        })
    }

    private fun openPasswordAuthVerification(activity: ChangeUserInfoActivity, it: View) {
        activity.startActivity(Intent(
            activity,
            UserVerificationActivity::class.java
        ).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(NoticeInfo.decode(""), ChargeSource.AccountAction.PASSWORD_AUTH)
        })
    }

    private fun openTermsAgreement(activity: ChangeUserInfoActivity, it: View) {
        activity.startActivity(Intent(activity, Terms3rdAgreeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(CashContract.decode(""), true)
        })
    }

    private fun openMarketingSettings(activity: ChangeUserInfoActivity, it: View) {
        activity.startActivity(Intent(activity, ChangeMarketingInfoActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        })
    }

    private fun openSignOut(activity: ChangeUserInfoActivity, it: View) {
        activity.startActivity(Intent(activity, SignOutActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra("", BaseSimpleActivity.Transition.SECONDARY)
        })
    }

    /**
     * Finishing returns the user to whatever screen is below in the back stack.
     */
    private fun closeScreen(activity: ChangeUserInfoActivity, it: View) {
        activity.finish()
    }
}

// The Java-style accessors this screen calls for the base's binding and presenter
private fun ChangeUserInfoActivity.getBinding(): SummaryItemBinding = binding

private fun ChangeUserInfoActivity.getPresenter(): UserInfoUpdater = presenter
