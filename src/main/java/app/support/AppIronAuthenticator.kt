package app.support

import android.content.Context
import app.prefs.AppPrefs
import app.util.Logger
import app.util.format
import app.util.formatOrEmpty
import com.ixvivia.appiron.android.AppIron
import com.ixvivia.appiron.android.AppIronException
import com.ixvivia.appiron.android.AppIronResult
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.XecureVO
import com.zenvotor.mobile.ui.activity.account.AccountAuthUiState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppIronAuthenticator(val context: Context) {

    companion object Credentials {
        val serviceId : String get() { return AppPrefs.appironSessionId.formatOrEmpty() }
        val serviceSecret : String get() { return AppPrefs.appironToken.formatOrEmpty() }
    }

    suspend fun authenticate(): XecureVO {
        var authenticationResult: AppIronResult? = null
        var exception: AppIronException? = null

        withContext(Dispatchers.IO) {
            try {
                authenticationResult =
                    AppIron.getInstance(context)
                        .authenticateApp(
                            AppPrefs.secureDomain.format(),
                            60000
                        )
            } catch (e: AppIronException) {
                exception = e
                e.printStackTrace()
            }
        }

        Logger.log(Logger.Level.INFO, AccountAuthUiState.decodeString("") + AppPrefs.secureDomain.format())
        Logger.log(Logger.Level.INFO, TermsVO.decodeString("") + (authenticationResult?.sessionId != null))
        Logger.log(Logger.Level.INFO, AccountAuthUiState.decodeString("") + (authenticationResult?.token != null))

        return exception?.run {
            val msg = StringBuffer()
            if (this.errorCode / 100 == 11) {
                msg.append(TermsVO.decodeString(""))
            } else {
                msg.append(AccountAuthUiState.decodeString(""))
            }
            msg.append(String.format(TermsVO.decodeString(""), this.errorCode, this.errorMessage))

            XecureVO(TermsVO.decodeString(""), -1, msg.toString())
        } ?: run {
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
