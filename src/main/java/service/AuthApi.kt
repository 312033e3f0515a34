/*
 * Wraps the authentication calls of the app.api.AuthApi interface, passing each params map through
 * unchanged and returning the interface's Single as is. Two clients are built once, on first
 * access to the object, against the same PUBLIC endpoint URL by different RetrofitCreator
 * factories. The Kakao calls choose between them on every call from the stored access token; the
 * other calls are fixed to one client.
 */
package service

import io.reactivex.rxjava3.core.Single
import app.prefs.AppPrefs
import app.util.PinFormatter
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.AccountAuthVO
import com.zenvotor.mobile.net.models.KakaoAuthVO
import com.zenvotor.mobile.net.models.UnifiedAuthVO
import com.zenvotor.mobile.net.models.base.ResponseData
import java.util.HashMap

object AuthApi {

    val instance: AuthApi get() = this

    /**
     * The interface is named by its full package because this object's own name, AuthApi, would
     * otherwise shadow it.
     */
    private val api: app.api.AuthApi =
        RetrofitCreator.createServiceForUrl(app.api.AuthApi::class.java, ApiConfig.Endpoint.PUBLIC.url)

    private val apiWithToken: app.api.AuthApi =
        RetrofitCreator.createServiceWithBaseUrl(app.api.AuthApi::class.java, ApiConfig.Endpoint.PUBLIC.url)

    fun getCertSettingList(params: HashMap<String, Any>): Single<ResponseData<UnifiedAuthVO>> {
        return apiWithToken.getCertSettingList(params)
    }

    fun kakaoAuthStatus(params: HashMap<String, Any>): Single<ResponseData<KakaoAuthVO>> {
        // The check runs on every call, so a token saved or cleared after startup changes the
        // client used by the next request.
        return if (PinFormatter.format(AppPrefs.accessToken).isEmpty()) {
            api.kakaoAuthStatus(params)
        } else {
            apiWithToken.kakaoAuthStatus(params)
        }
    }

    fun checkCooconBankAccount(params: HashMap<String, Any>): Single<ResponseData<Unit>> {
        return api.checkCooconBankAccount(params)
    }

    fun kakaoAuthReady(params: HashMap<String, Any>): Single<ResponseData<KakaoAuthVO>> {
        return if (PinFormatter.format(AppPrefs.accessToken).isEmpty()) {
            api.kakaoAuthReady(params)
        } else {
            apiWithToken.kakaoAuthReady(params)
        }
    }

    fun sendCooconBankAccount(params: HashMap<String, Any>): Single<ResponseData<AccountAuthVO>> {
        return apiWithToken.sendCooconBankAccount(params)
    }
}
