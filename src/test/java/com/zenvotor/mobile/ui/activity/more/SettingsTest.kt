/*
 * Checks the settings screen against the stub server and the cached user: the two notification
 * switches, undoing a failed change, and logout. A switch click sends a request and keeps the
 * switch disabled until the answer comes, so the tests wait on isEnabled before they read the
 * server. setUp keeps the StubServer that start() returns, so a test can expire its session.
 */
package com.zenvotor.mobile.ui.activity.more

import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.ui.activity.intro.IntroActivity
import com.zenvotor.mobile.ui.activity.more.StubSession.waitUntil
import com.zenvotor.mobile.ui.activity.more.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The settings screen: the two notification switches are stored by the server, a failed change is undone, log out. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubSession.start()
        StubSession.login()
    }

    @Test
    fun switchesAreStoredByTheServer() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val push = activity.binding.firstSwitch
        val marketing = activity.binding.secondSwitch
        // The seed member has both notifications on. The switches show this only once the settings
        // request has answered.
        waitUntil { push.isChecked && marketing.isChecked }

        push.performClick()
        // The switch is enabled again once its request has finished, whether it succeeded or
        // failed.
        waitUntil { push.isEnabled }
        assertEquals("N", StubSession.member().pushSysYn)
        assertEquals("N", SessionManager.getCachedUser()!!.pushSysYn)

        marketing.performClick()
        waitUntil { marketing.isEnabled }
        assertEquals("N", StubSession.member().pushAgreYn)
        // Turning marketing off stores pushAgreYn as N and leaves pushSysYn at the N set just
        // before, so each switch writes its own flag.
        assertEquals("N", StubSession.member().pushSysYn)

        // the screen opened again shows what the server holds
        val again = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // A new screen loads its values from the server, so both switches being off shows the
        // change was stored and not just left in the first activity's views.
        waitUntil { !again.binding.secondSwitch.isChecked }
        assertTrue(!again.binding.firstSwitch.isChecked)
    }

    @Test
    fun failedChangeTurnsTheSwitchBack() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val push = activity.binding.firstSwitch
        waitUntil { push.isChecked }

        // After the session expires the next request fails, and the screen must then put the
        // switch back to checked.
        server.expireSession()
        push.performClick()
        waitUntil { push.isEnabled }
        assertTrue(push.isChecked)
    }

    @Test
    fun logoutClearsTheSessionAndOpensTheIntro() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.binding.fifthText.performClick()

        // Logout needs no wait: the token is empty, the cached user is gone and the intro has
        // started right after the click.
        assertEquals("", AppPrefs.accessToken)
        assertNull(SessionManager.getCachedUser())
        assertEquals(IntroActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
