package com.zenvotor.mobile.ui.activity.login.auth

import android.content.Context
import app.prefs.AppPrefs
import app.util.PinFormatter
import constant.Constants.AuthType
import service.ProfileRepository

/** PIN login, PIN registration and the PIN check, with the reset of the PIN lock. */
class PasswordAuthPresenter : AuthPresenter() {

    override fun startAuth(context: Context, token: String, code: String, kind: AuthType) = startAuth(context, token, code, kind, null)

    /** A PIN goes to the server encoded, as it was registered. */
    override fun startAuth(context: Context, token: String, code: String, chargeSource: AuthType, description: String?) {
        super.startAuth(context, token, if (chargeSource == AuthType.PIN) PinFormatter.encodePin(code) else code, chargeSource, description)
    }

    /** Sets the PIN entered twice, with the verification [key] that allows it (`/api/Member/SetAppPassword`). */
    fun verifyPassword(context: Context, key: String, pin: String, returnResult: Boolean) {
        val params = hashMapOf<String, Any?>(
            KEY_TOKEN to key,
            KEY_PIN to PinFormatter.encodePin(pin),
            KEY_UUID to AppPrefs.uuid,
        )
        val withToken = AppPrefs.accessToken.isNotEmpty()
        request(context, ProfileRepository.setAppPassword(params, withToken)) { view?.onPinRegistered() }
    }

    /** Registers the PIN: with the session when there is one, else (right after sign-up) without. */
    fun registerPin(context: Context, code: String, token: String, pin: String) {
        val params = hashMapOf<String, Any?>(
            KEY_MODE to code,
            KEY_TOKEN to token,
            KEY_PIN to pin,
            KEY_UUID to AppPrefs.uuid,
        )
        val withToken = AppPrefs.accessToken.isNotEmpty()
        request(context, ProfileRepository.setAppPassword(params, withToken)) { view?.onPinRegistered() }
    }

    companion object {
        const val KEY_PIN = "pin"
    }

    /** Lifts the server's PIN lock after too many wrong PINs (`/api/Member/SetAppPasswordReset`). */
    fun resetLimit(context: Context) {
        val params = hashMapOf<String, Any?>(KEY_UUID to AppPrefs.uuid)
        request(context, ProfileRepository.resetAppPassword(params)) { view?.showEmpty() }
    }
}
