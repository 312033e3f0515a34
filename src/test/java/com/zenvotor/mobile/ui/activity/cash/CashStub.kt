package com.zenvotor.mobile.ui.activity.cash

import android.app.Dialog
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.api.UsageApi
import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.RetrofitCreator
import dialog.AlertDialogBuilder
import org.junit.Assert.assertEquals
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import service.ChargeApi
import service.ProfileRepository

/** The in-process stub server with the demo member signed in, for the tests of cash and presents. */
object CashStub {

    /** Starts the stub (once), points the app at it, back to its seed data, and signs the demo member in. */
    fun startSignedIn(): StubServer {
        val server = StubServer.shared()
        server.reset()
        AppPrefs.init(ApplicationProvider.getApplicationContext())
        SessionManager.clearSession()
        val response = ProfileRepository.login(mapOf("membId" to "demo", "pw" to "demo1234", "loginType" to "IDENTITY")).blockingGet()
        assertEquals(response.resultMessage, "", response.resultCode)
        SessionManager.saveUserPrefs(response.data!!)
        SessionManager.setCachedUser(response.data!!)
        SessionManager.authorized = false
        return server
    }

    /** The use routes of the stub, called with the field names it reads (to set up a test). */
    val usage: UsageApi by lazy { RetrofitCreator.createService(UsageApi::class.java) }

    /** The signed-in member's cash balance as the stub holds it now. */
    fun balance(): Long = ChargeApi.getMarketingInfo(hashMapOf()).blockingGet().data!!.cashBal.toLong()

    /** A present bought at the stub: one gift card of [amount] sent to [phone]; its order (reqSeq). */
    fun sendPresent(amount: Int, phone: String): String =
        usage.sendMobilePinGift(hashMapOf("prodAmt" to amount, "recvTel" to phone, "prodCd" to "G$amount")).blockingGet().data!!.saleReqSeq

    /** Runs the main looper until [done] holds (the app's requests answer on other threads). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    /** Scrolls [list] to its end with the session expired, so its next page fails; waits until its rows are as before. */
    fun failNextPage(list: RecyclerView) {
        val rows = list.adapter!!.itemCount
        StubServer.shared().expireSession()
        list.scrollBy(0, 100_000)
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { list.adapter!!.itemCount == rows }
    }

    /** The app's alert dialog last shown, once it is showing (a loading dialog may be shown after it). */
    fun latestDialog(): Dialog {
        waitUntil { showingAlert() != null }
        return showingAlert()!!
    }

    private fun showingAlert(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialogBuilder && it.isShowing }

    fun Dialog.message(): String = findViewById<TextView>(R.id.alert_message).text.toString()

    fun Dialog.confirm() {
        findViewById<Button>(R.id.alert_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
