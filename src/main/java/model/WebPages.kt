package model

import java.io.Serializable

/** The app's web pages on the web server: what a web page screen is opened with, and the pages it knows by path. */
object WebPages {

    /** What a page is about, handed to the web page screen with it. */
    class PageInfo : Serializable

    /** The exchange a page belongs to (the exchange item types implement it); handed back to the exchange screen. */
    interface ExchangeInfo : Serializable

    enum class PageUrls(private val path: String) {
        HOME("/web/home"),
        BOOK("/web/book"),
        EVENT("/web/event"),
        EVENT_APPLY("/web/event/apply"),
        EVENT_APPLY_LIST("/web/event/applyList");

        fun path(): String = path
    }

    enum class ExchangeUrls(private val path: String) {
        CONFIRM("/web/exchange/confirm"),
        REQUEST("/web/exchange/request");

        fun path(): String = path
    }

    enum class ErrorUrls(private val path: String) {
        INVALID_ACCESS("/web/error/invalidAccess");

        fun path(): String = path
    }
}
