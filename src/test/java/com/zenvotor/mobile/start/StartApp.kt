package com.zenvotor.mobile.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.StubServer
import java.io.File

/**
 * The start command (README): starts the stub server, launches the manifest's launcher activity with Robolectric as
 * the host, and goes on as the app goes — paging through pagers, pressing a dialog's button, the button of a last
 * page — printing each screen's visible text and saving a PNG of it under target/start/.
 * Run it with `mvn -q test -Dtest=StartApp` (its name keeps it out of the normal test run).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val outDir = File(System.getProperty("start.dir") ?: "target/start").apply { mkdirs() }
    private var shots = 0

    @Test
    fun start() {
        val server = StubServer.shared()
        println("stub server at ${server.baseUrl()}")
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        var intent: Intent? = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var screens = 0
        while (intent != null && screens++ < MAX_SCREENS) {
            intent = run(intent)
        }
        println("== end: ${if (intent == null) "the last screen waits for the user" else "$MAX_SCREENS screens shown"}")
    }

    /** Shows one screen until it starts another; returns the intent of the next one, or null when it waits. */
    private fun run(intent: Intent): Intent? {
        val activityClass = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        var next = settle(activity)
        show(activity)
        if (next == null) {
            activity.window.decorView.find<ViewPager2>()?.let { pager ->
                val count = pager.adapter?.itemCount ?: 0
                for (page in 1 until count) {
                    pager.setCurrentItem(page, false)
                    settle(activity)
                    show(activity, "page ${page + 1}/$count")
                }
                pager.find<Button> { it.isShown }?.performClick()
                next = settle(activity)
            }
        }
        if (next == null) {
            // a screen with a bottom navigation: show each of its tabs (the main screen)
            activity.window.decorView.find<com.google.android.material.bottomnavigation.BottomNavigationView>()?.let { nav ->
                for (i in 1 until nav.menu.size()) {
                    nav.selectedItemId = nav.menu.getItem(i).itemId
                    settle(activity)
                    show(activity, "tab ${nav.menu.getItem(i).title}")
                }
            }
        }
        // the dialogs over the screen, the newest first (a popup over the guest's login prompt)
        var pressed = 0
        for (dialog in ShadowDialog.getShownDialogs().reversed()) {
            if (next != null) break
            if (!dialog.isShowing) continue
            if (pressed++ > 0) show(activity, "next dialog", dialog)
            dialog.window!!.decorView.find<Button> { it.isShown }?.performClick()
            next = settle(activity)
        }
        return next
    }

    /** Runs the main looper until the screen starts another one, or for a while when it does not. */
    private fun settle(activity: Activity): Intent? {
        val deadline = System.currentTimeMillis() + SETTLE_MILLIS
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(activity).nextStartedActivity?.let { return it }
            if (activity.isFinishing && ShadowDialog.getLatestDialog()?.isShowing != true) return null
            Thread.sleep(50)
        }
        return null
    }

    private fun show(activity: Activity, label: String = "", dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }) {
        val name = activity.javaClass.simpleName
        println("== ${++shots}. $name $label".trimEnd())
        val root = activity.window.decorView
        texts(root).forEach { println("   $it") }
        dialog?.window?.decorView?.let { dialogRoot -> texts(dialogRoot).forEach { println("   [dialog] $it") } }
        save(root, File(outDir, "%02d-%s.png".format(shots, name)))
        dialog?.window?.decorView?.let { save(it, File(outDir, "%02d-%s-dialog.png".format(shots, name))) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun save(view: View, file: File) {
        if (view.width == 0 || view.height == 0) return
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        // the first draw starts the images' cross-fades: draw again once they are over
        view.draw(Canvas(bitmap))
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500))
        view.draw(Canvas(bitmap))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("   -> $file")
    }

    private inline fun <reified T : View> View.find(noinline accept: (T) -> Boolean = { true }): T? =
        findIn(this, T::class.java, accept)

    private fun <T : View> findIn(view: View, type: Class<T>, accept: (T) -> Boolean): T? {
        if (type.isInstance(view) && accept(type.cast(view)!!)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) findIn(view.getChildAt(i), type, accept)?.let { return it }
        return null
    }

    companion object {
        const val MAX_SCREENS = 8
        const val SETTLE_MILLIS = 3000L
    }
}
