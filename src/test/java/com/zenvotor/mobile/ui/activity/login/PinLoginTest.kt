/*
 * Robolectric tests that drive PasswordAuthActivity in its login, PIN-set and PIN-check modes
 * against a stub server. Before each test, setUp starts the stub through LoginStub and then logs
 * in. Each test builds the screen from an intent, types PINs into the bound fields, and checks the
 * dialogs, the started screens and the stored tokens. loginWithPin then asks the server directly
 * whether a PIN is accepted after the screen has acted.
 */
package com.zenvotor.mobile.ui.activity.login

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.LoginStub.confirm
import com.zenvotor.mobile.ui.activity.login.LoginStub.message
import com.zenvotor.mobile.ui.activity.login.auth.BioRecommendActivity
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import constants.ChargeSource.AuthMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import service.ProfileRepository

/** The PIN screen: login, the lock after wrong PINs, setting a PIN, the PIN check, and a session conflict. */
@RunWith(RobolectricTestRunner::class)
class PinLoginTest {

    /**
     * Kept so a test can act on the stub mid-test, as expireSession does in the session-conflict
     * test.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // The stub is started first, then the login runs through LoginStub, so every test begins
        // from that logged-in state.
        server = LoginStub.start()
        LoginStub.login()
    }

    /**
     * setup() takes the activity through create, start and resume, so the binding's fields exist
     * before a test types into them.
     */
    private fun pinScreen(intent: Intent) = Robolectric.buildActivity(PasswordAuthActivity::class.java, intent).setup().get()

    /**
     * Sends the stub's device id as both membId and uuid, the PIN passed through
     * PinFormatter.encodePin, and loginType PIN. blockingGet waits for the answer, so resultCode
     * can be asserted at once: empty means accepted, and "8002" means refused.
     */
    private fun loginWithPin(pin: String) = ProfileRepository.login(
        mapOf("membId" to LoginStub.DEVICE, "pw" to app.util.PinFormatter.encodePin(pin), "loginType" to "PIN", "uuid" to LoginStub.DEVICE),
    ).blockingGet()

    @Test
    fun rightPinLogsInAndOpensTheMainScreen() {
        // The session is cleared but prefs are kept (removePrefs = false), so the non-empty access
        // token checked at the end can only come from this PIN login.
        SessionManager.clearSession(removePrefs = false)
        val screen = pinScreen(LoginStub.authScreenIntent())

        // Six digits are enough to submit, because the screen reacts to the text with no button
        // press.
        screen.binding.firstPin.setText("123456")

        // the main screen, and over it the offer of biometric login (the device has biometrics, the member uses a PIN)
        assertEquals(BioRecommendActivity::class.java.name, LoginStub.nextScreen(screen))
        // Robolectric hands out started intents in order, so this reads the start that follows the
        // biometric offer.
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(AppPrefs.accessToken.isNotEmpty())
    }

    @Test
    fun fifthWrongPinLocksAndSendsToTheIdLogin() {
        val screen = pinScreen(LoginStub.authScreenIntent())
        // The dialog already handled is passed to LoginStub.dialog on each round.
        var last: android.app.Dialog? = null
        // Attempts 1 to 4 show the counter from 1/5 to 4/5. Each confirm must leave the field
        // empty, so the next setText counts as a fresh attempt.
        for (attempt in 1..4) {
            screen.binding.firstPin.setText("000000")
            last = LoginStub.dialog(last)
            assertEquals("The PIN is not correct ($attempt/5).", last.message())
            last.confirm()
            assertEquals("", screen.binding.firstPin.text.toString())
        }

        // The fifth wrong PIN gets the lock message instead of a 5/5 counter.
        screen.binding.firstPin.setText("000000")
        val locked = LoginStub.dialog(last)
        assertEquals("Your PIN is locked. Verify your identity and set a new PIN.", locked.message())
        locked.confirm()

        assertEquals(IdentityAuthActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The lock also drops the access token.
        assertEquals("", AppPrefs.accessToken)
        // the right PIN is refused too until a new one is set
        assertEquals("8002", loginWithPin("123456").resultCode)
    }

    @Test
    fun pinSetAndConfirmedOpensTheMainScreen() {
        // The mode travels under the empty-string extra key, the same key the other tests use.
        val screen = pinScreen(Intent(ApplicationProvider.getApplicationContext(), PasswordAuthActivity::class.java).putExtra("", AuthMode.PIN_SET))

        screen.binding.firstPin.setText("654321")
        // Only after the first PIN is entered does the confirmation field appear.
        assertEquals(View.VISIBLE, screen.binding.secondPin.visibility)
        // A confirmation that differs ("111111" against "654321") shows ERROR_INCORRECT_PIN and
        // clears only the second field, so the next try can retype it.
        screen.binding.secondPin.setText("111111")
        assertEquals(screen.getString(R.string.ERROR_INCORRECT_PIN), screen.binding.secondText.text.toString())
        assertEquals("", screen.binding.secondPin.text.toString())

        screen.binding.secondPin.setText("654321")

        assertEquals(MainActivity::class.java.name, LoginStub.nextScreen(screen))
        // Afterwards the server accepts the new PIN (empty resultCode), so the set PIN reached the
        // server.
        assertEquals("", loginWithPin("654321").resultCode)
    }

    @Test
    fun pinCheckBeforeAnActionLogsInWithTheCheckedPin() {
        // PIN_INPUT mode is told apart from the plain login by its TITLE_CHECK_PASSWORD heading.
        val screen = pinScreen(Intent(ApplicationProvider.getApplicationContext(), PasswordAuthActivity::class.java).putExtra("", AuthMode.PIN_INPUT))
        assertEquals(screen.getString(R.string.TITLE_CHECK_PASSWORD), screen.binding.firstText.text.toString())

        screen.binding.firstPin.setText("123456")
        screen.binding.secondPin.setText("123456")
        // In this mode a dialog has to be confirmed before the login goes on.
        LoginStub.dialog().confirm()

        assertEquals(BioRecommendActivity::class.java.name, LoginStub.nextScreen(screen))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun sessionConflictClearsTheSessionAndSendsToTheIdLogin() {
        val screen = pinScreen(Intent(ApplicationProvider.getApplicationContext(), PasswordAuthActivity::class.java).putExtra("", AuthMode.PIN_SET))
        // The session expires before any PIN is typed, so the request sent once both PINs match
        // meets the expired session.
        server.expireSession()

        screen.binding.firstPin.setText("654321")
        screen.binding.secondPin.setText("654321")
        val conflict = LoginStub.dialog()

        // Only the start of the message is fixed, to the INPUT_AUTH_LOADING string.
        assertTrue(conflict.message().startsWith(screen.getString(R.string.INPUT_AUTH_LOADING)))
        conflict.confirm()

        assertEquals(IdentityAuthActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // The conflict clears the refresh token as well as sending the user to the ID login, and
        // the PIN screen finishes.
        assertEquals("", AppPrefs.refreshToken)
        assertTrue(screen.isFinishing)
    }
}
