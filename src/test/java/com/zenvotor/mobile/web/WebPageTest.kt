package com.zenvotor.mobile.web

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import app.support.PermissionRequester
import app.webview.WebViewFragment
import com.zenvotor.mobile.R
import com.zenvotor.mobile.ui.activity.etc.SystemMaintenanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.StubServer
import java.net.URL

/** The web tab: a page of the stub's web site, back through the page's history, and links handed to the app. */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {

    private val server = StubServer.shared()
    private val home = server.baseUrl() + "web/home"

    private fun openWebTab(): Pair<AppCompatActivity, WebView> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = WebViewFragment.newInstance(home)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        return host to fragment.requireView().findViewById(R.id.webView)
    }

    @Test
    @Suppress("DEPRECATION")
    fun aStubPageLoadsAndBackGoesBackInsideIt() {
        val (host, webView) = openWebTab()
        val shadow = shadowOf(webView)
        assertEquals(home, shadow.lastLoadedUrl)
        assertTrue(URL(home).readText().contains("href=\"/web/home/next\""))
        shadow.pushEntryToHistory(home) // the test's web view keeps no history itself: each page is recorded as shown

        // the page's own link stays in the web view
        val next = server.baseUrl() + "web/home/next"
        assertFalse(shadow.webViewClient.shouldOverrideUrlLoading(webView, next))
        webView.loadUrl(next)
        shadow.pushEntryToHistory(next)

        host.onBackPressedDispatcher.onBackPressed()
        assertEquals(home, webView.url)
        assertFalse(host.isFinishing)

        host.onBackPressedDispatcher.onBackPressed()
        assertTrue(host.isFinishing)
    }

    @Test
    @Suppress("DEPRECATION")
    fun aLinkOfTheAppOpensItsScreen() {
        val (host, webView) = openWebTab()
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "zenvotor://systemmaintenance"))
        assertEquals(SystemMaintenanceActivity::class.java.name, shadowOf(host).nextStartedActivity.component?.className)

        // a link of the app's scheme that names no screen is not loaded, and opens nothing
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, "zenvotor://nowhere"))
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals(home, webView.url)
    }

    @Test
    fun aPermissionAllowedInTheSettingsCountsAsGranted() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val host = controller.get()
        // the web tab's contact picker asks through a requester like this one (its permission's name is hidden)
        val requester = PermissionRequester(host, arrayOf(Manifest.permission.READ_CONTACTS))
        controller.start().resume()
        var granted = false
        requester.requestPermissions({ granted = true }, { _, _ -> })

        // denied at first: the user opens the app's settings, allows it there and comes back
        requester.openAppSettings()
        val settings = shadowOf(host).nextStartedActivityForResult.intent
        shadowOf(host.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        shadowOf(host).receiveResult(settings, Activity.RESULT_CANCELED, null)
        assertTrue(granted)
    }
}
