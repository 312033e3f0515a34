package com.zenvotor.mobile.net

import app.prefs.AppPrefs
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Where the backend is and the codes it answers with. The base URL is a setting pointing at this machine:
 * the system property [BASE_URL_PROPERTY], else [DEFAULT_BASE_URL] (the stub server's default port).
 */
object ApiConfig {

    const val BASE_URL_PROPERTY = "zenvotor.api.url"
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8090/"
    const val DEBUG_PROPERTY = "zenvotor.api.debug"

    val instance: ApiConfig get() = this

    private fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY) ?: DEFAULT_BASE_URL

    /** Shorter waits (e.g. the bank-account code timer) while testing. */
    val testMode: Boolean get() = settings.isDebug()

    fun isLoggedIn(): Boolean = settings.hasSession()

    /** In test mode identity verification first asks whether to go through the server's web page instead. */
    fun shouldShowNotice(): Boolean = testMode

    enum class Server {
        DEFAULT,
        /** The web pages' server (the same configured server). */
        WEB;

        fun baseUrl(): String = ApiConfig.baseUrl()

        fun url(): String = baseUrl()

        companion object {
            /** A request for another host goes to the configured server with the same path; null keeps it as it is. */
            fun replacement(host: String, path: String): HttpUrl? {
                val base = DEFAULT.baseUrl().toHttpUrl()
                return if (host == base.host) null else base.newBuilder().encodedPath(path).build()
            }
        }
    }

    /** The other services the app calls; the one configured server answers all of them. */
    enum class Endpoint {
        PUBLIC, CONTACT;

        val url: String get() = baseUrl()
    }

    @Suppress("ClassName")
    object settings {
        fun clientId(): String = "android"
        fun isDebug(): Boolean = System.getProperty(DEBUG_PROPERTY).toBoolean()
        fun hasSession(): Boolean = AppPrefs.accessToken.isNotEmpty()
    }

    /** The server's result codes: success is the empty code, every other code is an answer the caller handles. */
    enum class ResultCode(val code: String) {
        SUCCESS(""),
        OK("0001"),
        INFO("0002"),
        NOTICE("0003"),
        LIMIT("0004"),
        ALERT_PASSWORD_HASN_T_BE_MODIFIED("0005"),
        FAIL("9000"),
        SESSION_EXPIRED("9001"),
        MAINTENANCE("9002"),
    }

    /** What a refused PIN login asks for next: identity verification, or a reset after too many failures. */
    enum class Mode(val value: String) {
        IDENTITY("8001"),
        RESET("8002"),
    }

    enum class Type(val code: String) {
        ACCOUNT("8001"),
        CARD("8002"),
    }
}
