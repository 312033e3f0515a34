package com.zenvotor.mobile.charge

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPrefs
import app.session.SessionManager
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenvotor.mobile.net.models.UserVO
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Shadows.shadowOf
import server.StubServer
import service.ProfileRepository

/** The in-process stub server as the charge tests use it: the demo member logged in, its balance, a page load. */
object ChargeStub {

    private val http = OkHttpClient()
    private val gson = Gson()

    val server: StubServer get() = StubServer.shared()

    /** A fresh server state with the demo member logged in through the app, as the login screens leave it. */
    fun loginDemo(): UserVO {
        server.reset()
        AppPrefs.init(ApplicationProvider.getApplicationContext())
        SessionManager.clearSession()
        SessionManager.authorized = false
        val user = ProfileRepository.login(mapOf("membId" to "demo", "pw" to "demo1234", "loginType" to "IDENTITY")).blockingGet().data!!
        SessionManager.saveUserPrefs(user, "device-1")
        SessionManager.setCachedUser(user)
        return user
    }

    /** The demo member's cash balance on the server. */
    fun balance(): Long = post("api/Main/GetSecurityInfo", emptyMap()).get("cashBal").asString.toLong()

    /** Loads a page of the server as the web view would: its HTML. */
    fun open(url: String): String = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    private fun post(path: String, body: Map<String, Any>): JsonObject {
        val request = Request.Builder().url(server.baseUrl() + path)
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType())).build()
        http.newCall(request).execute().use { response ->
            val envelope = gson.fromJson(response.body!!.string(), JsonObject::class.java)
            check(envelope.get("ResultCd").asString.isEmpty()) { envelope.get("ResultMsg").asString }
            return envelope.getAsJsonObject("ResultData")
        }
    }

    /** Runs the main looper until [done] holds (the app's calls answer on a background thread). */
    fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }
}
