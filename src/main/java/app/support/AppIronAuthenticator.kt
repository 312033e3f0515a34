/*
 * Runs the AppIron check against the configured secure domain and turns the outcome into an
 * XecureVO status: -1 with a message on failure, 0 on success. The SDK call runs on the IO
 * dispatcher. Failures are caught into a local variable rather than thrown, and the outcome is
 * inspected only after that block returns. On success, the returned session id and token are
 * written to AppPrefs, and the Credentials companion reads them back from there.
 */
package app.support

import android.content.Context
import app.prefs.AppPrefs
import app.util.Logger
import util.format
import util.format as formatOrEmpty
import com.ixvivia.appiron.android.AppIron
import auth.AppIronException
import auth.StringLookup as AppIronResult
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.XecureVO
import com.zenvotor.mobile.ui.activity.account.AccountAuthUiState
import com.zenvotor.mobile.ui.activity.login.sign.decodeString
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppIronAuthenticator(val context: Context) {

    companion object Credentials {
        /**
         * Both getters read AppPrefs on each access, so they return whatever authenticate last
         * stored.
         */
        val serviceId : String get() { return AppPrefs.appironSessionId.formatOrEmpty() }
        val serviceSecret : String get() { return AppPrefs.appironToken.formatOrEmpty() }
    }

    suspend fun authenticate(): XecureVO {
        var authenticationResult: AppIronResult? = null
        var exception: AppIronException? = null

        // Results leave the IO block only through these captured vars, so the checks below see
        // them after withContext returns.
        withContext(Dispatchers.IO) {
            try {
                authenticationResult =
                    AppIron.getInstance(context)
                        .authenticate(
                            AppPrefs.secureDomain.format(),
                            60
                        )
            } catch (e: AppIronException) {
                exception = e
                e.printStackTrace()
            } catch (e: LinkageError) {
                // The SDK's native attestation library is not on this device: the check refuses.
                exception = AppIronException(9000, e.toString())
            }
        }

        // Only the domain and whether a session id and token came back are logged, never their
        // values.
        Logger.log(Logger.Level.INFO, AccountAuthUiState.decodeString("") + AppPrefs.secureDomain.format())
        Logger.log(Logger.Level.INFO, TermsVO.decodeString("") + (authenticationResult?.sessionId != null))
        Logger.log(Logger.Level.INFO, AccountAuthUiState.decodeString("") + (authenticationResult?.token != null))

        return exception?.run {
            val msg = StringBuffer()
            // Integer division picks the prefix by the code's hundreds: 1103 gives 11 and the
            // first prefix, while 9000 from a LinkageError gives 90 and the other.
            if (this.errorCode / 100 == 11) {
                msg.append(TermsVO.decodeString(""))
            } else {
                msg.append(AccountAuthUiState.decodeString(""))
            }
            msg.append(String.format(TermsVO.decodeString(""), this.errorCode, this.errorMessage))

            XecureVO(TermsVO.decodeString(""), -1, msg.toString())
        } ?: run {
            // A null result or a missing field clears the stored value to an empty string, so
            // earlier credentials do not survive a run that returned none. A run ending with
            // neither exception nor result still reports status 0.
            authenticationResult?.sessionId?.run {
                AppPrefs.appironSessionId = this
            } ?: let {
                AppPrefs.appironSessionId = ""
            }
            authenticationResult?.token?.run {
                AppPrefs.appironToken = this
            } ?: let {
                AppPrefs.appironToken = ""
            }

            XecureVO(
                AccountAuthUiState.decodeString(""), 0, null
            )
        }
    }
}
