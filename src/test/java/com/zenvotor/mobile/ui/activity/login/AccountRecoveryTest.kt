/*
 * Covers account recovery against the stub: finding an ID from a verified phone and setting a new
 * password, bringing a dormant account back through identity verification, and recording
 * third-party consent. Each test starts from LoginStub.start, which resets the stub and signs the
 * device out. Results are checked by logging in, or by querying the stub through the app's own
 * repositories. Verification results are injected by posting an AccountState on the EventBus, and
 * LoginStub.waitUntil pumps the main looper while the stub answers on other threads.
 */
package com.zenvotor.mobile.ui.activity.login

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.data.holder.AccountState
import bus.EventBus
import com.zenvotor.mobile.ui.activity.etc.ResultActionActivity
import com.zenvotor.mobile.ui.activity.login.LoginStub.confirm
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.etc.DormancyReleaseActivity
import com.zenvotor.mobile.ui.activity.login.etc.FindUserIdActivity
import com.zenvotor.mobile.ui.activity.login.etc.Terms3rdAgreeActivity
import com.zenvotor.mobile.ui.activity.login.sign.UserVerificationActivity
import constants.ChargeSource.AccountAction
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import service.ChargeApi
import service.ProfileRepository

/** Find ID and a new password, a dormant account brought back, and the third-party consent. */
@RunWith(RobolectricTestRunner::class)
class AccountRecoveryTest {

    @Before
    fun setUp() {
        LoginStub.start()
    }

    /**
     * Opens the find-ID screen with the verified phone and the action passed as its extra.
     */
    private fun findUserId(state: AccountState): FindUserIdActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), FindUserIdActivity::class.java).putExtra("", state)
        return Robolectric.buildActivity(FindUserIdActivity::class.java, intent).setup().get()
    }

    /**
     * Returns only the result code, which these tests compare with an empty string for success,
     * the same check that LoginStub.login asserts.
     */
    private fun loginWithPassword(password: String) =
        ProfileRepository.login(mapOf("membId" to "demo", "pw" to password, "loginType" to "IDENTITY")).blockingGet().resultCode

    @Test
    fun foundIdGetsANewPassword() {
        val screen = findUserId(AccountState("01012345678", AccountAction.FIND_ID))
        // The screen shows the found ID masked, so waiting for that text also waits for the lookup
        // to finish.
        LoginStub.waitUntil { screen.binding.hintView.text.toString() == "dem***" }

        screen.binding.inputName.setText("newpass1")
        // Both fields get the same value, so the new password and its repeat match.
        screen.binding.inputEmail.setText("newpass1")
        screen.binding.nextButton.performClick()

        assertEquals(ResultActionActivity::class.java.name, LoginStub.nextScreen(screen))
        // The stub now accepts the new password for demo.
        assertEquals("", loginWithPassword("newpass1"))
    }

    @Test
    fun dormantAccountIsBroughtBackAndSentToTheLogin() {
        LoginStub.login()
        // Uses the session from the login above and sets the account status that makes the ID
        // login below open the dormancy screen.
        ProfileRepository.setCashLock(mapOf("actStat" to "3")).blockingGet()
        // the login of a dormant member opens the guide
        val login = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        login.binding.firstInput.setText("demo")
        login.binding.secondInput.setText("demo1234")
        login.binding.footerLayout.performClick()
        assertEquals(DormancyReleaseActivity::class.java.name, LoginStub.nextScreen(login))
        val guide = Robolectric.buildActivity(DormancyReleaseActivity::class.java).setup().get()
        guide.binding.holder1.performClick()
        assertEquals(UserVerificationActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)

        // Posts the verification result that UserVerificationActivity would send, with the
        // DORMANCY_RELEASE action.
        EventBus.post(AccountState("01012345678", AccountAction.DORMANCY_RELEASE))
        assertEquals(FindUserIdActivity::class.java.name, LoginStub.nextScreen(guide))

        val screen = findUserId(AccountState("01012345678", AccountAction.RESET))
        LoginStub.waitUntil { screen.binding.hintView.text.toString() == "dem***" }
        // Nothing is typed here; the confirmed dialog then sends the screen back to the ID login.
        screen.binding.nextButton.performClick()
        LoginStub.dialog().confirm()

        assertEquals(IdentityAuthActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
        // After the account is brought back, the old password still logs in.
        assertEquals("", loginWithPassword("demo1234"))
    }

    @Test
    fun thirdPartyConsentIsGiven() {
        LoginStub.login()
        val intent = Intent(ApplicationProvider.getApplicationContext(), Terms3rdAgreeActivity::class.java).putExtra("", true)
        val screen = Robolectric.buildActivity(Terms3rdAgreeActivity::class.java, intent).setup().get()
        // Waits until the terms text from the stub is shown, before the member agrees.
        LoginStub.waitUntil { screen.binding.secondValue.text.toString().contains("Third-party data sharing") }

        screen.binding.firstLabel.performClick()

        // Polls the stub itself until terms flag 4 reads as agreed, because the agreement is sent
        // asynchronously.
        LoginStub.waitUntil { ChargeApi.getTermsInfo(hashMapOf("stplatFlag" to "4")).blockingGet().data!!.stplatAgreYn == "Y" }
    }
}
