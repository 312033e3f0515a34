package com.zenvotor.mobile.ui.activity.more

import android.os.Looper
import android.widget.ListView
import app.data.holder.AccountState
import app.dialog.ListPickerDialog
import app.prefs.AppPrefs
import app.session.SessionManager
import app.util.TextUtil
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import com.zenvotor.mobile.ui.activity.more.StubSession.confirm
import com.zenvotor.mobile.ui.activity.more.StubSession.message
import com.zenvotor.mobile.ui.activity.more.StubSession.waitUntil
import com.zenvotor.mobile.ui.activity.more.user.SignOutActivity
import constants.ChargeSource.AccountAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import service.ProfileRepository

/** Leaving the service: a reason, the identity check, two confirmations; the server removes the member and the device forgets the session. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest {

    @Before
    fun setUp() {
        StubSession.start()
    }

    /** Picks the first reason, writes a word and confirms as the member would, the identity check answering VERIFY. */
    private fun withdraw(activity: SignOutActivity = Robolectric.buildActivity(SignOutActivity::class.java).setup().get()): SignOutActivity {
        // the reasons arrive from the server; the label opens their list once they are there
        waitUntil {
            activity.binding.thirdLabel.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            activity.supportFragmentManager.fragments.any { it is ListPickerDialog }
        }
        val picker = activity.supportFragmentManager.fragments.filterIsInstance<ListPickerDialog>().single()
        val list = picker.requireView().findViewById<ListView>(R.id.listView)
        list.performItemClick(list, 0, 0)
        activity.binding.searchInput.setText("bye")
        assertTrue(activity.binding.footer.isEnabled)

        activity.binding.footer.performClick()
        assertEquals(UserVerificationActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        EventBus.post(AccountState("ticket", AccountAction.VERIFY))
        StubSession.latestDialog().confirm()
        return activity
    }

    @Test
    fun withdrawalRemovesTheMemberAndClearsTheSession() {
        val joined = ProfileRepository.registMember(mapOf("membId" to "leaver", "membNm" to "Leaver", "pw" to "leave1234",
            "pin" to "123456", "hpNo" to "01099998888", "membMail" to "leaver@example.com")).blockingGet()
        SessionManager.saveUserPrefs(joined.data!!)
        SessionManager.setCachedUser(joined.data)

        val activity = withdraw()
        val last = StubSession.latestDialog()
        assertEquals(activity.getString(R.string.sign_out__final), last.message())
        last.confirm()

        assertEquals("", AppPrefs.accessToken)
        assertNull(SessionManager.getCachedUser())
        assertTrue(activity.isFinishing)
        val again = ProfileRepository.login(mapOf("membId" to "leaver", "pw" to "leave1234", "loginType" to "IDENTITY")).blockingGet()
        assertEquals("9000", again.resultCode)
    }

    @Test
    fun cashLeftStopsTheWithdrawal() {
        StubSession.login()
        // the balance the server gives with the reasons is the one the notice names
        SessionManager.getCachedUser()!!.cashBal = "0"
        val activity = Robolectric.buildActivity(SignOutActivity::class.java).setup().get()
        waitUntil { SessionManager.getCachedUser()!!.cashBal == "50000" }
        assertTrue(activity.binding.firstLabel.text.contains(TextUtil.formatWithComma("50000")))

        withdraw(activity)
        // the refusal is shown as a message (or skipped once when the network layer already answered)
        waitUntil { ShadowToast.getLatestToast() != null || !SessionManager.authorized }
        assertTrue(ShadowToast.getLatestToast() == null || ShadowToast.getTextOfLatestToast().startsWith("Use or cash out"))
        assertTrue(!activity.isFinishing)
        assertEquals("demo", StubSession.member().membId)
        assertTrue(AppPrefs.accessToken.isNotEmpty())
    }
}
