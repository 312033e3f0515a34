/*
 * Sends screen views and events to Firebase Analytics through one shared analytics handle that
 * stays null until init runs. Each send method builds its parameters and passes them through a
 * safe call, so calls made before init are dropped without error. The aliases track, logScreen and
 * trackPurchaseSlog forward unchanged to trackScreen or to a logEvent overload, and purchases
 * always go out in KRW.
 */
package app.support

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder

/** Screen views and events, sent to Firebase Analytics once [init] has been called. */
object EventTracker {

    /**
     * Set only by init; while it is null, every logging call in this object does nothing.
     */
    private var analytics: FirebaseAnalytics? = null

    val instance: EventTracker get() = this

    fun init(context: Context) {
        // Keeps the application context, so this process-wide object holds no reference to the
        // caller's activity or other short-lived context.
        analytics = FirebaseAnalytics.getInstance(context.applicationContext)
    }

    /**
     * With className left out, the screen name doubles as the class: trackScreen("Home") sends
     * both SCREEN_NAME and SCREEN_CLASS as "Home".
     */
    fun trackScreen(screenName: String, className: String = screenName) {
        analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            putString(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        })
    }

    fun logEvent(name: String, block: (ParametersBuilder) -> Unit) {
        val builder = ParametersBuilder()
        // The block runs even before init, and the parameters it builds are then thrown away.
        block(builder)
        analytics?.logEvent(name, builder.bundle)
    }

    fun track(name: String, block: (ParametersBuilder) -> Unit) = logEvent(name, block)

    fun logEvent(name: String, itemId: String) {
        analytics?.logEvent(name, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_ID, itemId)
        })
    }

    /** A purchase: the screen it was made on, its amount and one bundle per item bought. */
    fun logEvent(screenName: String, value: Long, vararg items: Bundle) {
        analytics?.logEvent(FirebaseAnalytics.Event.PURCHASE, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_LIST_NAME, screenName)
            putLong(FirebaseAnalytics.Param.VALUE, value)
            putString(FirebaseAnalytics.Param.CURRENCY, "KRW")
            putParcelableArray(FirebaseAnalytics.Param.ITEMS, items)
        })
    }

    fun logScreen(screenName: String, className: String) = trackScreen(screenName, className)

    fun trackPurchaseSlog(screenName: String, value: Long, items: Array<Bundle>) = logEvent(screenName, value, *items)

    fun track(screenName: String, currencyUnit: Long, params: Array<Bundle>) = logEvent(screenName, currencyUnit, *params)

    fun logCashEvent(name: String, amount: Int) {
        analytics?.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, Bundle().apply {
            putString(FirebaseAnalytics.Param.ITEM_NAME, name)
            putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "cash")
            // The Int amount is widened for putLong: 500 is sent as VALUE 500L.
            putLong(FirebaseAnalytics.Param.VALUE, amount.toLong())
        })
    }
}
