package service

import S4.k_2
import app.prefs.AppPrefs
import app.util.PinFormatter
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.RetrofitCreator
import java.util.HashMap

object AuthApi {

    private val api: app.api.AuthApi =
        RetrofitCreator.createServiceForUrl(app.api.AuthApi::class.java, ApiConfig.Endpoint.PUBLIC.url)

    private val apiWithToken: app.api.AuthApi =
        RetrofitCreator.createServiceWithBaseUrl(app.api.AuthApi::class.java, ApiConfig.Endpoint.PUBLIC.url)

    fun requestAuth(params: HashMap<String, Any>): k_2 {
        return apiWithToken.requestAuth(params)
    }

    fun getLoginStatus(params: HashMap<String, Any>): k_2 {
        return if (PinFormatter.format(AppPrefs.accessToken).isEmpty()) {
            api.getSearchQuestion(params)
        } else {
            apiWithToken.getSearchQuestion(params)
        }
    }

    fun loginByAuthNumber(params: HashMap<String, Any>): k_2 {
        return api.loginByAuthNumber(params)
    }

    fun loginOutByAuthNumber(params: HashMap<String, Any>): k_2 {
        return if (PinFormatter.format(AppPrefs.accessToken).isEmpty()) {
            api.getAllowSearchSetting(params)
        } else {
            apiWithToken.getAllowSearchSetting(params)
        }
    }

    fun loginByCoocon(params: HashMap<String, Any>): k_2 {
        return apiWithToken.getInquiry(params)
    }
}
