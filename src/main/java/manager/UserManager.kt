package manager

import androidx.fragment.app.FragmentActivity
import app.session.SessionManager
import bus.EventBus
import com.zenvotor.mobile.net.models.UserVO
import constant.Constants.TextType
import constants.ChargeSource
import event.TextMessage
import event.VerifyEvent
import io.reactivex.disposables.Disposable

/** The member signed in on this device, and the re-authentication an action asks for before it goes on. */
object UserManager {

    private var pending: Disposable? = null

    /** Set by [verify] until the auth screen it opens takes it ([takeConfirming]). */
    private var confirming = false

    /** Set while a toast of the screen is to be left out (the session manager's flag). */
    var isLoading: Boolean
        get() = SessionManager.authorized
        set(value) { SessionManager.authorized = value }

    fun user(): UserVO? = SessionManager.getCachedUser()

    /**
     * Asks the member to authenticate again (PIN or biometrics, as they log in); once that has succeeded
     * ([VerifyEvent]), a [TextMessage] of [type] lets the waiting action go on.
     */
    fun verify(activity: FragmentActivity, type: TextType) {
        pending?.dispose()
        pending = EventBus.observe(VerifyEvent::class.java).take(1).subscribe({ EventBus.post(TextMessage(type)) }, Throwable::printStackTrace)
        confirming = true
        SessionManager.startAuthActivity(activity, ChargeSource.AuthType.VERIFY)
    }

    /**
     * Whether the auth screen being opened is [verify]'s (true once): that screen confirms the member and closes,
     * where a login would open the main screen. The screen can't tell from its intent, where the PIN screen's
     * "return a result" flag overwrites the auth type under the same hidden key, for a login too.
     */
    fun takeConfirming(): Boolean = confirming.also { confirming = false }
}

/** The member's cash balance. */
fun UserVO.point(): String = cashBal
