/*
 * Checks how push messages, deep links and the maintenance answer lead to screens, using the
 * shared StubServer. Every test resets it, and tearDown takes it out of maintenance. A push
 * becomes a notification whose content intent opens DeepLinkActivity with the link.
 * DeepLinkActivity then opens the target at once when an app screen is open; otherwise it goes
 * through IntroActivity, and MainActivity opens the link later. Started activities are read with
 * nextStartedActivity, which removes each intent it returns.
 */
package com.zenvotor.mobile.web

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.messaging.RemoteMessage
import com.zenvotor.mobile.fcm.FcmListenerService
import com.zenvotor.mobile.net.models.AppStatusVO
import com.zenvotor.mobile.net.models.NoticeInfo
import com.zenvotor.mobile.ui.activity.deeplink.DeepLinkActivity
import com.zenvotor.mobile.ui.activity.etc.SystemMaintenanceActivity
import com.zenvotor.mobile.ui.activity.intro.IntroActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import org.junit.After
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
import service.ChargeApi

/** Push messages, deep links and the maintenance notice, as the app joins them. */
@RunWith(RobolectricTestRunner::class)
class PushLinkMaintenanceTest {

    private val server = StubServer.shared()
    private val app: Context = ApplicationProvider.getApplicationContext()
    /**
     * The link targets the maintenance screen and carries the query parameter from=push.
     */
    private val link = Uri.parse("zenvotor://systemmaintenance?from=push")

    @Before
    fun setUp() = server.reset()

    /**
     * The server is shared, so maintenance is cleared after every test and cannot leak into the
     * next class's calls.
     */
    @After
    fun tearDown() = server.setMaintenance(null, null)

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun aPushMessageWithATargetBecomesANotificationThatOpensIt() {
        val service = Robolectric.setupService(FcmListenerService::class.java)
        // the message's keys are hidden names (empty at run time): its one value is the title, the text and the link
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("", link.toString()) }))

        // single() requires that the push produced exactly one notification.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val opens = shadowOf(notification.contentIntent).savedIntent
        assertEquals(DeepLinkActivity::class.java.name, opens.component?.className)
        assertEquals(link, opens.data)

        // with a screen of the app open, the link opens its screen at once
        Robolectric.buildActivity(SystemMaintenanceActivity::class.java).setup()
        // With SystemMaintenanceActivity open, the app counts as running, so DeepLinkActivity
        // starts the target directly and finishes.
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, opens).setup().get()
        val next = shadowOf(deepLink).nextStartedActivity
        assertEquals(SystemMaintenanceActivity::class.java.name, next.component?.className)
        // The link's from parameter arrives as a string extra of the same name.
        assertEquals("push", next.getStringExtra("from"))
        assertTrue(deepLink.isFinishing)
    }

    @Test
    fun aDeepLinkWhileTheAppIsNotRunningGoesThroughTheIntroToItsScreen() {
        // With no app screen open, the link goes to the intro first.
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        assertEquals(IntroActivity::class.java.name, shadowOf(deepLink).nextStartedActivity.component?.className)

        // the intro goes on to the main screen, which opens the link
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // generateSequence stops at the first null, so this collects every activity that
        // MainActivity started, in order.
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(opened.toString(), SystemMaintenanceActivity::class.java.name in opened)
    }

    @Test
    fun aLinkFromAnotherAppOpensOnlyAScreenThatTheAppExports() {
        Robolectric.buildActivity(SystemMaintenanceActivity::class.java).setup()
        // setClassName sends the intent in through DeepLinkActivity.OUTSIDE. The link's screen is
        // not one opened from there, so nothing starts and the activity finishes.
        val outside = Intent(Intent.ACTION_VIEW, link).setClassName(app, DeepLinkActivity.OUTSIDE)
        val deepLink = Robolectric.buildActivity(DeepLinkActivity::class.java, outside).setup().get()
        assertNull(shadowOf(deepLink).nextStartedActivity)
        assertTrue(deepLink.isFinishing)
    }

    @Test
    fun aMaintenanceAnswerOnAnyCallOpensTheMaintenanceScreen() {
        server.setMaintenance("Maintenance", "Back at 04:00")
        // runCatching ignores whatever the call returns or throws. Only the screen the app starts
        // afterwards matters.
        runCatching { ChargeApi.getMainNotice(hashMapOf()).blockingGet() }
        idle()

        // The maintenance screen is started from the application context, not from an activity.
        val next = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(SystemMaintenanceActivity::class.java.name, next.component?.className)
        // The NoticeInfo passed as a serializable extra carries the title the server was given.
        assertEquals("Maintenance", (next.getSerializableExtra(AppStatusVO.xorDecode("")) as NoticeInfo).title)
    }
}
