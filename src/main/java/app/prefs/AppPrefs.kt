/*
 * Wraps one private SharedPreferences file with typed properties: strings, flags, and a member
 * object stored as JSON through Gson. String reads never return null, because a missing key and a
 * null write both become an empty string. Every write is applied asynchronously. init must run
 * before any property is touched, because the preferences field is lateinit and an access before
 * init throws.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.UserVO

/**
 * The values the app keeps on the device: tokens, the signed-in member, dates until which a prompt stays hidden,
 * permission state. Backed by SharedPreferences; [init] is called once with the application.
 */
object AppPrefs {

    private lateinit var prefs: SharedPreferences
    private val gson = Gson()

    fun init(context: Context) {
        // The application context is used so that this process-wide object does not hold on to a
        // passed activity.
        prefs = context.applicationContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    }

    /**
     * A missing key reads as an empty string, so callers test for emptiness rather than for null.
     */
    private fun string(key: String) = prefs.getString(key, "") ?: ""
    /**
     * apply writes to disk in the background, but a read straight afterwards already sees the new
     * value from memory.
     */
    private fun put(key: String, value: String?) = prefs.edit().putString(key, value ?: "").apply()

    var accessToken: String
        get() = string("accessToken")
        set(value) = put("accessToken", value)
    var refreshToken: String
        get() = string("refreshToken")
        set(value) = put("refreshToken", value)
    var uuid: String
        get() = string("uuid")
        set(value) = put("uuid", value)
    var pushToken: String
        get() = string("pushToken")
        set(value) = put("pushToken", value)
    var userBookId: String
        get() = string("userBookId")
        set(value) = put("userBookId", value)
    var appironSessionId: String
        get() = string("appironSessionId")
        set(value) = put("appironSessionId", value)
    var appironToken: String
        get() = string("appironToken")
        set(value) = put("appironToken", value)
    var secureDomain: String
        get() = string("secureDomain")
        set(value) = put("secureDomain", value)

    // Dates until which a prompt is not shown again
    var eventDialogLimit: String
        get() = string("eventDialogLimit")
        set(value) = put("eventDialogLimit", value)
    var cashDialogLimit: String
        get() = string("cashDialogLimit")
        set(value) = put("cashDialogLimit", value)
    var bioCheckLimit: String
        get() = string("bioCheckLimit")
        set(value) = put("bioCheckLimit", value)
    var terms3rdAgreeLimit: String
        get() = string("terms3rdAgreeLimit")
        set(value) = put("terms3rdAgreeLimit", value)
    var pwdChangeLimit: String
        get() = string("pwdChangeLimit")
        set(value) = put("pwdChangeLimit", value)
    var accountAuthDialogLimit: String
        get() = string("accountAuthDialogLimit")
        set(value) = put("accountAuthDialogLimit", value)

    /**
     * Boolean flags read as false until they are first written.
     */
    var permissionState: Boolean
        get() = prefs.getBoolean("permissionState", false)
        set(value) = prefs.edit().putBoolean("permissionState", value).apply()
    var permissionDenied: Boolean
        get() = prefs.getBoolean("permissionDenied", false)
        set(value) = prefs.edit().putBoolean("permissionDenied", value).apply()
    var permissionDeniedNotified: Boolean
        get() = prefs.getBoolean("permissionDeniedNotified", false)
        set(value) = prefs.edit().putBoolean("permissionDeniedNotified", value).apply()

    /** Set once the first-run guide has been seen: the intro shows it until then. */
    var guideShown: Boolean
        get() = prefs.getBoolean("guideShown", false)
        set(value) = prefs.edit().putBoolean("guideShown", value).apply()

    /**
     * An empty stored string reads as null. Setting null stores the empty string, so the next read
     * is null again.
     */
    var userData: UserVO?
        get() = string("userData").takeIf { it.isNotEmpty() }?.let { gson.fromJson(it, UserVO::class.java) }
        set(value) = put("userData", value?.let { gson.toJson(it) })

    /** The main screen's boards kept between starts; null forgets them. */
    fun saveBoardList(boards: List<BoardVO>?) = put("boardList", boards?.let { gson.toJson(it) })
}
