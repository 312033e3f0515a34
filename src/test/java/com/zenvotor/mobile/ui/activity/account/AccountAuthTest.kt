/*
 * Drives bank-account verification through its real screens against the stub server, with the demo
 * member signed in by AccountStub before each test. Tests build activities with Robolectric and
 * click their views. Because the app answers on other threads, AccountStub waits for the resulting
 * dialog or next screen, and the tests then check the member's accountCertYn at the stub.
 * requestDeposit walks the ready screen up to the confirm screen's intent, and the deposit,
 * wrong-code and timer tests all start from that intent.
 */
package com.zenvotor.mobile.ui.activity.account

import android.content.Intent
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import org.robolectric.RobolectricTestRunner
import app.data.holder.CodeLabel
import app.dialog.AccountAuthDialog
import app.dialog.ListPickerDialog
import app.session.SessionManager
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.account.AccountStub.confirm
import com.zenvotor.mobile.ui.activity.account.AccountStub.message
import com.zenvotor.mobile.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import server.StubServer
import service.ChargeApi

/** Bank-account verification by a 1-won deposit: the gate, the deposit, the code, the timer. */
@RunWith(RobolectricTestRunner::class)
class AccountAuthTest {

    /**
     * Assigned anew in setUp from AccountStub.start, which resets the shared stub to its seed
     * data.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = AccountStub.start()
        AccountStub.login()
    }

    @Test
    fun memberPastTheAccountLimitWhoStartsAChargeGetsTheAccountDialog() {
        // A bare host activity gives checkAuthRequired a fragment manager for the dialog it shows.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // the demo member holds 50,000 won of cash; the limit without a verified account is 500,000
        assertFalse(SessionManager.checkAuthRequired(host, 10_000))
        // 50,000 + 10,000 = 60,000 stays under the limit, while 50,000 + 460,000 = 510,000 passes
        // it, so only this call asks for the account.
        assertTrue(SessionManager.checkAuthRequired(host, 460_000))
        // Idling lets the dialog fragment commit before it is looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // single() fails unless exactly one account dialog was added.
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<AccountAuthDialog>().single()
        dialog.requireView().findViewById<TextView>(R.id.label_value_label_text).performClick()
        assertEquals(AccountAuthReadyActivity::class.java.name, AccountStub.nextScreen(host).component!!.className)
    }

    @Test
    fun theDepositCodeVerifiesTheAccountAndTheCompleteScreenReturnsToMain() {
        val confirmIntent = requestDeposit()
        val confirm = Robolectric.buildActivity(AccountAuthConfirmActivity::class.java, confirmIntent).setup().get()
        // The stub's deposit memo for the member is the code that matches.
        confirm.binding.inputField.setText(server.depositMemo("demo"))
        // hintLabel submits the code on this screen.
        confirm.binding.hintLabel.performClick()

        val done = AccountStub.dialog()
        assertEquals(confirm.getString(R.string.complete_transfer_sug), done.message())
        done.confirm()
        assertEquals(AccountAuthCompleteActivity::class.java.name, AccountStub.nextScreen(confirm).component!!.className)
        // The stub now reports the account as verified.
        assertEquals("Y", ChargeApi.getMarketingInfo(hashMapOf()).blockingGet().data!!.accountCertYn)

        // verified: a large charge no longer asks for the account
        SessionManager.setCachedUser(ChargeApi.getMarketingInfo(hashMapOf()).blockingGet().data)
        // With the refreshed member cached, the same 460,000 charge no longer triggers the check.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        assertFalse(SessionManager.checkAuthRequired(host, 460_000))

        val posted = ArrayList<CodeLabel>()
        // Collects CodeLabel events posted while the complete screen leaves; the subscription is
        // disposed once the next screen is known.
        val subscription = EventBus.observe(CodeLabel::class.java).subscribe { posted.add(it) }
        val complete = Robolectric.buildActivity(AccountAuthCompleteActivity::class.java).setup().get()
        complete.binding.titleText.performClick()
        val main = AccountStub.nextScreen(complete)
        subscription.dispose()
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Clear-top with single-top brings an existing main screen forward instead of stacking a
        // new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, main.flags)
        // Exactly one event, with this code, must have been posted.
        assertEquals(listOf(2131297049), posted.map { it.code })
    }

    @Test
    fun aWrongCodeShowsTheServersMessage() {
        val confirm = Robolectric.buildActivity(AccountAuthConfirmActivity::class.java, requestDeposit()).setup().get()
        // Four zeros in front make the code differ from the memo.
        confirm.binding.inputField.setText("0000" + server.depositMemo("demo"))
        confirm.binding.hintLabel.performClick()

        assertEquals("The code does not match the deposit memo.", AccountStub.dialog().message())
        // A refused code starts no screen and leaves the account unverified.
        assertTrue(shadowOf(confirm).nextStartedActivity == null)
        assertEquals("", ChargeApi.getMarketingInfo(hashMapOf()).blockingGet().data!!.accountCertYn)
    }

    @Test
    fun anExpiredTimerRefusesTheCode() {
        val confirm = Robolectric.buildActivity(AccountAuthConfirmActivity::class.java, requestDeposit()).setup().get()
        confirm.binding.inputField.setText(server.depositMemo("demo"))
        assertTrue(confirm.binding.hintLabel.isEnabled)

        // the countdown reaches its end (the screen's own countdown, started at an end already past)
        AccountAuthConfirmActivity::class.java.getDeclaredMethod("startCountdown", Long::class.javaPrimitiveType).apply {
            // startCountdown is private, so it is reached by reflection. An end time one
            // millisecond in the past makes it expire at once.
            isAccessible = true
            invoke(confirm, System.currentTimeMillis() - 1)
        }
        val timeout = AccountStub.dialog()
        assertEquals(confirm.getString(R.string.fb_no_time), timeout.message())
        // On timeout the field is disabled and cleared, and the submit label is disabled.
        assertFalse(confirm.binding.inputField.isEnabled)
        assertEquals("", confirm.binding.inputField.text.toString())
        assertFalse(confirm.binding.hintLabel.isEnabled)

        // confirming goes back to request a new deposit
        timeout.confirm()
        val again = AccountStub.nextScreen(confirm)
        assertEquals(AccountAuthReadyActivity::class.java.name, again.component!!.className)
        // The same flags reuse the ready screen already below in the stack.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP, again.flags)
        assertEquals("", ChargeApi.getMarketingInfo(hashMapOf()).blockingGet().data!!.accountCertYn)
    }

    /** On the ready screen: picks a bank from the stub's list, enters an account number and asks for the deposit. */
    private fun requestDeposit(): Intent {
        val ready = Robolectric.buildActivity(AccountAuthReadyActivity::class.java).setup().get()
        // The ready screen shows the signed-in member's name in this view.
        assertEquals("Demo User", ready.binding.errorText.text.toString())
        // The bank list comes from the view model's load, so the test waits for Success. The
        // submit label stays disabled until a bank and a number are set.
        AccountStub.waitUntil { ready.viewModel.uiState.value is AccountAuthUiState.Success }
        assertFalse(ready.binding.labelText.isEnabled)

        ready.binding.hintText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = ready.supportFragmentManager.fragments.filterIsInstance<ListPickerDialog>().single()
        val banks = picker.requireView().findViewById<ListView>(R.id.listView)
        // The stub offers four banks, and position 1 must fill in Shinhan Bank.
        assertEquals(4, banks.adapter.count)
        banks.performItemClick(banks.adapter.getView(1, null, banks), 1, 0)
        assertEquals("Shinhan Bank", ready.binding.hintText.text.toString())

        ready.binding.inputField.setText("110123456789")
        // Entering the account number is the last thing needed to enable submit.
        assertTrue(ready.binding.labelText.isEnabled)
        ready.binding.labelText.performClick()
        // Confirming the dialog sends the deposit request; the confirm screen opens only
        // afterwards.
        AccountStub.dialog().confirm()

        val next = AccountStub.nextScreen(ready)
        assertEquals(AccountAuthConfirmActivity::class.java.name, next.component!!.className)
        return next
    }
}
