/*
 * Drives each charge screen under Robolectric against the shared StubServer, with the demo member
 * logged in before every test, and checks which screen opens next and how the member's balance
 * changes. The server answers on its own thread, so steps that wait on it go through
 * ChargeStub.waitUntil, which idles the main looper until a condition holds. amountPage waits for
 * the visible ChargeFragment to load its setting. pay plays the web payment page by following the
 * link in its HTML. @Config installs HiddenColorShadow in place of Color.parseColor for every test
 * here.
 */
package com.zenvotor.mobile.charge

import android.content.Intent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.charge3.ChargeFragment
import app.ui.binding.SearchListBinding
import com.igaworks.adpopcorn.Adpopcorn
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.charge.ChargeBarcodeActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeBookGiftActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeBookGiftResultActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeBookGiftRow
import com.zenvotor.mobile.ui.activity.charge.ChargeExchangeGiftActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeExchangePointActivity
import com.zenvotor.mobile.ui.activity.charge.ChargeSimplePaymentActivity
import com.zenvotor.mobile.ui.activity.charge.FreeChargeActivity
import com.zenvotor.mobile.ui.activity.cash.CashStub
import com.zenvotor.mobile.ui.activity.cash.CashStub.message
import com.zenvotor.mobile.ui.activity.charge.result.ChargeCashResultActivity
import com.zenvotor.mobile.ui.activity.webview.WebViewActivity
import constants.ChargeSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import view.ChargePointView

/** Charging the wallet with each method, against the stub server, from the screen the charge menu opens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HiddenColorShadow::class])
class ChargeScreensTest {

    /**
     * Set in setUp. The free-charge test compares its membId with the id handed to the offer wall.
     */
    private lateinit var user: com.zenvotor.mobile.net.models.UserVO

    @Before
    fun setUp() {
        // Resets the server state and logs in before each test, so every balance check starts from
        // the server's initial state and no test sees another's charges.
        user = ChargeStub.loginDemo()
    }

    @Test
    fun routeOpensTheScreenOfEachChargeGroup() {
        // Only the route table is exercised here, so the application context is enough and no
        // activity is built.
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // A known group yields an intent naming its screen.
        val coupon = ChargeSource.Route.createIntent(context, "COUPON", "COUPON")
        assertEquals(ChargeExchangeGiftActivity::class.java.name, coupon?.component?.className)
        assertEquals(FreeChargeActivity::class.java.name, ChargeSource.Route.createIntent(context, "FREE", "")?.component?.className)
        // An unknown group yields null rather than a default screen.
        assertNull(ChargeSource.Route.createIntent(context, "NO_SUCH_GROUP", ""))
    }

    @Test
    fun barcodeShowsTheStubsCodesAndStores() {
        val activity = Robolectric.buildActivity(ChargeBarcodeActivity::class.java).setup().get()
        // The subtitle is filled only after the server answers, so the test waits before checking
        // its format: a 9 followed by fifteen digits.
        ChargeStub.waitUntil { activity.binding.subtitleText.text.isNotEmpty() }
        assertTrue(activity.binding.subtitleText.text.toString().matches(Regex("9\\d{15}")))
        // both codes are drawn: the account code and the barcode number
        ChargeStub.waitUntil { activity.binding.leftImage.drawable != null && activity.binding.rightImage.drawable != null }
        // A single store row, taken from the server's list.
        assertEquals(1, activity.binding.recyclerView.adapter?.itemCount)
        // The screen sets FLAG_SECURE on its window, which keeps its content out of screenshots.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
    }

    @Test
    fun twoBookGiftPinsChargeAndTheResultListsBoth() {
        val before = ChargeStub.balance()
        val activity = Robolectric.buildActivity(ChargeBookGiftActivity::class.java).setup().get()
        // The screen's PIN rows, in layout order. The test fills only the first two.
        val rows = (0 until activity.binding.ratingLayout.childCount).map { activity.binding.ratingLayout.getChildAt(it) as ChargeBookGiftRow }
        rows[0].binding.pinNoInput.setText("1111222233334444")
        rows[0].binding.pinPasswordInput.setText("1234")
        rows[1].binding.pinNoInput.setText("5555666677778888")
        rows[1].binding.pinPasswordInput.setText("5678")
        // Clicking titleView submits both PINs.
        activity.binding.titleView.performClick()

        var result: Intent? = null
        // nextStartedActivity returns and clears the next started intent, so the loop keeps it
        // once it appears.
        ChargeStub.waitUntil { result = shadowOf(activity).nextStartedActivity; result != null }
        assertEquals(ChargeBookGiftResultActivity::class.java.name, result!!.component?.className)
        // The two PINs add 60000 in total on this server.
        assertEquals(before + 60000, ChargeStub.balance())
        val screen = Robolectric.buildActivity(ChargeBookGiftResultActivity::class.java, result).setup().get()
        // The result screen built from that intent shows one row per PIN.
        assertEquals(2, screen.binding.resultLayout.childCount)
    }

    @Test
    fun aCouponExchangesForCash() {
        val before = ChargeStub.balance()
        val activity = Robolectric.buildActivity(ChargeExchangeGiftActivity::class.java).setup().get()
        // The gift list must hold its one entry before the coupon number is typed.
        ChargeStub.waitUntil { activity.binding.itemList.adapter?.itemCount == 1 }
        activity.binding.nameInput.setText("123412341234")
        activity.binding.titleText.performClick()

        var result: Intent? = null
        ChargeStub.waitUntil { result = shadowOf(activity).nextStartedActivity; result != null }
        assertEquals(ChargeCashResultActivity::class.java.name, result!!.component?.className)
        // The coupon adds 4500 to the balance.
        assertEquals(before + 4500, ChargeStub.balance())
    }

    @Test
    fun pointsExchangeEndsOnTheResultWhenItsPaymentIsApproved() {
        val before = ChargeStub.balance()
        val activity = Robolectric.buildActivity(ChargeExchangePointActivity::class.java).setup().get()
        // Returns once the amount page's list has items, which shows that its setting has loaded.
        val page = amountPage(activity)
        page.enter("10000")
        // 10000 meets the minimum and the unit, so the pay button is enabled.
        assertTrue(activity.binding.payButton.isEnabled)
        // Marks the OCB payment of 10000 as approved on the server before the payment page is
        // opened.
        ChargeStub.server.approvePayment("OCB", 10000)
        activity.binding.payButton.performClick()

        // The first started intent is the web payment page. pay follows its result link, and the
        // web screen finishes.
        pay(shadowOf(activity).nextStartedActivity)
        // Only after the payment page is done does the screen open the result.
        assertEquals(ChargeCashResultActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals(before + 10000, ChargeStub.balance())
    }

    @Test
    fun simplePaymentEndsOnTheResultWhenItsPaymentIsApproved() {
        val before = ChargeStub.balance()
        val activity = Robolectric.buildActivity(ChargeSimplePaymentActivity::class.java).setup().get()
        val page = amountPage(activity)
        page.enter("30000")
        // Approved ahead of time, as for the point exchange, but as an EASY payment.
        ChargeStub.server.approvePayment("EASY", 30000)
        activity.binding.payButton.performClick()

        var web: Intent? = null
        // Here the payment page starts only after a server call, so the test waits for its intent
        // instead of reading it at once.
        ChargeStub.waitUntil { web = shadowOf(activity).nextStartedActivity; web != null }
        pay(web)
        assertEquals(ChargeCashResultActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertEquals(before + 30000, ChargeStub.balance())
    }

    @Test
    fun anUnpaidPaymentAndOneOverTheMembersPointsEndOnTheFailureDialog() {
        val before = ChargeStub.balance()
        // Two runs: one with no approval, and one with an approval of 20000 while the member has
        // 12000 points. Each must end on the failure dialog with its own message.
        for ((approved, message) in listOf(0L to "The payment was not made.", 20000L to "You have 12000 points.")) {
            val activity = Robolectric.buildActivity(ChargeExchangePointActivity::class.java).setup().get()
            amountPage(activity).enter("20000")
            // The first run approves nothing, so its payment stays unpaid.
            if (approved > 0) ChargeStub.server.approvePayment("OCB", approved)
            activity.binding.payButton.performClick()

            pay(shadowOf(activity).nextStartedActivity)
            assertEquals(message, CashStub.latestDialog().message())
            // After a failure no result screen follows.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        // Neither run changes the balance.
        assertEquals(before, ChargeStub.balance())
    }

    @Test
    fun theAmountPageRefusesAnAmountUnderTheMinimum() {
        val activity = Robolectric.buildActivity(ChargeExchangePointActivity::class.java).setup().get()
        val page = amountPage(activity)
        // 500 is under the minimum. Both the button and the fragment's own isPaymentEnabled report
        // it refused.
        page.enter("500")
        assertFalse(activity.binding.payButton.isEnabled)
        assertFalse((page.fragment).isPaymentEnabled())

        // an amount off the unit is rounded down instead of paid
        page.enter("10500")
        page.fragment.submitCharge()
        // No screen starts for an amount off the unit.
        assertNull(shadowOf(activity).nextStartedActivity)
        // Only the digits are compared, since the field may show the amount formatted.
        assertEquals("10000", page.input.text.toString().filter { it.isDigit() })
    }

    @Test
    fun freeChargeListsThePointTypesAndHandsTheMemberIdToTheOfferWall() {
        val activity = Robolectric.buildActivity(FreeChargeActivity::class.java).setup().get()
        val views = (0 until activity.binding.pointContainer.childCount).map { activity.binding.pointContainer.getChildAt(it) as ChargePointView }
        // One ChargePointView per FreePointType, in the enum's declaration order.
        assertEquals(ChargeSource.FreePointType.values().toList(), views.map { it.type })
        // Opening the screen hands the logged-in member's id to Adpopcorn.
        assertEquals(user.membId, Adpopcorn.userId)
    }

    /**
     * Pairs the visible fragment with its amount field, so a test can type and then read back the
     * rewritten value.
     */
    private class AmountPage(val fragment: ChargeFragment, val input: EditText) {
        fun enter(amount: String) {
            input.setText(amount)
            // waitUntil with a condition that is always true idles the main looper once, so text
            // watchers and posted work run before the test reads the result.
            ChargeStub.waitUntil { true }
        }
    }

    /** The amount page the screen shows, once its setting has loaded. */
    private fun amountPage(activity: androidx.fragment.app.FragmentActivity): AmountPage {
        var fragment: ChargeFragment? = null
        ChargeStub.waitUntil {
            // The activity may hold several ChargeFragments. The shown one is the first that is
            // not hidden.
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ChargeFragment>().firstOrNull { !it.isHidden }
            // Elvis binds tighter than >, so this reads (count ?: 0) > 0. A missing view or
            // adapter counts as zero and the wait goes on.
            fragment?.view?.let { SearchListBinding.bind(it).resultsList.adapter?.itemCount ?: 0 } ?: 0 > 0
        }
        // The fragment's search input serves as the amount field.
        return AmountPage(fragment!!, SearchListBinding.bind(fragment!!.requireView()).searchInput)
    }

    /** The web payment page the screen opened, in the web view, which follows the result link the page ends in. */
    private fun pay(web: Intent?) {
        // The intent must open WebViewActivity, not some other screen.
        assertEquals(WebViewActivity::class.java.name, web?.component?.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, web).setup().get()
        val webView = page.binding.webView
        // Fetches the HTML of the URL the web view last loaded and takes the first href in it as
        // the result link.
        val link = Regex("href=\"([^\"]+)\"").find(ChargeStub.open(shadowOf(webView).lastLoadedUrl))!!.groupValues[1]
        // Handing the link to the web view client makes the screen handle it as it would the
        // page's own navigation.
        shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, link)
        // Handling the result link closes the web screen.
        assertTrue(page.isFinishing)
    }
}
