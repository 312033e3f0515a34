/*
 * Drives the app's start screen under Robolectric against the shared in-process stub server and
 * checks which screen it starts next: the guide on a first run, the maintenance notice when the
 * stub reports maintenance, and the main screen once the guide has been seen. The stub is shared
 * across tests, so each test starts from its seed data and ends with maintenance cleared. The
 * helper nextScreen builds an activity and polls the main looper until that activity starts
 * another, because the stub answers on other threads.
 */
package com.zenvotor.mobile.ui.activity.intro

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import app.prefs.AppPrefs
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.AppStatusVO
import com.zenvotor.mobile.net.models.NoticeInfo
import com.zenvotor.mobile.ui.activity.etc.SystemMaintenanceActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer

/** The start: the intro asks the stub server, then goes on to the guide, the maintenance notice or the main screen. */
@RunWith(RobolectricTestRunner::class)
class IntroFlowTest {

    /**
     * The same server object serves every test, so the reset in setUp and the cleanup in tearDown
     * keep state from leaking between tests.
     */
    private val server = StubServer.shared()

    @Before
    fun setUp() = server.reset()

    /**
     * Runs even when a test fails, so later tests that share the stub start normally.
     */
    @After
    fun tearDown() = server.setMaintenance(null, null)

    @Test
    fun firstRunMemberGoesToTheGuide() {
        assertEquals(GuideActivity::class.java.name, nextScreen(IntroActivity::class.java).component?.className)
    }

    @Test
    fun maintenanceAnswerGoesToTheMaintenanceNotice() {
        server.setMaintenance("Maintenance", "Back at 04:00")
        val next = nextScreen(IntroActivity::class.java)
        assertEquals(SystemMaintenanceActivity::class.java.name, next.component?.className)
        // The maintenance screen receives the notice as a NoticeInfo extra that carries the title
        // set above.
        assertEquals("Maintenance", (next.getSerializableExtra(AppStatusVO.xorDecode("")) as NoticeInfo).title)
    }

    @Test
    fun guideLastPageGoesOnAndTheNextStartSkipsTheGuide() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // Jumps without animation to page index 3, where the action button is expected; idle lets
        // the pager lay that page out before the click.
        guide.binding.viewPager.setCurrentItem(3, false)
        idle()
        guide.binding.viewPager.findViewById<View>(R.id.action_button).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component?.className)
        assertTrue(guide.isFinishing)
        assertTrue(AppPrefs.guideShown)

        // The flag now kept in AppPrefs makes a fresh intro run skip the guide.
        assertEquals(MainActivity::class.java.name, nextScreen(IntroActivity::class.java).component?.className)
    }

    /** Launches [screen] and waits (for the stub server's answer) until it starts the next screen. */
    private fun nextScreen(screen: Class<out Activity>): Intent {
        val activity = Robolectric.buildActivity(screen).setup().get()
        // Allows five seconds in all and polls every 20 ms.
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            idle()
            // nextStartedActivity consumes the intent it returns, so a later call gives a
            // different intent or null.
            shadowOf(activity).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        // error throws an IllegalStateException, which fails the test.
        error("${screen.simpleName} started no screen")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
