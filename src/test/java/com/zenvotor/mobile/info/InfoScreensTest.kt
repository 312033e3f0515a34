/*
 * Exercises the disclosure list and detail, the FAQ with its category sheets, and the inquiry
 * list, registration and detail screens against the shared StubServer. The server is reset and the
 * demo member logged in before each test. Answers arrive on another thread, so waitUntil advances
 * the main looper's clock in 50 ms steps until a condition holds and fails after ten seconds.
 * startFrom builds the activity a screen last started. sheet finds the newest dialog fragment's
 * list. chooseCategories picks a main category and then a sub-category through two such sheets.
 */
package com.zenvotor.mobile.info

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.dialog.PresentSelectDialog
import app.list.InquireAdapter
import app.session.SessionManager
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.account.AccountAuthEvent
import com.zenvotor.mobile.net.models.Category
import com.zenvotor.mobile.ui.activity.cash.CashStub
import com.zenvotor.mobile.net.models.DartVO
import com.zenvotor.mobile.net.models.FaqVO
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.ui.activity.inquire.InquireDetailActivity
import com.zenvotor.mobile.ui.activity.inquire.InquireListActivity
import com.zenvotor.mobile.ui.activity.inquire.InquireRegisterActivity
import com.zenvotor.mobile.ui.activity.more.info.DartDetailActivity
import com.zenvotor.mobile.ui.activity.more.info.DartListActivity
import com.zenvotor.mobile.ui.activity.more.info.FaqActivity
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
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
import java.io.File
import java.time.Duration

/** The information screens and the inquiries against the stub server, from the screens the user opens. */
@RunWith(RobolectricTestRunner::class)
class InfoScreensTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        // The server is shared across test classes, so it is reset here before each test.
        server = StubServer.shared()
        server.reset()
        // Logs in through the repository directly, not through a screen. The user is then stored
        // as the app's session.
        val user = ProfileRepository.login(mapOf("membId" to "demo", "pw" to "demo1234")).blockingGet().data!!
        SessionManager.saveUserPrefs(user)
        SessionManager.setCachedUser(user)
        // the network layer's "skip the next message" flag, as an earlier test may have left it
        SessionManager.authorized = false
    }

    /** Runs the main looper (and its delayed tasks) until [done] holds: the answers come from the server's thread. */
    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // The condition is checked before each step, so a condition that already holds returns
        // without idling.
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // idleFor advances the looper's clock, so tasks posted with a delay run too, not just
            // those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
    }

    private fun <A : Activity> startFrom(activity: Activity, type: Class<A>): A {
        // nextStartedActivity consumes the intent, so each started screen can be taken only once.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        // Built from the captured intent, so the new screen receives the same extras the caller
        // put in it.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    private fun sheet(activity: FragmentActivity): ListView {
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the last DialogFragment in the manager's list, the one opened by the preceding
        // click.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().last()
        return dialog.requireDialog().findViewById(R.id.listView)
    }

    private fun ListView.pick(position: Int) {
        // Passes no view and id 0, so the list's listener has only the position to go on.
        performItemClick(null, position, 0)
        // Idles so the choice is delivered and the sheet can close before the next one opens.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The main category "Charge", then its sub-category "A charge failed". */
    private fun chooseCategories(register: FragmentActivity) {
        register.findViewById<android.view.View>(R.id.majorCategory).performClick()
        sheet(register).pick(0)
        register.findViewById<android.view.View>(R.id.subCategory).performClick()
        // Position 1 of the sub-category sheet, after position 0 of the main one.
        sheet(register).pick(1)
    }

    @Test
    fun disclosuresLoadPageByPageAndOpenTheDetail() {
        val list = Robolectric.buildActivity(DartListActivity::class.java).setup().get()
        val recycler = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
        // The list is filled only once the first page answers.
        waitUntil { (recycler.adapter?.itemCount ?: 0) > 0 }
        val adapter = recycler.adapter!!
        // a first page of 20 and the "more" footer
        assertEquals(21, adapter.itemCount)
        // View type 1 marks the footer row, and 0 an item, as the waits below rely on.
        assertEquals(1, adapter.getItemViewType(20))

        // Scrolls first so the footer's view holder exists when it is looked up.
        recycler.scrollToPosition(20)
        shadowOf(Looper.getMainLooper()).idle()
        recycler.findViewHolderForAdapterPosition(20)!!.itemView.findViewById<android.view.View>(R.id.button).performClick()
        // Done when the footer is gone and the last row is an item again.
        waitUntil { adapter.itemCount > 20 && adapter.getItemViewType(adapter.itemCount - 1) == 0 }
        // 20 from the first page plus 5 from the second, with no footer left.
        assertEquals(25, adapter.itemCount)

        recycler.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idle()
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Read from the adapter, so the detail can be compared with the exact row that was tapped.
        val first = (adapter as app.list.DartAdapter).getItem(0) as DartVO
        val detail = startFrom(list, DartDetailActivity::class.java)
        val title = detail.findViewById<android.widget.TextView>(R.id.value_text)
        waitUntil { title.text.isNotEmpty() }
        // On this screen value_text shows the title and title_text the content.
        assertEquals(first.title, title.text.toString())
        assertEquals(first.content, detail.findViewById<android.widget.TextView>(R.id.title_text).text.toString())
    }

    @Test
    fun faqIsFilteredByCategory() {
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        val recycler = faq.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        waitUntil { (recycler.adapter?.itemCount ?: 0) > 0 }
        val adapter = recycler.adapter as app.list.FaqAdapter
        fun questions() = adapter.items.mapNotNull { it.data as? FaqVO }
        // More than one category before filtering, so the single-category result below shows that
        // the filter worked.
        assertTrue(questions().map { it.category }.toSet().size > 1)

        // the category sheet lists "all" and the categories; a category opens its sub-categories
        faq.findViewById<android.view.View>(R.id.categoryText).performClick()
        val categories = sheet(faq)
        // Finds the CHARGE row by its code rather than by a fixed position, since the sheet lists
        // "all" ahead of the categories.
        val charge = (0 until categories.adapter.count).first {
            (categories.adapter.getItem(it) as com.zenvotor.mobile.net.models.Category).categoryCode == "CHARGE"
        }
        categories.pick(charge)
        // the sub-categories of "Charge": choosing one searches it
        sheet(faq).pick(0)
        // The search answer replaces the list with a single question.
        waitUntil { questions().size == 1 }
        assertEquals("CHARGE", questions()[0].category)
        assertEquals("HOW", questions()[0].subCategory)
    }

    @Test
    fun theCategorySheetTakesAListOfAnyKind() {
        val faq = Robolectric.buildActivity(FaqActivity::class.java).setup().get()
        // Shows the sheet directly with a one-item list of Category and index 0, outside any
        // screen flow.
        PresentSelectDialog.newInstance(listOf(Category("CHARGE", "Charge")), 0, "", { _, _ -> })
            .show(faq.supportFragmentManager, null)
        // The sheet lists exactly the items it was given.
        assertEquals(1, sheet(faq).adapter.count)
    }

    @Test
    fun inquiryWithAnAttachedFileIsRegisteredAndListed() {
        val list = Robolectric.buildActivity(InquireListActivity::class.java).setup().get()
        val recycler = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // Advances 300 ms first so that work the screen posts with a delay on opening has run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // frameContainer becomes visible once the first answer shows an empty list.
        waitUntil { list.findViewById<android.view.View>(R.id.frameContainer).visibility == android.view.View.VISIBLE }
        assertEquals(0, recycler.adapter!!.itemCount)

        list.findViewById<android.view.View>(R.id.refresh_text_third).performClick()
        // The register screen is built from the intent the list started.
        val register = startFrom(list, InquireRegisterActivity::class.java)
        chooseCategories(register)
        register.findViewById<android.widget.EditText>(R.id.content).setText("Where can I see my receipts?")
        // A chosen category and non-empty content enable submit.
        assertTrue(register.findViewById<android.view.View>(R.id.submit).isEnabled)

        // the gallery, once the permission is granted; the picked image comes back as a file
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Tapping attach shows a dialog. Its negative button leads to the gallery pick that
        // follows.
        register.findViewById<android.view.View>(R.id.attachFile).performClick()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.alert_negative).performClick()
        // 2048 bytes of a known pattern, so the upload can be compared byte for byte.
        val picked = File.createTempFile("receipt", ".jpg").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val request = shadowOf(register).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, request.intent.action)
        // The pick comes back as a file URI, and the screen shows that file's name.
        shadowOf(register).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        assertEquals(picked.name, register.findViewById<android.widget.TextView>(R.id.attachFile).text.toString())

        register.findViewById<android.view.View>(R.id.submit).performClick()
        // uploaded, then registered: the screen says so
        waitUntil { ShadowDialog.getLatestDialog() is dialog.AlertDialogBuilder && ShadowDialog.getLatestDialog().isShowing }
        // Confirming the dialog closes the register screen.
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.alert_positive).performClick()
        assertTrue(register.isFinishing)

        // the list refreshes and shows the new inquiry; the server holds the uploaded file
        waitUntil { recycler.adapter!!.itemCount == 1 }
        val inquiry = (recycler.adapter as InquireAdapter).getItem(0) as InquireVO
        assertEquals("Where can I see my receipts?", inquiry.question)
        // Downloads the stored file from the server by the name the inquiry carries.
        val stored = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "files/" + inquiry.fileName).build())
            .execute().use { it.body!!.bytes() }
        // The server holds exactly the bytes that were picked.
        assertArrayEquals(picked.readBytes(), stored)

        // its detail shows the question and the attached file
        recycler.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the row opens the detail screen for that inquiry.
        val detail = startFrom(list, InquireDetailActivity::class.java)
        val question = detail.findViewById<android.widget.TextView>(R.id.questionText)
        waitUntil { question.text.isNotEmpty() }
        assertEquals("Where can I see my receipts?", question.text.toString())
        // The detail shows the stored file name, not the picked file's name.
        assertEquals(inquiry.fileName, detail.findViewById<android.widget.TextView>(R.id.fileNameText).text.toString())
    }

    @Test
    fun aFailedNextPageOfInquiriesTakesItsLoadingRowAway() {
        // Registers 25 inquiries straight through the API, more than one page of 20.
        repeat(25) { ChargeApi.instance.registQuestion(hashMapOf("question" to "Question $it")).blockingGet() }
        val list = Robolectric.buildActivity(InquireListActivity::class.java).setup().get()
        val recycler = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recyclerView)
        // The first page holds 20 inquiries.
        waitUntil { recycler.adapter!!.itemCount == 20 }

        // CashStub.failNextPage takes this list for the failed next page and its loading row.
        CashStub.failNextPage(recycler)
    }

    @Test
    fun inquiryWithAnEmptyBodyIsRefusedByTheScreen() {
        val list = Robolectric.buildActivity(InquireListActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        waitUntil { list.findViewById<android.view.View>(R.id.frameContainer).visibility == android.view.View.VISIBLE }
        list.findViewById<android.view.View>(R.id.refresh_text_third).performClick()
        val register = startFrom(list, InquireRegisterActivity::class.java)
        chooseCategories(register)

        val submit = register.findViewById<android.view.View>(R.id.submit)
        // With categories but no content, submit stays disabled.
        assertTrue(!submit.isEnabled)
        // performClick calls the listener even on a disabled view, so the screen's own check is
        // what refuses the inquiry.
        submit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the screen's own message, at once; no answer of the server follows it
        assertEquals(AccountAuthEvent.decodeString(""), ShadowToast.getTextOfLatestToast())
        // Ten rounds of 50 ms of looper time and 20 ms of real time give a late server answer the
        // chance to show a second toast, which the count below would catch.
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Only the screen's own toast was shown.
        assertEquals(1, ShadowToast.shownToastCount())
        // A refused inquiry keeps the register screen open.
        assertTrue(!register.isFinishing)
        // The server holds no inquiry, so nothing was sent.
        assertEquals(0, ChargeApi.instance.getInquiryList(hashMapOf()).blockingGet().data!!.totalCnt)
    }
}
