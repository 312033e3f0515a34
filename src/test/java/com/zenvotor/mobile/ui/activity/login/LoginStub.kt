package com.zenvotor.mobile.ui.activity.login

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import dialog.AlertDialogBuilder
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import service.ProfileRepository

/** The in-process stub server and the device state the login screens start from, for the login tests. */
object LoginStub {

    const val DEVICE = "device-1"

    /** Starts the stub (once), back to its seed data; this device knows no member yet. */
    fun start(): StubServer {
        val server = StubServer.shared()
        server.reset()
        AppPrefs.init(ApplicationProvider.getApplicationContext())
        SessionManager.clearSession()
        SessionManager.authorized = false
        AppPrefs.userBookId = ""
        return server
    }

    /** Logs in once with ID and password on this device, as the ID login leaves the app. */
    fun login(id: String = "demo", password: String = "demo1234") {
        val params = mapOf("membId" to id, "pw" to password, "loginType" to "IDENTITY", "uuid" to DEVICE)
        val response = ProfileRepository.login(params).blockingGet()
        assertEquals(response.resultMessage, "", response.resultCode)
        SessionManager.saveUserPrefs(response.data!!, DEVICE)
        SessionManager.setCachedUser(response.data)
        SessionManager.authorized = false
    }

    /** Logs in on the ID login screen: the screen and the screens it opens (none where it shows a dialog instead). */
    fun idLogin(id: String, password: String): Pair<IdentityAuthActivity, List<Intent>> {
        val screen = Robolectric.buildActivity(IdentityAuthActivity::class.java).setup().get()
        val before = ShadowDialog.getLatestDialog()
        screen.binding.firstInput.setText(id)
        screen.binding.secondInput.setText(password)
        screen.binding.footerLayout.performClick()
        waitUntil { shadowOf(screen).peekNextStartedActivity() != null || alertShown(before) }
        return screen to generateSequence { shadowOf(screen).nextStartedActivity }.toList()
    }

    /** The device can authenticate with a biometric, answered through Robolectric's BiometricPrompt. */
    fun enrollBiometric() {
        val manager = ApplicationProvider.getApplicationContext<android.content.Context>().getSystemService(BiometricManager::class.java)
        Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(true)
    }

    /** The screen that [SessionManager.startAuthActivity] opens for the member kept on the device. */
    fun authScreenIntent(): Intent {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        SessionManager.startAuthActivity(host, constants.ChargeSource.AuthType.LOGIN)
        return shadowOf(host).nextStartedActivity
    }

    /** Runs the main looper until [done] holds (the requests answer on other threads). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** The class of the next screen [activity] starts, once it starts one. */
    fun nextScreen(activity: Activity): String {
        var next: Intent? = null
        waitUntil { next = shadowOf(activity).nextStartedActivity; next != null }
        return next!!.component!!.className
    }

    /** The app's alert dialog last shown, once one other than [previous] is showing. */
    fun dialog(previous: Dialog? = null): Dialog {
        waitUntil { alertShown(previous) }
        return ShadowDialog.getLatestDialog()
    }

    private fun alertShown(previous: Dialog?): Boolean =
        ShadowDialog.getLatestDialog().let { it is AlertDialogBuilder && it.isShowing && it !== previous }

    fun Dialog.message(): String = findViewById<TextView>(R.id.alert_message).text.toString()

    fun Dialog.confirm() {
        findViewById<Button>(R.id.alert_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
