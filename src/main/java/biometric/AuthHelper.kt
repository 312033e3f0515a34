package biometric

import android.content.Intent
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.zenvotor.mobile.R

/**
 * Biometric login helper on androidx.biometric: checks whether the device can authenticate,
 * shows the system prompt and reports its outcome to the [Callback].
 * A lockout (too many failed attempts) is reported through [Callback.onLocked]; for [LOCKOUT_MILLIS]
 * after it, [checkState] answers [State.LOCKED] without prompting again.
 * The screens call it under several names (their callbacks and calls are kept): each outcome is
 * reported under every name a screen gives it.
 */
class AuthHelper(private val activity: FragmentActivity) {

    interface Callback {
        /** Seconds left of a lockout, when a check finds the helper locked. */
        fun onTick(secTime: Int) {}

        fun onStep(step: Int) {}

        /** Too many failed attempts: biometrics are locked. */
        fun onLocked() {}

        /** The prompt ended without a success (locked out or closed). */
        fun onDone() {}

        /** The biometric was not recognised. */
        fun onRetry() {}

        fun onFailed() {}

        /** The biometric was recognised. */
        fun onConfirm() {}

        fun onAction() {}

        fun onAuthenticated() {}

        /** No biometric is enrolled on the device. */
        fun onShow() {}

        /** The user closed the prompt. */
        fun onCanceled() {}

        /** Any other error of the prompt. */
        fun onError(errorCode: Int) {}
    }

    enum class State { READY, NONE_ENROLLED, UNAVAILABLE, LOCKED }

    /** [checkStatus]'s answers: the [State]s. */
    object Result {
        val READY = State.READY
    }

    private var callback: Callback? = null
    private var prompt: BiometricPrompt? = null
    private var confirmationRequired = false
    private var lockedUntil = 0L

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /** Checks the device and, when biometrics can be used, shows the prompt. */
    fun checkState(confirmationRequired: Boolean): State {
        this.confirmationRequired = confirmationRequired
        return checkState().also { if (it == State.READY) authenticate() }
    }

    /** Checks the device: locked, ready, or nothing enrolled (reported through [Callback.onShow]). */
    fun checkState(): State {
        val left = lockedUntil - SystemClock.elapsedRealtime()
        if (left > 0) {
            val seconds = ((left + 999) / 1000).toInt()
            callback?.onTick(seconds)
            callback?.onStep(seconds)
            return State.LOCKED
        }
        return when (BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS)) {
            BiometricManager.BIOMETRIC_SUCCESS -> State.READY
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> {
                callback?.onShow()
                State.NONE_ENROLLED
            }
            else -> State.UNAVAILABLE
        }
    }

    fun checkStatus(): State = checkState()

    /** Shows the prompt. */
    fun authenticate() {
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(activity.getString(R.string.biometric_prompt_title))
            .setNegativeButtonText(activity.getString(R.string.biometric_prompt_negative))
            .setAllowedAuthenticators(AUTHENTICATORS)
            .setConfirmationRequired(confirmationRequired)
            .build()
        prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), promptCallback)
            .also { it.authenticate(info) }
    }

    fun start() = authenticate()

    /** Shows the prompt again. */
    fun reset() {
        release()
        checkState(confirmationRequired)
    }

    fun retry() = reset()

    /** Closes the prompt if it is showing. */
    fun release() {
        prompt?.cancelAuthentication()
        prompt = null
    }

    /** Opens the device's biometric enrolment; the caller gets onActivityResult with request code 1. */
    fun openSettings() {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent(Settings.ACTION_BIOMETRIC_ENROLL)
                .putExtra(Settings.EXTRA_BIOMETRIC_AUTHENTICATORS_ALLOWED, AUTHENTICATORS)
        } else {
            Intent(Settings.ACTION_SECURITY_SETTINGS)
        }
        activity.startActivityForResult(intent, 1)
    }

    private val promptCallback = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            callback?.onConfirm()
            callback?.onAction()
            callback?.onAuthenticated()
        }

        override fun onAuthenticationFailed() {
            callback?.onRetry()
            callback?.onFailed()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            when (errorCode) {
                BiometricPrompt.ERROR_LOCKOUT, BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> {
                    lockedUntil = SystemClock.elapsedRealtime() + LOCKOUT_MILLIS
                    callback?.onLocked()
                    callback?.onDone()
                }
                BiometricPrompt.ERROR_USER_CANCELED, BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                    callback?.onCanceled()
                    callback?.onDone()
                }
                else -> callback?.onError(errorCode)
            }
        }
    }

    companion object {
        private const val AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG

        /** The system's own temporary lockout lasts 30 seconds. */
        private const val LOCKOUT_MILLIS = 30_000L
    }
}
