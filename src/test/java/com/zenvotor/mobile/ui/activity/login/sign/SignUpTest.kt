/*
 * Robolectric tests of sign-up against the shared stub server, which is reset before each test
 * along with the prefs and the session. The screens are built directly with the extras they read:
 * the terms list and sheet, a term's detail with its version picker, and the member form with its
 * ID and password checks. The registration request itself is sent straight through
 * ProfileRepository, and the completion screen is checked after it. Because requests answer on
 * other threads, the waitUntil, nextScreen and dialog helpers pump the main looper until the
 * expected state appears.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.dialog.ListPickerDialog
import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import app.data.holder.AccountState
import bus.EventBus
import constants.ChargeSource.AccountAction
import dialog.AlertDialogBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import service.ProfileRepository
import java.time.Duration

/** Sign-up: the login's sign-up link, terms, a term's versions, the member form, the integrity check, registration, completion. */
@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    /**
     * Set to the shared instance, so state from earlier tests is only cleared by the reset that
     * follows.
     */
    private lateinit var server: StubServer

    @Before
    fun startStub() {
        // reset runs before the prefs and the session are touched, so each test sees the stub's
        // initial members and terms.
        server = StubServer.shared()
        server.reset()
        AppPrefs.init(ApplicationProvider.getApplicationContext())
        SessionManager.clearSession()
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    fun termsLoadAndAgreeingNeedsEveryRequiredTerm() {
        // The screen reads its parameters as a map under the empty-string key, and an empty map is
        // enough to load the terms.
        val screen = Robolectric.buildActivity(TermsAgreeActivity::class.java,
            Intent().putExtra("", hashMapOf<String, Any>())).setup().get()
        // The terms load asynchronously; four is the stub's count.
        waitUntil { screen.termsList?.size == 4 }

        val sheet = screen.binding.termsBottomSheet.binding
        // on a small screen the expanded sheet's terms scroll: each title and box shows in full once scrolled to
        sheet.expandView.performClick()
        // idleFor moves the looper clock on a second, so delayed work from the expand click runs
        // before anything is measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        with(sheet) { listOf(expandTitle, chk1, expandGuide, chk2, termsTitle, chk3, termsGuide, chk4, chk5, chk5c1, chk5c2, chk5c3, termsIps, chk6, termsPleges) }
            .forEach { term ->
                term.requestRectangleOnScreen(Rect(0, 0, term.width, term.height), true)
                val shown = Rect()
                assertTrue(term.text.toString(), term.getGlobalVisibleRect(shown) && shown.height() == term.height && term.height > 0)
            }
        val agree = screen.binding.agreeButton
        // Ticking chk1 to chk4 is not enough to enable the button; chk6 is also needed.
        listOf(sheet.chk1, sheet.chk2, sheet.chk3, sheet.chk4).forEach { it.performClick() }
        assertFalse(agree.isEnabled)
        sheet.chk6.performClick()
        assertTrue(agree.isEnabled)
        assertFalse(sheet.chk8.isChecked)
        // Unticking chk2 disables the button again, even though chk6 is still ticked.
        sheet.chk2.performClick()
        assertFalse(agree.isEnabled)
        // A click on chk8 alone re-enables the button, with no click on chk2, and it also ticks
        // chk5c1 and chk5c3.
        sheet.chk8.performClick()
        assertTrue(agree.isEnabled && sheet.chk5c1.isChecked && sheet.chk5c3.isChecked)

        agree.performClick()
        dialog().confirm()
        val next = nextScreen(screen)
        assertEquals(InsertUserInfoActivity::class.java.name, next.component!!.className)
        // The form is opened with its parameters under the "SING_IN_PARAMS" key.
        assertTrue(next.getSerializableExtra("SING_IN_PARAMS") is HashMap<*, *>)
    }

    @Test
    fun aTermsDetailShowsItsVersions() {
        // The term id "1" goes under the empty-string key, and the wait is for the term's text to
        // arrive from the stub.
        val screen = Robolectric.buildActivity(TermsDetailActivity::class.java, Intent().putExtra("", "1")).setup().get()
        waitUntil { screen.binding.titleText.text.contains("These terms govern") }
        assertEquals(View.VISIBLE, screen.binding.valueText.visibility)

        // The version label opens a ListPickerDialog fragment. Its ARG_LIST argument holds the
        // version dates, newest first.
        screen.binding.valueText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = screen.supportFragmentManager.fragments.filterIsInstance<ListPickerDialog>().single()
        assertEquals(listOf("2024.01.01", "2023.01.01"), picker.requireArguments().getSerializable("ARG_LIST"))
    }

    @Test
    fun theFormRefusesABadPasswordAndATakenId() {
        val screen = form()
        // A three-letter password shows the error and keeps Next disabled, with no request
        // involved.
        screen.binding.etPassword.setText("abc")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.tvPasswordError.visibility)
        assertFalse(screen.binding.btnNext.isEnabled)

        // "demo" is a member the stub already has, so the ID check fails with the stub's message
        // and the form opens nothing.
        screen.presenter.login(screen, "demo")
        waitUntil { screen.binding.tvIdError.visibility == View.VISIBLE }
        assertEquals("This ID is already in use.", screen.binding.tvIdError.text.toString())
        assertTrue(shadowOf(screen).nextStartedActivity == null)
    }

    @Test
    fun theIntegrityCheckRefusesAndNoRegistrationIsSent() {
        AppPrefs.secureDomain = "127.0.0.1" // as the intro leaves it (InitApp's chkDomain)
        val screen = form()
        screen.binding.etPassword.setText("newbie123")
        screen.presenter.login(screen, "newbie")

        // the ID is free, so the form goes on to the check: it refuses with the app's own message, and stops there
        val refused = dialog()
        assertTrue(refused.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(shadowOf(screen).nextStartedActivity == null)
        // An empty resultCode here means the ID is still free, so no registration was sent. After
        // registration the same query returns a non-empty code.
        assertEquals("", ProfileRepository.checkMemberId(mapOf("membId" to "newbie")).blockingGet().resultCode)
        assertEquals("", AppPrefs.appironToken)
    }

    @Test
    fun behindTheCheckRegistrationCreatesTheMemberAndTheCompletionGoesOn() {
        // started behind the integrity check: the registration the form sends once the check has passed
        val registered = ProfileRepository.registMember(
            mapOf("membId" to "newbie", "pw" to "newbie123", "hpNo" to "newbie@example.com", "uuid" to "device-1")
        ).blockingGet()
        // The server's message is the assertion message, so a refused registration shows why.
        assertEquals(registered.resultMessage, "", registered.resultCode)
        // The ID is now taken, the reverse of the check in the refusal test.
        assertNotEquals("", ProfileRepository.checkMemberId(mapOf("membId" to "newbie")).blockingGet().resultCode)
        val login = ProfileRepository.login(mapOf("membId" to "newbie", "pw" to "newbie123", "loginType" to "IDENTITY")).blockingGet()
        assertEquals(login.resultMessage, "", login.resultCode)

        val done = Robolectric.buildActivity(SignUpCompleteActivity::class.java, Intent().putExtra("", "newbie")).setup().get()
        val next = nextScreen(done)
        // The completion goes on to the PIN screen. Because the flags are compared for equality,
        // any extra flag fails the test.
        assertEquals(PasswordAuthActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }

    @Test
    fun theLoginsSignUpLinkGoesThroughIdentityVerificationToTheTerms() {
        val login = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        login.binding.labelFive.performClick()
        // The verification screen is built from the exact intent that the sign-up link started.
        val verification = Robolectric.buildActivity(UserVerificationActivity::class.java, nextScreen(login)).setup().get()
        // the verification answers for the action it was opened with
        EventBus.post(AccountState("01012345678", verification.intent.getSerializableExtra("") as AccountAction))
        assertEquals(TermsAgreeActivity::class.java.name, nextScreen(verification).component!!.className)
    }

    /**
     * The form needs its parameter map present, even when empty.
     */
    private fun form(): InsertUserInfoActivity =
        Robolectric.buildActivity(InsertUserInfoActivity::class.java,
            Intent().putExtra("SING_IN_PARAMS", hashMapOf<String, Any?>())).setup().get()

    /** Runs the main looper until [done] holds (the app's requests answer on other threads). */
    private fun waitUntil(done: () -> Boolean) {
        // The ten-second deadline ends a wait that would never succeed with an AssertionError,
        // instead of hanging the run.
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Each round moves the looper clock on 50 ms and then runs what is due. The 20 ms
            // sleep is real time, for the request threads to answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    private fun nextScreen(activity: Activity): Intent {
        var next: Intent? = null
        // nextStartedActivity hands out each start once, so the intent is kept from the round in
        // which it appeared.
        waitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!
    }

    private fun dialog(): Dialog {
        // Only an app alert that is showing ends the wait; other dialogs and dismissed alerts are
        // skipped.
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialogBuilder)?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.confirm() {
        findViewById<Button>(R.id.alert_positive).performClick()
        // Idling after the click runs what the click posted, such as dismissal and starting the
        // next screen.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
