/*
 * Drives the member-information screens with Robolectric and checks each change in two places:
 * StubSession.member() reads the member back from the server, and SessionManager.getCachedUser()
 * shows what the device kept. setUp resets the shared server and logs the demo member in before
 * every test. Requests answer off the main thread, so each test either idles the main looper or
 * polls with waitUntil before it asserts. Screens are built with setup(), which brings them to the
 * resumed state, so their listeners and first requests are already live.
 */
package com.zenvotor.mobile.ui.activity.more

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import androidx.test.core.app.ApplicationProvider
import app.data.holder.AccountState
import app.dialog.ListPickerDialog
import app.session.SessionManager
import com.zenvotor.mobile.ui.activity.more.StubSession.waitUntil
import bus.EventBus
import com.zenvotor.mobile.ui.activity.more.user.ChangeMarketingInfoActivity
import com.zenvotor.mobile.ui.activity.more.user.ChangeUserInfoActivity
import com.zenvotor.mobile.ui.activity.more.user.ChangePasswordActivity
import com.zenvotor.mobile.ui.activity.more.user.EmailChangeActivity
import constants.ChargeSource.AccountAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ChargeApi

/** My information: the e-mail change, the marketing consent and the password change reach the server. */
@RunWith(RobolectricTestRunner::class)
class AccountChangesTest {

    @Before
    fun setUp() {
        // start() must run before login(), because it resets the server to its seed data and
        // clears any session an earlier test left.
        StubSession.start()
        StubSession.login()
    }

    @Test
    fun phoneChangeAfterVerificationIsStored() {
        val screen = Robolectric.buildActivity(ChangeUserInfoActivity::class.java).setup()
        // the identity verification answers with the verified phone number
        EventBus.post(AccountState("01055556666", AccountAction.INFO_CHANGE))
        // The cached user changes only after the screen's bus handler has finished its request, so
        // the test polls for it and then checks the server's copy.
        waitUntil { SessionManager.getCachedUser()!!.hpNo == "01055556666" }
        assertEquals("01055556666", StubSession.member().hpNo)
        // closed, so that its bus listener doesn't show a later test's message after that test has ended
        screen.destroy()
    }

    @Test
    fun emailChangeIsStored() {
        val controller = Robolectric.buildActivity(EmailChangeActivity::class.java).setup()
        val activity = controller.get()
        // the separator between the two parts is a hidden string (empty at run time), so it is typed with the name
        activity.binding.inputEdit.setText("new.mail@")
        // Pressing the bar opens the domain picker as a ListPickerDialog fragment. Idling the
        // looper lets the fragment transaction commit, and single() fails if there is no picker or
        // more than one.
        activity.binding.buttonBar.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<ListPickerDialog>().single()
        val list = picker.requireView().findViewById<ListView>(com.zenvotor.mobile.R.id.listView)
        // Position 1 is the entry the label must then show as gmail.com.
        list.performItemClick(list, 1, 0)
        assertEquals("gmail.com", activity.binding.labelView.text.toString())

        // The title view submits the address. The screen finishes only after the request has
        // answered, so isFinishing marks that the change is done.
        activity.binding.titleView.performClick()
        waitUntil { activity.isFinishing }
        assertEquals("new.mail@gmail.com", StubSession.member().membMail)
        assertEquals("new.mail@gmail.com", SessionManager.getCachedUser()!!.membMail)
    }

    @Test
    fun invalidEmailIsNotSent() {
        val activity = Robolectric.buildActivity(EmailChangeActivity::class.java).setup().get()
        activity.binding.inputEdit.setText("no-address")
        activity.binding.titleView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An input with no address part is stopped on the device: the hint becomes visible and the
        // server keeps its seed address.
        assertEquals(View.VISIBLE, activity.binding.hintView.visibility)
        assertEquals("demo@example.com", StubSession.member().membMail)
    }

    @Test
    fun marketingConsentIsStored() {
        // Both consents are set to N on the server first, so the screen loads with the boxes
        // unchecked and any later Y can only come from this test's submit.
        ChargeApi.changeMarketingInfo(hashMapOf<String, Any>("smsAgreYn" to "N", "mailAgreYn" to "N")).blockingGet()
        val activity = Robolectric.buildActivity(ChangeMarketingInfoActivity::class.java).setup().get()
        // An unchecked checkThree shows that the screen has applied the loaded values.
        waitUntil { !activity.binding.checkThree.isChecked }

        activity.binding.checkTwo.performClick()
        // A click on checkTwo also checks checkOne and checkThree, so the submit sends both SMS
        // and mail consent as Y.
        assertTrue(activity.binding.checkThree.isChecked && activity.binding.checkOne.isChecked)
        activity.binding.submitButton.performClick()
        waitUntil { StubSession.member().smsAgreYn == "Y" }
        assertEquals("Y", StubSession.member().mailAgreYn)
    }

    @Test
    fun passwordChangeShowsTheServersAnswer() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ChangePasswordActivity::class.java)
            .putExtra("", AccountState("ticket", AccountAction.PASSWORD_CHANGE))
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java, intent).setup().get()
        activity.binding.emailInput.setText("newpass99")
        activity.binding.passwordInput.setText("newpass99")

        // the input rules are hidden strings (empty patterns at run time), so the button is pressed as it stands
        activity.binding.labelText.performClick()
        // The toast appears only after the request answers, so the test waits for any toast and
        // then compares its text.
        waitUntil { ShadowToast.getLatestToast() != null }
        assertEquals("The new password is too short.", ShadowToast.getTextOfLatestToast())
    }
}
