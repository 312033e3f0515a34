/*
 * Tests biometric login and the ID-and-password login screen against the stub server. setUp resets
 * the stub and the device and marks the device as able to authenticate, so ShadowBiometricPrompt
 * can answer the biometric screens. The biometric tests first turn biometrics on through the offer
 * screen, then ask SessionManager which auth screen it would open and drive that screen. The ID
 * login tests type into the ID screen, click the footer that submits, and check the next screen,
 * the alert text, the remembered ID, and whether an access token was stored.
 */
package com.zenvotor.mobile.ui.activity.login

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.LoginStub.confirm
import com.zenvotor.mobile.ui.activity.login.LoginStub.message
import com.zenvotor.mobile.ui.activity.login.auth.BioAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.BioRecommendActivity
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import com.zenvotor.mobile.ui.activity.login.etc.Terms3rdAgreeActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

/** Biometric login (turned on, then used, then locked out) and the ID and password login (with the terms to agree again). */
@RunWith(RobolectricTestRunner::class)
class BioAndIdLoginTest {

    @Before
    fun setUp() {
        LoginStub.start()
        LoginStub.enrollBiometric()
    }

    /** The member turns biometric login on from the offer, so the app opens the biometric screen next time. */
    private fun turnBiometricsOn() {
        // The offer needs a member logged in on this device.
        LoginStub.login()
        val offer = Robolectric.buildActivity(BioRecommendActivity::class.java).setup().get()
        offer.binding.secondText.performClick()
        // Completes the prompt that the offer opened; the offer finishes once the choice is
        // recorded.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        LoginStub.waitUntil { offer.isFinishing }
        assertEquals("", SessionManager.getCachedUser()!!.loginType)
    }

    private fun biometricScreen(): BioAuthActivity {
        // SessionManager picks the screen from the cached member, and after turnBiometricsOn it
        // has to be the biometric screen.
        val intent = LoginStub.authScreenIntent()
        assertEquals(BioAuthActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(BioAuthActivity::class.java, intent).setup().get()
    }

    @Test
    fun biometricSuccessLogsIn() {
        turnBiometricsOn()
        // Clears the token, so the check below proves this login stored a new one.
        AppPrefs.accessToken = ""
        val screen = biometricScreen()

        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()

        assertEquals(MainActivity::class.java.name, LoginStub.nextScreen(screen))
        assertTrue(AppPrefs.accessToken.isNotEmpty())
    }

    @Test
    fun biometricLockoutForcesThePin() {
        turnBiometricsOn()
        val screen = biometricScreen()

        // The lockout error stands for too many failed attempts and makes the screen show its
        // locked message.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(androidx.biometric.BiometricPrompt.ERROR_LOCKOUT, "Too many attempts")
        val locked = LoginStub.dialog()
        assertEquals(screen.getString(R.string.auth_locked_message), locked.message())
        locked.confirm()

        // Once the locked dialog is confirmed, the screen sends the member to the PIN screen and
        // finishes.
        assertEquals(PasswordAuthActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertTrue(screen.isFinishing)
    }



    @Test
    fun idLoginRemembersTheIdAndOpensTheMainScreen() {
        val screen = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        screen.binding.firstInput.setText("demo")
        screen.binding.secondInput.setText("demo1234")
        // Checking this box makes the login keep the ID in AppPrefs.userBookId.
        screen.binding.checkBox.isChecked = true

        screen.binding.footerLayout.performClick()

        // the main screen, and over it the offer of biometric login
        assertEquals(BioRecommendActivity::class.java.name, LoginStub.nextScreen(screen))
        // The offer comes out first and the main screen second, which matches the offer being
        // started over the main screen.
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        assertEquals("demo", AppPrefs.userBookId)
        assertTrue(AppPrefs.accessToken.isNotEmpty())
        // the next time the ID is filled in
        val again = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        // A new ID screen fills the field from the remembered ID.
        assertEquals("demo", again.binding.firstInput.text.toString())
    }

    @Test
    fun aLoginAsksForTheThirdPartyTermsAgainUntilTheMemberAgreesToTheVersionInForce() {
        // renew agreed to the terms' previous version
        val prompt = LoginStub.idLogin("renew", "renew1234").second.single { it.component!!.className == Terms3rdAgreeActivity::class.java.name }
        val screen = Robolectric.buildActivity(Terms3rdAgreeActivity::class.java, prompt).setup().get()
        LoginStub.waitUntil { screen.binding.secondValue.text.toString().startsWith("Third-party data sharing\n") }

        screen.binding.firstLabel.performClick()
        // The screen finishes once the agreement is accepted.
        LoginStub.waitUntil { screen.isFinishing }

        // A second login opens no terms screen, so the agreement to the version in force was
        // stored.
        assertTrue(LoginStub.idLogin("renew", "renew1234").second.none { it.component!!.className == Terms3rdAgreeActivity::class.java.name })
    }

    @Test
    fun emptyIdOrPasswordIsRefusedByTheScreen() {
        val screen = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        // Only the ID is filled in; the password stays empty.
        screen.binding.firstInput.setText("demo")

        screen.binding.footerLayout.performClick()

        // The refusal is a toast from a string resource, and the screen opens nothing and stores
        // no token.
        assertEquals(screen.getString(2131886468), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(screen).nextStartedActivity)
        assertEquals("", AppPrefs.accessToken)
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val screen = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        screen.binding.firstInput.setText("demo")
        screen.binding.secondInput.setText("wrong")

        screen.binding.footerLayout.performClick()

        // The stub's message is shown in the app's alert dialog.
        assertEquals("Check your ID and password.", LoginStub.dialog().message())
        assertEquals("", AppPrefs.accessToken)
    }

    @Test
    fun anUnknownIdIsRefusedOnADeviceThatKnowsAMember() {
        // Puts demo on the device first, so the unknown ID is tried on a device that already knows
        // a member.
        LoginStub.login()
        val screen = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        screen.binding.firstInput.setText("nobody")
        screen.binding.secondInput.setText("demo1234")

        screen.binding.footerLayout.performClick()

        assertEquals("Check your ID and password.", LoginStub.dialog().message())
        assertNull(shadowOf(screen).nextStartedActivity)
    }
}
