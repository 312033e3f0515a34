/*
 * Runs the point-exchange flow and a use place's detail screen against the shared StubServer,
 * which signIn resets before logging the demo member in. agreeTerms opens ExchangeTermsActivity
 * for an ExchangeSource.Kind, waits for the terms, ticks the box and agrees. Each kind then leads
 * to a different screen, read with waitForStarted. Balances and agreement flags are read back
 * through ChargeApi and VerifyApi, so every check sees what the server stored. The helpers at the
 * end poll the main looper, because answers come back on other threads.
 */
package com.zenvotor.mobile.use

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.ui.activity.main.MainActivity
import com.zenvotor.mobile.ui.activity.use.ExchangeConfirmActivity
import com.zenvotor.mobile.ui.activity.use.ExchangePointActivity
import com.zenvotor.mobile.ui.activity.use.ExchangeSource
import com.zenvotor.mobile.ui.activity.use.ExchangeTermsActivity
import com.zenvotor.mobile.ui.activity.use.SelectExchangePointActivity
import com.zenvotor.mobile.ui.activity.use.UsePlaceDetailActivity
import com.zenvotor.mobile.ui.activity.use.submit
import dialog.AlertDialogBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import service.ChargeApi
import service.ProfileRepository
import service.VerifyApi
import java.time.Duration

/** Exchanging cash for partner points, and a use place's detail, against the in-process stub. */
@RunWith(RobolectricTestRunner::class)
class ExchangeAndUsePlaceTest {

    private lateinit var server: StubServer

    @Before
    fun signIn() {
        server = StubServer.shared()
        server.reset()
        AppPrefs.init(ApplicationProvider.getApplicationContext())
        SessionManager.clearSession()
        val response = ProfileRepository.login(mapOf("membId" to "demo", "pw" to "demo1234", "loginType" to "IDENTITY")).blockingGet()
        // The message comes first, so a failed login reports the server's resultMessage. A success
        // is an empty resultCode.
        assertEquals(response.resultMessage, "", response.resultCode)
        SessionManager.saveUserPrefs(response.data!!)
        SessionManager.setCachedUser(response.data!!)
        // authorized is set back to false after login, just as StubSession.login leaves it.
        SessionManager.authorized = false
    }

    /** The terms screen for [kind] (the screens read their extras under the hidden key ""), its terms ticked and agreed. */
    private fun agreeTerms(kind: ExchangeSource.Kind): ExchangeTermsActivity {
        val terms = termsScreen(kind)
        // the item layout is the screen's root, shown from the start: wait for the terms' answer itself
        waitUntil { terms.viewModel.termsState.value != null }
        terms.binding.selectCheckBox.isChecked = true
        // titleView is the agree button. The next screen starts only after the agreement request
        // has answered, which is why callers wait for it.
        terms.binding.titleView.performClick()
        return terms
    }

    private fun termsScreen(kind: ExchangeSource.Kind) = Robolectric.buildActivity(
        ExchangeTermsActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ExchangeTermsActivity::class.java).putExtra("", kind)
    ).setup().get()

    /**
     * Reads the agreement for terms flag 4, the flag the first test expects to turn Y after
     * agreeing. Returns null when the answer has no data.
     */
    private fun agreedFlag(): String? =
        VerifyApi.getTermsInfo(hashMapOf("stplatFlag" to "4")).blockingGet().data?.termsAgreeYn

    /**
     * The server sends cashBal as a string. It is parsed here, and a value that is not a number
     * throws.
     */
    private fun balance(): Long = ChargeApi.getMarketingInfo(hashMapOf()).blockingGet().data!!.cashBal.toLong()

    @Test
    fun agreeingToTheTermsRecordsTheAgreementAndOpensThePartnerAccounts() {
        val terms = agreeTerms(ExchangeSource.Kind.POINT)
        // A non-empty subtitle shows that the loaded terms reached the screen.
        assertTrue(terms.binding.subtitleView.text.isNotEmpty())
        val next = waitForStarted(terms)

        assertEquals(SelectExchangePointActivity::class.java.name, next.component?.className)
        assertEquals("Y", agreedFlag())

        val accounts = Robolectric.buildActivity(SelectExchangePointActivity::class.java, next).setup().get()
        // The ?: 0 keeps the poll going while no adapter is attached yet. The seed data then gives
        // exactly one partner account.
        waitUntil { (accounts.binding.itemList.adapter?.itemCount ?: 0) > 0 }
        assertEquals(1, accounts.binding.itemList.adapter!!.itemCount)
    }

    @Test
    fun aFoundMemberNumberLeadsToTheAmountAndAnExchangeLowersTheBalance() {
        val terms = agreeTerms(ExchangeSource.Kind.WITHDRAW)
        val next = waitForStarted(terms)
        assertEquals(ExchangePointActivity::class.java.name, next.component?.className)

        val before = balance()
        // The confirm screen is built without the intent the amount screen would send, so the view
        // model's submit is called directly with the amount and the kind.
        val confirm = Robolectric.buildActivity(ExchangeConfirmActivity::class.java).setup().get()
        // what the confirm button submits: the amount and the partner the amount screen handed on
        confirm.provideViewModel().submit(confirm.applicationContext, "5000", ExchangeSource.Kind.WITHDRAW, null, null)
        // The result dialog appears only after the server has taken the amount, so the balance
        // read afterwards is lower by 5000, for example 50000 becomes 45000.
        val dialog = latestDialog()
        assertEquals(before - 5000, balance())

        dialog.findViewById<Button>(R.id.alert_positive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Confirming the result dialog leads to MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(confirm).nextStartedActivity.component?.className)
    }

    @Test
    fun anUnknownMemberNumberShowsTheStubsMessage() {
        // Unlinking the demo member's partner account makes the member lookup fail, so agreeing
        // ends at a dialog with the server's message and starts no screen.
        server.unlinkHappyPoint("demo")
        val terms = agreeTerms(ExchangeSource.Kind.WITHDRAW)

        val dialog = latestDialog()
        assertEquals("No Happy Point member is registered under your name.",
            dialog.findViewById<TextView>(R.id.alert_message).text.toString())
        assertEquals(null, shadowOf(terms).nextStartedActivity)
    }

    @Test
    fun aOneStoreLoginLeadsToTheAmountOfItsPoints() {
        val next = waitForStarted(agreeTerms(ExchangeSource.Kind.OTHER))
        assertEquals(ExchangePointActivity::class.java.name, next.component?.className)

        val amount = Robolectric.buildActivity(ExchangePointActivity::class.java, next).setup().get()
        // The amount screen takes its title from the partner kind in the intent it was started
        // with.
        assertEquals("ONE store point", amount.binding.includedBinding.titleText.text.toString())
    }

    @Test
    fun aUsePlacesDetailShowsTheStubsPlace() {
        // Use place 1 goes in as the extra, and the screen is compared with the same place from
        // the server's list.
        val intent = Intent(ApplicationProvider.getApplicationContext(), UsePlaceDetailActivity::class.java).putExtra("", 1)
        val detail = Robolectric.buildActivity(UsePlaceDetailActivity::class.java, intent).setup().get()

        waitUntil { detail.binding.actionText.text.isNotEmpty() }
        // first() throws if the list has no place with id 1.
        val place = service.ApiService.requestUsePlaces(mapOf()).blockingGet().data!!.usePlaceList.first { it.usePlaceId == 1 }
        assertEquals(place.infoText, detail.binding.actionText.text.toString())
        assertEquals(android.view.View.VISIBLE, detail.binding.bottomLayout.visibility)
    }

    // ------------------------------------------------------------------ helpers

    private fun waitForStarted(activity: android.app.Activity): Intent {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so each poll reads it once and keeps
        // it in started.
        waitUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        return started!!
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Each pass runs up to 50 ms of looper time, then sleeps 20 ms of real time so
            // background threads can answer. After 10 seconds it throws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(20)
        }
    }

    private fun latestDialog(): Dialog {
        waitUntil { showingAlert() != null }
        return showingAlert()!!
    }

    /**
     * Takes the last shown AlertDialogBuilder that is still showing, so an earlier alert that was
     * dismissed is skipped.
     */
    private fun showingAlert(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialogBuilder && it.isShowing }
}
