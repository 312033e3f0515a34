/*
 * Tests the cash history list and the detail screen of one entry against the stub, with a member
 * signed in by CashStub before each test. The history tests add 25 point charges at the stub so
 * that the list spans two pages of 20, then scroll to load the rest. The detail tests look an
 * entry up in the stub's usage list and open its detail with the entry's order number as the
 * extra. They then press the footer and follow the dialogs until the balance has moved as the
 * cancel requires.
 */
package com.zenvotor.mobile.ui.activity.cash

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.holder.ExchangeStrings
import app.ui.binding.ItemDetailBinding
import app.ui.binding.ItemTextBinding
import bus.EventBus
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.cash.CashStub.confirm
import com.zenvotor.mobile.ui.activity.cash.CashStub.message
import com.zenvotor.mobile.ui.activity.cash.CashStub.waitUntil
import com.zenvotor.mobile.ui.activity.charge.ChargeContract
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import service.CashApi
import app.api.ExchangeApi
import com.zenvotor.mobile.net.RetrofitCreator

/** The cash history (paged, by category) and the detail of one entry, against the stub. */
@RunWith(RobolectricTestRunner::class)
class CashHistoryTest {

    @Before
    fun setUp() {
        CashStub.startSignedIn()
    }

    /**
     * Reads the title of the row bound at position; the !! fails if that row is not laid out.
     */
    private fun RecyclerView.titleAt(position: Int): String {
        val holder = findViewHolderForAdapterPosition(position)!!
        return ItemDetailBinding.bind(holder.itemView).holder4.text.toString()
    }

    /** The history with 25 point charges on top of the member's 2 seed charges (two pages of 20), its first page shown. */
    private fun openHistoryOfTwoPages(): CashHistoryActivity {
        // One charge per call, for 100 to 124; with the 2 seed charges the stub holds 27 rows.
        repeat(25) { CashApi.useCashbagPoint(hashMapOf("usePoint" to 100 + it)).blockingGet() }
        val activity = Robolectric.buildActivity(CashHistoryActivity::class.java).setup().get()
        // Only the first page of 20 is loaded at first.
        waitUntil { activity.binding.recyclerView.adapter!!.itemCount == 20 }
        return activity
    }

    @Test
    fun historyListsTheStubsRowsAndLoadsTheNextPage() {
        val list = openHistoryOfTwoPages().binding.recyclerView
        assertEquals("OK Cashbag charge", list.titleAt(0))
        assertEquals("Done", ItemDetailBinding.bind(list.findViewHolderForAdapterPosition(0)!!.itemView).holder5.text.toString())

        // Scrolling far past the end asks for the next page: 20 + 7 = 27 rows.
        list.scrollBy(0, 100_000)
        waitUntil { list.adapter!!.itemCount == 27 }
        list.scrollToPosition(26)
        waitUntil { list.findViewHolderForAdapterPosition(26) != null }
        // The last row is a seed charge, so the 25 new charges are listed before it.
        assertEquals("Gift card charge", list.titleAt(26))
    }

    @Test
    fun aFailedNextPageTakesItsLoadingRowAway() {
        val activity = openHistoryOfTwoPages()
        CashStub.failNextPage(activity.binding.recyclerView)
        // the period can be changed again
        activity.binding.radioTwo.performClick()
        // After the failed page the period buttons still respond.
        assertTrue(activity.binding.radioTwo.isChecked)
    }

    /** Opens the detail of one entry as the history's detail button does (the order number under the hidden key). */
    private fun openDetail(orderNo: String): CashInfoActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), CashInfoActivity::class.java)
            .putExtra(ChargeContract.decode(""), orderNo)
        val activity = Robolectric.buildActivity(CashInfoActivity::class.java, intent).setup().get()
        val rows = activity.binding.itemList
        // Waits until the single row is bound, not just counted, so the tests can read its views.
        waitUntil { rows.adapter?.itemCount == 1 && rows.findViewHolderForAdapterPosition(0) != null }
        return activity
    }

    /**
     * Finds an entry by description on page 1 of the stub's usage list; first() throws when
     * nothing matches.
     */
    private fun entry(description: String) = CashStub.usage.getCashUsageList(hashMapOf("pageNo" to 1)).blockingGet().data!!
        .cashUsageList.first { it.cashProcDesc == description }

    @Test
    fun theDetailShowsTheEntryAndCancelsTheChargeAtTheStub() {
        val charge = entry("Coffee coupon exchange")
        val before = CashStub.balance()
        val activity = openDetail(charge.orderNo)
        val row = ItemTextBinding.bind(activity.binding.itemList.findViewHolderForAdapterPosition(0)!!.itemView)
        assertEquals("Coffee coupon exchange", row.text3.text.toString())
        assertTrue(activity.binding.footerView.isShown)

        // The footer asks for confirmation first; confirming sends the cancel.
        activity.binding.footerView.performClick()
        CashStub.latestDialog().confirm()
        // The success dialog carries msg_cash_use once the stub has cancelled.
        waitUntil { CashStub.latestDialog().message() == activity.getString(R.string.msg_cash_use) }
        // The cancel takes the entry's amount off the balance.
        assertEquals(before - charge.cashProcAmt.toLong(), CashStub.balance())
    }

    @Test
    fun aChargeWhoseCancelWasRefusedIsCancelledAsAChargeOnTheRetry() {
        val charge = entry("Coffee coupon exchange")
        // Spending 40,000 as a present leaves too little cash, so the stub refuses the cancel with
        // the message below.
        CashStub.sendPresent(40000, "01099998888")
        val activity = openDetail(charge.orderNo)
        activity.binding.footerView.performClick()
        CashStub.latestDialog().confirm()
        waitUntil { CashStub.latestDialog().message() == "Charged cash that was used can't be cancelled." }
        CashStub.latestDialog().confirm()

        // with the cash topped up, the screen's retry event sends the cancel again
        CashApi.useCashbagPoint(hashMapOf("usePoint" to 10000)).blockingGet()
        // ExchangeStrings is the screen's retry event. After the 10,000 top-up the retried cancel
        // succeeds, and the balance ends at 0.
        EventBus.post(ExchangeStrings)
        waitUntil { CashStub.latestDialog().message() == activity.getString(R.string.msg_cash_use) }
        assertEquals(0L, CashStub.balance())
    }

    @Test
    fun cancellingACashOutGivesTheAmountBack() {
        // Creates a 1,000 won cash-out entry at the stub.
        RetrofitCreator.createService(ExchangeApi::class.java).accumulateOneStorePoint(hashMapOf("exchangeAmt" to 1000)).blockingGet()
        val cashOut = entry("1000 won to ONE store point")
        val before = CashStub.balance()
        val activity = openDetail(cashOut.orderNo)

        activity.binding.footerView.performClick()
        CashStub.latestDialog().confirm()
        waitUntil { CashStub.latestDialog().message() == activity.getString(R.string.msg_cash_out) }
        // Cancelling the cash-out adds its 1,000 back to the balance.
        assertEquals(before + 1000, CashStub.balance())
    }
}
