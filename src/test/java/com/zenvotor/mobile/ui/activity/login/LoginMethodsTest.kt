/*
 * Tests the choice of login method, the list of identity-verification providers, and the Kakao
 * verification path for sign-up; each test starts with the stub reset and demo logged in on this
 * device. Lists are measured and laid out by hand, so they have rows to click. The Kakao test
 * chains three screens, building each one from the intent that the screen before it started. It
 * ends on the verification screen that opened the chain, which starts the terms with the verified
 * phone number.
 */
package com.zenvotor.mobile.ui.activity.login

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.session.SessionManager
import com.zenvotor.mobile.ui.activity.login.auth.KakaoAuthConfirmActivity
import com.zenvotor.mobile.ui.activity.login.auth.KakaoAuthReadyActivity
import com.zenvotor.mobile.ui.activity.login.auth.UnifiedAuthListActivity
import com.zenvotor.mobile.ui.activity.login.sign.TermsAgreeActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import constants.ChargeSource.AccountAction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Choosing the login method, the identity-verification providers, and the Kakao certificate (a new person's, for sign-up). */
@RunWith(RobolectricTestRunner::class)
class LoginMethodsTest {

    @Before
    fun setUp() {
        LoginStub.start()
        LoginStub.login()
    }

    @Test
    fun choosingThePinAsLoginMethodIsKept() {
        // Sets the starting method to IDENTITY, so the change to PIN can be seen.
        SessionManager.setCachedUser(SessionManager.getCachedUser()!!.apply { loginType = "IDENTITY" })
        val screen = Robolectric.buildActivity(LoginAuthTypeSelectActivity::class.java).setup().get()
        val list = screen.binding.listView
        list.measure(0, 0)
        // Without measure and layout the ListView has no child views, and getChildAt(1) would
        // return null.
        list.layout(0, 0, 1000, 2000)

        // Clicks the row at position 1, which the assertion expects to be the PIN method.
        list.performItemClick(list.getChildAt(1), 1, 1)

        // The screen finishes once the choice is saved.
        LoginStub.waitUntil { screen.isFinishing }
        assertEquals("PIN", SessionManager.getCachedUser()!!.loginType)
    }

    @Test
    fun providersAreListedFromTheServer() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UnifiedAuthListActivity::class.java)
            .putExtra("", AccountAction.VERIFY)
        val screen = Robolectric.buildActivity(UnifiedAuthListActivity::class.java, intent).setup().get()

        // Waits for the two providers that the stub returns to fill the list.
        LoginStub.waitUntil { screen.binding.recyclerView.adapter!!.itemCount == 2 }
    }

    @Test
    fun aNewPersonsKakaoVerificationForSignUpGoesOnToTheTerms() {
        val verification = Robolectric.buildActivity(UserVerificationActivity::class.java,
            Intent().putExtra("", AccountAction.JOIN)).setup().get()
        verification.binding.kakaoButton.performClick()
        // The ready screen is built from the intent that the Kakao button started.
        val ready = Robolectric.buildActivity(KakaoAuthReadyActivity::class.java, shadowOf(verification).nextStartedActivity).setup().get()
        // a person who is no member yet
        ready.binding.firstInput.setText("New Person")
        ready.binding.secondInput.setText("19950505")
        ready.binding.thirdInput.setText("01098765432")

        ready.binding.footerLayout.performClick()
        // A var, because the lambda assigns the intent it polls for.
        var next: Intent? = null
        LoginStub.waitUntil { next = shadowOf(ready).nextStartedActivity; next != null }
        assertEquals(KakaoAuthConfirmActivity::class.java.name, next!!.component!!.className)
        assertTrue(ready.isFinishing)

        val confirm = Robolectric.buildActivity(KakaoAuthConfirmActivity::class.java, next).setup().get()
        // The confirm screen starts with its loading view hidden.
        assertEquals(View.GONE, confirm.binding.includedLayout.loadingView.visibility)
        confirm.binding.titleText.performClick()

        // verified: the sign-up goes on to the terms with the verified phone number
        LoginStub.waitUntil { next = shadowOf(verification).nextStartedActivity; next != null }
        assertEquals(TermsAgreeActivity::class.java.name, next!!.component!!.className)
        // The phone number typed on the ready screen arrives as the verified number in a map
        // extra.
        assertEquals(hashMapOf("" to "01098765432"), next!!.getSerializableExtra(""))
        assertTrue(confirm.isFinishing)
    }
}
