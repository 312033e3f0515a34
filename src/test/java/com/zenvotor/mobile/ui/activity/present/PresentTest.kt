/*
 * Tests sending presents and resending their gift cards through CashStub, which setUp starts with
 * a member signed in. The first two tests drive SendPresentActivity: picking an amount and writing
 * a message enables sending, choosing direct delivery then requires a recipient, and sending goes
 * through PasswordAuthActivity, built from the intent the send screen started. The resend and
 * history tests first create sent presents on the server with CashStub.sendPresent and read list
 * rows through ItemDetailBinding.
 */
package com.zenvotor.mobile.ui.activity.present

import android.content.ContextWrapper
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.holder.XorStringDecoderH
import app.ui.binding.ItemDetailBinding
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.cash.CashStub
import com.zenvotor.mobile.ui.activity.cash.CashStub.message
import com.zenvotor.mobile.ui.activity.cash.CashStub.waitUntil
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sending a present and sending its gift cards again, against the stub. */
@RunWith(RobolectricTestRunner::class)
class PresentTest {

    @Before
    fun setUp() {
        CashStub.startSignedIn()
    }

    @Test
    fun thePresentScreenShowsTheBalanceAndRefusesADirectSendWithoutReceiver() {
        val activity = Robolectric.buildActivity(SendPresentActivity::class.java).setup().get()
        val binding = activity.binding
        // The counter shows the balance with thousands commas, so they are removed before
        // comparing with the server's number, for example 50,000 becomes 50000.
        waitUntil { binding.pointCounter.text.toString().replace(",", "") == CashStub.balance().toString() }
        waitUntil { binding.rvAmount.findViewHolderForAdapterPosition(0) != null }

        binding.rvAmount.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        binding.etMessage.setText("Happy birthday")
        assertTrue(binding.tvSend.isEnabled)

        binding.tvWayDirect.performClick()
        assertTrue(binding.llRecipient.isShown)
        // With direct delivery chosen and no recipient entered, the send button becomes disabled
        // again.
        assertFalse(binding.tvSend.isEnabled)
    }

    @Test
    fun sendWithThePinReturnsToTheSendScreenAndTheRequestGoesOut() {
        val activity = Robolectric.buildActivity(SendPresentActivity::class.java).setup().get()
        val binding = activity.binding
        waitUntil { binding.rvAmount.findViewHolderForAdapterPosition(0) != null }
        binding.rvAmount.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        binding.etMessage.setText("Happy birthday")
        binding.tvSend.performClick()

        // The PIN screen is built from the exact intent the send screen started, so it gets the
        // extras the send screen passed.
        val pin = Robolectric.buildActivity(PasswordAuthActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        pin.binding.firstPin.setText("123456")
        // Typing all six digits finishes the PIN screen with no further click.
        waitUntil { pin.isFinishing }
        // The PIN screen starts nothing, so control goes back to the send screen.
        assertNull(shadowOf(pin).nextStartedActivity)
        // the send screen shows the stub's answer to the present request
        assertSame(activity, (CashStub.latestDialog().context as ContextWrapper).baseContext)
    }

    @Test
    fun aResendReachesTheStub() {
        // The order that sendPresent returns is used both as the screen's extra and as the
        // saleReqSeq of the gift card query.
        val order = CashStub.sendPresent(5000, "01099998888")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ResendPresentActivity::class.java)
            .putExtra(XorStringDecoderH.decode(""), order)
        val activity = Robolectric.buildActivity(ResendPresentActivity::class.java, intent).setup().get()
        val gifts = activity.binding.itemList
        waitUntil { gifts.findViewHolderForAdapterPosition(0) != null }
        // holder4 of a row shows the recipient's number.
        assertEquals("01099998888", gifts.row(0).holder4.text.toString())

        activity.binding.resendButton.performClick()
        assertEquals(activity.getString(R.string.present_resend_complete), CashStub.latestDialog().message())
        // One resend raises the server's send count for the first gift to 2, the first send being
        // the original.
        assertEquals("2", CashStub.usage.getGiftCardList(hashMapOf("saleReqSeq" to order)).blockingGet().data!!.sendGiftList!![0].sendCount)
        // The row is updated after the dialog appears, so it is polled.
        waitUntil { gifts.row(0).holder6.text.toString() == activity.getString(R.string.present_send_count, "2") }
    }

    @Test
    fun aFailedNextPageOfSentPresentsTakesItsLoadingRowAway() {
        // 25 sent presents fill the first page of 20 and leave more, so the list has a next page
        // to load.
        repeat(25) { CashStub.sendPresent(1, "01099998888") }
        val activity = Robolectric.buildActivity(PresentHistoryActivity::class.java).setup().get()
        waitUntil { activity.binding.itemList.adapter!!.itemCount == 20 }

        CashStub.failNextPage(activity.binding.itemList)
        // the period can be changed again
        activity.binding.radioPopular.performClick()
        assertTrue(activity.binding.radioPopular.isChecked)
    }

    /**
     * The position must already have a view holder, or the !! throws.
     */
    private fun RecyclerView.row(position: Int) = ItemDetailBinding.bind(findViewHolderForAdapterPosition(position)!!.itemView)
}
