/*
 * Takes the notification screen through reading and then deleting both seeded notifications. Each
 * step is checked against the screen's unread label and the server's counts from ChargeApi.
 * Reading a row opens a dialog with its text. Deleting goes through a long press and a confirm
 * dialog, and once no rows remain the empty-state text replaces the list.
 */
package com.zenvotor.mobile.ui.activity.notification

import android.view.View
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.more.StubSession
import com.zenvotor.mobile.ui.activity.more.StubSession.confirm
import com.zenvotor.mobile.ui.activity.more.StubSession.message
import com.zenvotor.mobile.ui.activity.more.StubSession.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import service.ChargeApi

/** The notification list: shown with the unread count, read (the count drops), deleted down to the empty list. */
@RunWith(RobolectricTestRunner::class)
class NotificationTest {

    @Before
    fun setUp() {
        StubSession.start()
        StubSession.login()
    }

    /**
     * The server returns readNCnt as a string, so it is compared with "1", not 1.
     */
    private fun unreadOnServer() = ChargeApi.getAlarmCount(hashMapOf()).blockingGet().data!!.readNCnt

    @Test
    fun listReadAndDelete() {
        val activity = Robolectric.buildActivity(NotificationActivity::class.java).setup().get()
        val list = activity.binding.recyclerView
        waitUntil { list.adapter!!.itemCount == 2 }
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out by hand before findViewHolderForAdapterPosition can return a row.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 2000)
        assertEquals(activity.getString(R.string.notification_unread_count, 2), activity.binding.firstText.text.toString())

        // the newest first: reading it shows its text, the badge drops here and on the server
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = StubSession.latestDialog()
        assertEquals("Get 3% extra cash on gift card charges this month.", detail.message())
        detail.confirm()
        assertEquals(activity.getString(R.string.notification_unread_count, 1), activity.binding.firstText.text.toString())
        // The label and the server both go from 2 to 1, which shows the read reached the server
        // and was not only shown on screen.
        assertEquals("1", unreadOnServer())

        // A long press asks whether to delete the row, and confirming the dialog removes it.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        StubSession.latestDialog().confirm()
        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals(1, ChargeApi.getAlarmList(hashMapOf()).blockingGet().data!!.totalCnt)

        // Laid out again so the remaining row, now at position 0, gets a bound holder after the
        // removal.
        list.layout(0, 0, 1000, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        StubSession.latestDialog().confirm()
        // With the last row gone, the empty-state text shows and the unread label is hidden.
        waitUntil { activity.binding.secondText.visibility == View.VISIBLE }
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.GONE, activity.binding.firstText.visibility)
    }
}
