/*
 * Keeps the signed-in member's state and moves the user between authentication screens. The cached
 * UserVO lives in memory and is mirrored to AppPrefs by setCachedUser; getCachedUser reloads it
 * from there when memory is empty. Most checks, header builders and screen launchers read that
 * cached user. logout ties it together: it cancels notifications, deletes and refetches the push
 * token, wipes tokens, user, cookies and local limits, then opens a new screen.
 */
package app.session

import constants.ChargeSource
import app.data.holder.BindingNames
import app.data.holder.ExchangeStrings
import app.data.holder.StringTable
import app.dialog.AccountAuthDialog
import app.prefs.AppPrefs
import app.util.DateUtil
import app.util.TextUtil
import app.util.InputFilters
import app.util.Logger
import app.util.PinFormatter
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.webkit.CookieManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.deeplink.DeepLinkActivity
import com.zenvotor.mobile.ui.activity.intro.IntroActivity
import biometric.AuthHelper
import com.zenvotor.mobile.ui.activity.login.auth.BioAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.BioRecommendActivity
import com.zenvotor.mobile.ui.activity.login.auth.IdentityAuthActivity
import com.zenvotor.mobile.ui.activity.login.auth.PasswordAuthActivity
import com.zenvotor.mobile.ui.activity.login.etc.Terms3rdAgreeActivity
import com.zenvotor.mobile.ui.activity.main.MainActivity
import com.zenvotor.mobile.ui.activity.more.setting.SettingScreen
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import service.ChargeAmountApi
import dialog.AlertDialogBuilder

/**
 * 로그인 사용자 세션, 푸시 토큰, 인증 화면 이동을 관리한다.
 */
object SessionManager {

    // ---------------------
    // 전역 프로퍼티/상태
    // ---------------------
    val instance: SessionManager get() = this

    var pushToken: String? = null

    /** Set when the network layer has already answered a result itself (session expired, maintenance, no token): the screen's next error message is skipped once. */
    var authorized: Boolean = false

    /**
     * 캐시된 UserVO. 필요 시 AppPrefs에서 로드.
     */
    private var cachedUser: UserVO? = null

    // --------------------------------------------------------
    // 1) 인증/권한 관련
    // --------------------------------------------------------
    fun checkAuthRequired(activity: Activity, amount: Long): Boolean {
        val activitySafe = activity as AppCompatActivity
        val user = getCachedUser() ?: return false

        // checkAccountAuthRequired
        if (user.accountCertYn == ""
            && TextUtil.toLongOrZero(user.cashBal) + amount > user.accountCertLimitAmt
        ) {
            // 계좌인증 다이얼로그
            val authDialog = AccountAuthDialog.newInstance()
            if (!activitySafe.isFinishing) {
                authDialog.show(activitySafe.supportFragmentManager, authDialog.tag)
            }
            return true
        }

        // checkRealNameRequired
        if (user.cashHoldLimitExcptYn == "" &&
            (user.cashHoldLimitOverYn == ExchangeStrings.decode("") ||
                TextUtil.toLongOrZero(user.cashBal) + amount > user.cashHoldLimitAmt)
        ) {
            val message = activity.getString(
                R.string.identity_dialog_msg_realname,
                user.cashHoldLimitAmtTxt
            )
            val callbackImpl = EmptyDialogCallback()
            val dialog = AlertDialogBuilder(
                activity,
                message = message,
                listener = callbackImpl
            )
            if (!activitySafe.isFinishing) {
                dialog.show()
            }
            return true
        }

        return false
    }

    /**
     * The dialog opens only when the member is a guest, ignoreCase is true and a context is given.
     * With no context it returns true without showing anything. With no cached user the fallback
     * extra value is compared instead.
     */
    fun isGuestPrompt(activity: Context? = null, ignoreCase: Boolean = false): Boolean {
        val user = getCachedUser()
        val extra = user?.extra ?: StringTable.decode("")
        val isGuest = (extra == ExchangeStrings.decode(""))

        if (isGuest && ignoreCase) {
            if (activity == null) {
                return true
            }
            // 인증 다이얼로그(IdentityAuthActivity로 이동)
            showIdentityDialog(activity)
        }
        return isGuest
    }

    fun showIdentityDialog(context: Context) {
        // The dialog needs an Activity window, and it is not shown over the deep-link entry
        // screen.
        if (context !is Activity) return
        if (context is DeepLinkActivity) return

        val message = context.getString(R.string.identity_dialog_msg)
        // 확인 시 IdentityAuthActivity 실행
        val callback = IdentityAuthDialogCallback(context)
        val dialog = AlertDialogBuilder(
            context,
            message = message,
            listener = callback
        )
        if (!context.isFinishing) {
            dialog.show()
        }
    }

    // --------------------------------------------------------
    // 2) SessionManager의 로그인/로그아웃
    // --------------------------------------------------------
    fun logout(context: Context, showIntro: Boolean = false) {
        // Notifications are cleared first so none from the old session stays visible after the
        // screens change.
        val notifManager = context.getSystemService(ExchangeStrings.decode("")) as? NotificationManager
        notifManager?.cancelAll()

        // Push messaging needs Firebase's configuration (google-services), which the project does not hold:
        // without it there is no token to delete, and logging out goes on.
        runCatching {
        FirebaseMessaging.getInstance().deleteToken()
            .addOnCompleteListener(this::onTokenDeleted)
        }

        // showIntro=true 면 IntroActivity, false 면 MainActivity
        clearSession()
        // The session is cleared before the next screen starts, so that screen reads empty tokens
        // and no cached user.
        clearLocalSession()

        // 화면 이동
        if (showIntro) {
            // IntroActivity
            val intent = android.content.Intent(context, IntroActivity::class.java).apply {
                // CLEAR_TASK with NEW_TASK removes every existing activity, so Back cannot return
                // to a signed-in screen. A non-activity context also needs NEW_TASK.
                flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or
                        android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } else {
            // MainActivity
            val intent = android.content.Intent(context, MainActivity::class.java).apply {
                // CLEAR_TOP only pops the activities above an existing MainActivity; the rest of
                // the task is kept.
                flags = android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    /**
     * Passing removePrefs=false keeps the stored uuid, so only the tokens, the cached user and the
     * cookies are dropped.
     */
    fun clearSession(removePrefs: Boolean = true) {
        if (removePrefs) {
            AppPrefs.uuid = ""
        }
        AppPrefs.accessToken = ""
        AppPrefs.refreshToken = ""
        setCachedUser(null)

        // CookieManager 제거
        clearCookies()
    }

    /**
     * Resets each put-off date, so every prompt guarded by these limits is due again at the next
     * login.
     */
    fun clearLocalSession() {
        AppPrefs.cashDialogLimit = ""
        AppPrefs.bioCheckLimit = ""
        AppPrefs.terms3rdAgreeLimit = ""
        AppPrefs.pwdChangeLimit = ""
        AppPrefs.accountAuthDialogLimit = ""
        AppPrefs.saveBoardList(null)
        clearCookies()
    }

    // --------------------------------------------------------
    // 3) 권한 상태와 사용자 정보
    // --------------------------------------------------------
    fun updatePermissionState(activity: Activity) {
        // 이전에 권한 설명 대상이었는데 지금은 아니면 거부 상태로 기록
        if (AppPrefs.permissionState &&
            !activity.shouldShowRequestPermissionRationale(StringTable.decode(""))
        ) {
            // Reaching this point means the rationale flag went from true to false, which is read
            // here as the user refusing for good.
            AppPrefs.permissionDenied = true
            AppPrefs.permissionDeniedNotified = true
        }
        AppPrefs.permissionState = activity.shouldShowRequestPermissionRationale(ExchangeStrings.decode(""))
    }

    fun saveUserPrefs(user: UserVO, uuid: String? = null) {
        AppPrefs.accessToken = user.token
        AppPrefs.refreshToken = user.refreshToken
        if (uuid != null) {
            AppPrefs.uuid = uuid
        }
    }

    fun updateUser(user: UserVO) {
        val oldUser = getCachedUser()
        // With a user already cached, the result of that user's copyFrom is stored; otherwise the
        // given user is stored as it is.
        val newUser = oldUser?.copyFrom(user) ?: user
        setCachedUser(newUser)
    }

    fun setCachedUser(user: UserVO?) {
        // Writes to AppPrefs before memory, so getCachedUser reloads the same value after the
        // process restarts. Passing null clears both.
        AppPrefs.userData = user
        cachedUser = user
    }

    fun getCachedUser(): UserVO? {
        // A null cache makes every call read AppPrefs again until a user is stored.
        if (cachedUser == null) {
            cachedUser = AppPrefs.userData
        }
        return cachedUser
    }

    fun fetchPushToken() {
        // The result arrives later on the Task listener; AppPrefs.pushToken keeps its old value
        // until storePushToken runs.
        FirebaseMessaging.getInstance().token.addOnCompleteListener(::storePushToken)
    }

    // --------------------------------------------------------
    // 4) 기타 유틸
    // --------------------------------------------------------
    private fun storePushToken(task: Task<String>) {
        if (!task.isSuccessful) {
            Logger.log(Logger.Level.ERROR, ExchangeStrings.decode("") + task.exception)
            return
        }
        val token = task.result
        // A successful task that returns null stores an empty token.
        AppPrefs.pushToken = token ?: ""
    }

    private fun onTokenDeleted(task: Task<Void>) {
        if (task.isSuccessful) {
            // Runs only after the old token is deleted during logout, so the device gets a new
            // token. A failed deletion logs nothing and fetches nothing.
            fetchPushToken()
            Logger.log(Logger.Level.ERROR, ExchangeStrings.decode(""))
        }
    }

    fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        // Cookies are removed only when some exist; flush persists the removal.
        if (cookieManager.hasCookies()) {
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        }
    }

    suspend fun collectUserInfo(): HashMap<String, String> {
        val info = HashMap<String, String>()
        // The key is set before any check, so even the early returns give a map with this entry.
        info[ExchangeStrings.decode("")] = ""
        val user = getCachedUser() ?: return info
        if (user.extra == StringTable.decode("")) return info

        // The blocking execute runs on the IO dispatcher. Any exception becomes null, so a network
        // failure leaves the map with its default value instead of throwing.
        val response = withContext(Dispatchers.IO) {
            try {
                ChargeAmountApi
                    .getUserInfo(hashMapOf())
                    .execute()
                    .body()
            } catch (e: Exception) {
                null
            }
        }
        if (response != null && response.resultCode == "") {
            // The member id is filled only when the response's resultCode matches; a missing data
            // or membId gives an empty value.
            info[ExchangeStrings.decode("")] = response.data?.membId ?: ""
        }
        return info
    }

    /**
     * API 호출 시 필요한 헤더 값을 구성한다.
     * 두 번째 값은 "시각|회원번호" 문자열을 암호화한 것이다.
     */
    fun buildRequestParams(): HashMap<String, String> {
        val headers = HashMap<String, String>()

        // Guests get an empty value for this header; members get a fixed value.
        val devSeal = if (isGuestPrompt()) {
            ""
        } else {
            StringTable.decode("")
        }
        headers[ExchangeStrings.decode("")] = devSeal

        val nonce = DateUtil.formatNow(StringTable.decode(""))
        // With membId "M100" this gives "<formatted time>|M100". With no cached user the part
        // after the bar is empty.
        val rawString = "$nonce|${getCachedUser()?.membId ?: ""}"
        val encryptedString = PinFormatter.encrypt(
            rawString,
            ChargeSource.CipherKey.SESSION
        )
        headers[ExchangeStrings.decode("")] = encryptedString

        return headers
    }

    /**
     * 디바이스 정보 구성(단말정보를 HashMap 으로 묶어서 전달)
     */
    /** The id this device is registered under (sent with the login-type change). */
    fun getDeviceId(context: Context): String = InputFilters.Factory.deviceId()

    /**
     * Several values can be null, so the map allows null values. The push token is whatever
     * fetchPushToken last stored.
     */
    fun buildDeviceInfo(context: Context, deviceData: String? = null): HashMap<String, Any?> {
        val deviceInfo = hashMapOf<String, Any?>()
        // 주어진 값이 없거나 변환에 실패하면 기본 단말 ID 사용
        deviceInfo[StringTable.decode("")] = deviceData?.let { PinFormatter.hash(it) }
            ?: InputFilters.Factory.deviceId()
        deviceInfo[ExchangeStrings.decode("")] = Build.MODEL
        deviceInfo[StringTable.decode("")] = ""
        deviceInfo[ExchangeStrings.decode("")] = Build.VERSION.SDK_INT
        deviceInfo[StringTable.decode("")] = InputFilters.Factory.appVersion(context)

        // FCM Token
        deviceInfo[ExchangeStrings.decode("")] = AppPrefs.pushToken

        return deviceInfo
    }

    /**
     * 로그인 방식에 따라 BioAuthActivity 또는 PasswordAuthActivity 로 이동.
     */
    fun startAuthActivity(activity: FragmentActivity, authType: ChargeSource.AuthType) {
        val intent = Intent().apply {
            // SINGLE_TOP reuses the auth screen when it is already on top rather than stacking a
            // second copy.
            flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            putExtra(StringTable.decode(""), authType)
        }
        val user = getCachedUser()
        val loginType = user?.loginType
        // Any login type other than the biometric one, including no cached user, goes to password
        // authentication.
        if (loginType == ExchangeStrings.decode("")) {
            // Bio
            intent.setClass(activity, BioAuthActivity::class.java)
            activity.startActivity(intent)
        } else {
            // Password
            intent.setClass(activity, PasswordAuthActivity::class.java)
            // Only the password screen receives this extra, always set to true.
            intent.putExtra(StringTable.decode(""), true)
            activity.startActivity(intent)
        }
    }

    /**
     * After a login succeeds, the screens the member is due, each once the date it was put off to has passed:
     * the terms to agree again (agreUpdYn), the offer of biometric login (on the device, not yet the login type:
     * not after a [biometricLogin]).
     */
    fun startLoginPrompts(activity: FragmentActivity, user: UserVO, biometricLogin: Boolean = false) {
        // Each check is separate, so both screens can be started; the one started second opens
        // over the first.
        if (user.agreUpdYn == "Y" && DateUtil.isDatePassed(AppPrefs.terms3rdAgreeLimit)) {
            activity.startActivity(Intent(activity, Terms3rdAgreeActivity::class.java))
        }
        // The offer is skipped when this login was biometric, when biometric is already the login
        // type, before the put-off date, or when AuthHelper does not report READY.
        if (!biometricLogin && user.loginType != ExchangeStrings.decode("") && DateUtil.isDatePassed(AppPrefs.bioCheckLimit) &&
            AuthHelper(activity).checkStatus() == AuthHelper.State.READY
        ) {
            activity.startActivity(Intent(activity, BioRecommendActivity::class.java))
        }
    }

    // ---------------
    // 다이얼로그 콜백
    // ---------------

    /**
     * 확인 시 아무 동작도 하지 않는 콜백.
     */
    class EmptyDialogCallback : AlertDialogBuilder.ConfirmDialogListener {
        /**
         * Used where the dialog only informs, so confirming just closes it.
         */
        override fun onConfirm() {
            // 아무 동작 없음
        }
    }

    /**
     * 확인 시 IdentityAuthActivity 로 이동하는 콜백.
     */
    class IdentityAuthDialogCallback(private val context: Context) :
        AlertDialogBuilder.ConfirmDialogListener {

        override fun onConfirm() {
            // showIdentityDialog passes only Activity contexts here, so this cast holds on that
            // path.
            val activity = context as Activity
            val intent = Intent(context, IdentityAuthActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                // The screen is told which setting screen it was opened for through this extra.
                putExtra(BindingNames.decodeString(""), SettingScreen.decode(""))
            }
            activity.startActivity(intent)
        }
    }
}
