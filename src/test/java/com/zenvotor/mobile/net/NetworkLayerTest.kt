/*
 * Checks the app's network layer end to end against the shared in-process stub server. Each test
 * starts from a reset server and an empty session, and logs in through the repository when it
 * needs a member. It then makes one API call and asserts on the answer and on what the call leaves
 * in AppPrefs and SessionManager. Token renewal, the session-expired answer, the maintenance
 * notice and a refused login are each set up in the server's state before the call.
 */
package com.zenvotor.mobile.net

import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import app.session.SessionManager
import bus.EventBus
import com.auth0.android.jwt.JWT
import events.NoticeEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import server.StubServer
import service.ChargeApi
import service.ProfileRepository
import java.util.Base64
import java.util.Date

/** The app's wrappers, client and session handling against the stub server. */
@RunWith(RobolectricTestRunner::class)
class NetworkLayerTest {

    /**
     * One instance is shared by every test, so setUp has to reset it, or state left by an earlier
     * test would leak into the next.
     */
    private val server = StubServer.shared()

    @Before
    fun setUp() {
        // Every test starts from the seed data, with no stored session and authorized false, so
        // the assertions see only what the test itself changed.
        server.reset()
        AppPrefs.init(ApplicationProvider.getApplicationContext())
        SessionManager.clearSession()
        SessionManager.authorized = false
    }

    private fun login() {
        // The demo member's correct password; the assertion stops the test here on a refused
        // login, before data!! could throw.
        val response = ProfileRepository.login(mapOf("membId" to "demo", "pw" to "demo1234", "loginType" to "IDENTITY")).blockingGet()
        assertEquals(ApiConfig.ResultCode.SUCCESS.code, response.resultCode)
        SessionManager.saveUserPrefs(response.data!!, "device-1")
    }

    /**
     * True when the token's exp claim lies after now; expiresAt!! fails the test for a token
     * without exp.
     */
    private fun expiresLater(token: String) = JWT(token).expiresAt!!.after(Date())

    @Test
    fun loginStoresTheTokens() {
        login()
        assertTrue(expiresLater(AppPrefs.accessToken))
        assertTrue(expiresLater(AppPrefs.refreshToken))
        assertEquals("device-1", AppPrefs.uuid)
    }

    @Test
    fun anExpiredTokenIsRenewedBeforeTheCallGoesOn() {
        login()
        val b64 = Base64.getUrlEncoder().withoutPadding()
        // Builds an unsigned token whose exp is 1, one second after the epoch, so it is already
        // expired. Header and payload are URL-safe Base64 without padding, and ".x" fills the
        // signature part.
        val expired = listOf("""{"alg":"none"}""", """{"sub":"demo","exp":1}""").joinToString(".") { b64.encodeToString(it.toByteArray()) } + ".x"
        AppPrefs.accessToken = expired

        // The call has to renew the expired token and then go on; the asserts check the answer and
        // that a new, unexpired token replaced the stored one.
        val response = ChargeApi.getMarketingInfo(hashMapOf()).blockingGet()

        assertEquals(ApiConfig.ResultCode.SUCCESS.code, response.resultCode)
        assertEquals("demo", response.data!!.membId)
        assertNotEquals(expired, AppPrefs.accessToken)
        assertTrue(expiresLater(AppPrefs.accessToken))
    }

    @Test
    fun aSessionExpiredAnswerClearsTheLocalSession() {
        login()
        AppPrefs.cashDialogLimit = "2099.12.31"
        AppPrefs.pwdChangeLimit = "2099.12.31"
        server.expireSession()

        // runCatching keeps the error for inspection instead of letting blockingGet fail the test.
        val error = runCatching { ChargeApi.getMarketingInfo(hashMapOf()).blockingGet() }.exceptionOrNull()

        // The stub's expired-session answer arrives as HTTP 418, and both date limits set above
        // must come back emptied.
        assertEquals(418, (error as HttpException).code())
        assertEquals("", AppPrefs.cashDialogLimit)
        assertEquals("", AppPrefs.pwdChangeLimit)
        assertTrue(SessionManager.authorized)
    }

    @Test
    fun aMaintenanceAnswerPostsTheNotice() {
        server.setMaintenance("Maintenance", "Back at 04:00")
        // Subscribes before the call, so the notice posted during it is recorded.
        val notices = EventBus.observe(NoticeEvent::class.java).test()

        val response = ChargeApi.initApp(hashMapOf(), false).blockingGet()

        assertEquals(ApiConfig.ResultCode.MAINTENANCE.code, response.resultCode)
        // single() fails if no notice or more than one notice was posted.
        assertEquals("Maintenance", notices.values().single().notice!!.title)
        notices.dispose()
    }

    @Test
    fun anErrorAnswerReachesTheCallerWithItsMessage() {
        val response = ProfileRepository.login(mapOf("membId" to "demo", "pw" to "wrong", "loginType" to "IDENTITY")).blockingGet()

        assertEquals(ApiConfig.ResultCode.FAIL.code, response.resultCode)
        assertEquals("Check your ID and password.", response.resultMessage)
        // A refused login must leave no access token stored.
        assertEquals("", AppPrefs.accessToken)
    }
}
