package com.zenvotor.mobile.ui.activity.login

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.data.holder.AccountState
import app.session.SessionManager
import bus.EventBus
import com.zenvotor.mobile.ui.activity.login.auth.KakaoAuthConfirmActivity
import com.zenvotor.mobile.ui.activity.login.auth.KakaoAuthReadyActivity
import com.zenvotor.mobile.ui.activity.login.auth.UnifiedAuthListActivity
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

/** Choosing the login method, the identity-verification providers, and the Kakao certificate. */
@RunWith(RobolectricTestRunner::class)
class LoginMethodsTest {

    @Before
    fun setUp() {
        LoginStub.start()
        LoginStub.login()
    }

    @Test
    fun choosingThePinAsLoginMethodIsKept() {
        SessionManager.setCachedUser(SessionManager.getCachedUser()!!.apply { loginType = "IDENTITY" })
        val screen = Robolectric.buildActivity(LoginAuthTypeSelectActivity::class.java).setup().get()
        val list = screen.binding.listView
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)

        list.performItemClick(list.getChildAt(1), 1, 1)

        LoginStub.waitUntil { screen.isFinishing }
        assertEquals("PIN", SessionManager.getCachedUser()!!.loginType)
    }

    @Test
    fun providersAreListedFromTheServer() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UnifiedAuthListActivity::class.java)
            .putExtra("", AccountAction.VERIFY)
        val screen = Robolectric.buildActivity(UnifiedAuthListActivity::class.java, intent).setup().get()

        LoginStub.waitUntil { screen.binding.recyclerView.adapter!!.itemCount == 2 }
    }

    @Test
    fun kakaoRequestThenConfirmCompletesTheVerification() {
        val results = mutableListOf<AccountState>()
        val subscription = EventBus.observe(AccountState::class.java).subscribe { results.add(it) }
        val ready = Robolectric.buildActivity(KakaoAuthReadyActivity::class.java).setup().get()
        ready.binding.firstInput.setText("Demo User")
        ready.binding.secondInput.setText("19900101")
        ready.binding.thirdInput.setText("01012345678")

        ready.binding.footerLayout.performClick()
        var next: Intent? = null
        LoginStub.waitUntil { next = shadowOf(ready).nextStartedActivity; next != null }
        assertEquals(KakaoAuthConfirmActivity::class.java.name, next!!.component!!.className)
        assertTrue(ready.isFinishing)

        val confirm = Robolectric.buildActivity(KakaoAuthConfirmActivity::class.java, next).setup().get()
        assertEquals(View.GONE, confirm.binding.includedLayout.loadingView.visibility)
        confirm.binding.titleText.performClick()

        LoginStub.waitUntil { results.isNotEmpty() }
        assertEquals("demo", results.single().value)
        assertTrue(confirm.isFinishing)
        subscription.dispose()
    }
}
