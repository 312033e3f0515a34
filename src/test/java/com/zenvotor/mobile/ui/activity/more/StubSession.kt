package com.zenvotor.mobile.ui.activity.more

import android.app.Dialog
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.R
import dialog.AlertDialogBuilder
import org.junit.Assert.assertEquals
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import service.ChargeApi
import service.ProfileRepository

/** The in-process stub server and a signed-in member, as the login screen leaves them, for the settings tests. */
object StubSession {

    /** Starts the stub (once) and points the app at it, back to its seed data, with nobody signed in. */
    fun start(): StubServer {
        val server = StubServer.shared()
        server.reset()
        AppPrefs.init(ApplicationProvider.getApplicationContext())
        SessionManager.clearSession()
        SessionManager.authorized = false
        return server
    }

    /** Logs in with ID and password and keeps the session and the member, as the login screen does. */
    fun login(id: String = "demo", password: String = "demo1234") {
        val response = ProfileRepository.login(mapOf("membId" to id, "pw" to password, "loginType" to "IDENTITY")).blockingGet()
        assertEquals(response.resultMessage, "", response.resultCode)
        val user = response.data!!
        SessionManager.saveUserPrefs(user)
        SessionManager.setCachedUser(user)
        SessionManager.authorized = false
    }

    /** The signed-in member as the stub holds it now. */
    fun member() = ChargeApi.getMarketingInfo(hashMapOf()).blockingGet().data!!

    /** Runs the main looper until [done] holds (the app's requests answer on other threads). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** The app's alert dialog last shown, once it is showing. */
    fun latestDialog(): Dialog {
        waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialogBuilder)?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    fun Dialog.message(): String = findViewById<TextView>(R.id.alert_message).text.toString()

    fun Dialog.confirm() {
        findViewById<Button>(R.id.alert_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
