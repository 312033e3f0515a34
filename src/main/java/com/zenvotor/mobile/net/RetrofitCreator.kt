package com.zenvotor.mobile.net

import H7.G_2
import adapter.ResponseAdapterFactory
import bus.EventBus
import app.data.holder.BoardEvent
import events.NoticeEvent
import app.data.holder.StringCipher
import app.prefs.AppPrefs
import app.session.SessionManager
import util.AppLog
import app.util.InputFilters
import app.util.PinFormatter
import app.util.TextUtil
import com.auth0.android.jwt.JWT
import com.zenvotor.mobile.net.models.BookPinVO
import com.zenvotor.mobile.net.models.ExchangePointVO
import com.zenvotor.mobile.net.models.NoticeInfo
import com.zenvotor.mobile.net.models.TokenVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.cash.CashContract
import com.google.gson.Gson
import com.google.gson.q_2
import com.google.gson.reflect.TypeToken
import o7.A_2
import o7.C_2
import o7.D_2
import o7.H_2
import o7.I_2
import o7.p_2
import o7.z_2
import service.ChargeAmountApi
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit service instances.
 * Adds auth headers, refreshes expired JWTs, and maps API responses.
 */
abstract class RetrofitCreator {

    companion object {

        private val retrofitLazy = lazy { createRetrofit() }

        private fun getRetrofit(): G_2 = retrofitLazy.value

        private fun createRetrofit(): G_2 {
            return G_2.b_2()
                .c(ApiConfig.Server.DEFAULT.baseUrl())
                .b(J7.a_2.f())
                .a(ResponseAdapterFactory.create())
                .g(createAuthClient())
                .e()
        }

        private fun createAuthClient(): C_2 {
            val logging = y7.a_2().apply {
                e(if (ApiConfig.settings.isDebug()) y7.a_2.a_3.BODY else y7.a_2.a_3.NONE)
            }
            val dispatcher = p_2().apply {
                j(1)
            }
            return C_2.b_2()
                .e(dispatcher)
                .a(AuthInterceptor())
                .d(60, TimeUnit.SECONDS)
                .f(60, TimeUnit.SECONDS)
                .b(logging)
                .c()
        }

        private fun createRetrofitFor(baseUrl: String): G_2 {
            return G_2.b_2()
                .c(baseUrl)
                .b(J7.a_2.f())
                .a(ResponseAdapterFactory.create())
                .g(createClient())
                .e()
        }

        fun <T> createService(serviceClass: Class<T>): T {
            return getRetrofit().b(serviceClass)
        }

        private fun createClient(): C_2 {
            val logging = y7.a_2().apply {
                e(if (ApiConfig.settings.isDebug()) y7.a_2.a_3.BODY else y7.a_2.a_3.NONE)
            }
            return C_2.b_2()
                .a(z_2 { chain ->
                    val request = chain.f()
                    val requestBuilder = request.g()
                    if (ApiConfig.settings.hasSession()) {
                        val url = request.i()
                        requestBuilder.h(ApiConfig.Server.replacement(url.m()!!, url.h()!!) ?: url)
                    }
                    val newRequest = requestBuilder
                        .a(CashContract.decode(""), InputFilters.Factory.encrypt(p7.f_2.a() ?: ""))
                        .a(BookPinVO.decryptString(""), ApiConfig.settings.clientId())
                        .a(CashContract.decode(""), BookPinVO.decryptString(""))
                        .b()
                    interceptResponse(chain.e(newRequest))
                })
                .d(60, TimeUnit.SECONDS)
                .f(60, TimeUnit.SECONDS)
                .b(logging)
                .c()
        }

        fun <T> createServiceWithBaseUrl(serviceClass: Class<T>, baseUrl: String): T =
            getRetrofit().d().apply { c(baseUrl) }.e().b(serviceClass)

        fun <T> createDefaultService(serviceClass: Class<T>): T {
            return createRetrofitFor(ApiConfig.Server.DEFAULT.baseUrl()).b(serviceClass)
        }

        fun <T> createServiceForUrl(serviceClass: Class<T>, baseUrl: String): T {
            return createRetrofitFor(baseUrl).b(serviceClass)
        }

        private fun interceptResponse(response: H_2): H_2 {
            val gson = Gson()
            val rawBody = response.b()?.C() ?: BookPinVO.decryptString("")

            val type = object : TypeToken<ResponseData<Any>>() {}.type
            val responseData = try {
                gson.fromJson<ResponseData<Any>?>(
                    rawBody,
                    type,
                ) ?: throw q_2(CashContract.decode(""))
            } catch (e: Exception) {
                ResponseData<Any>(
                    null,
                    null,
                    BookPinVO.decryptString(""),
                    message = CashContract.decode(""),
                )
            }

            when (responseData.resultCodeValue) {
                ApiConfig.ResultCode.SUCCESS.decryptCode() -> {
                    SessionManager.instance.setAuthorized(true)
                    EventBus.post(StringCipher(responseData.resultMessageValue ?: BookPinVO.decryptString("")))
                }
                ApiConfig.ResultCode.SESSION_EXPIRED.decryptCode() -> {
                    SessionManager.instance.setAuthorized(true)
                    SessionManager.instance.clearLocalSession()
                    EventBus.post(StringCipher(responseData.resultMessageValue ?: CashContract.decode("")))
                }
                ApiConfig.ResultCode.MAINTENANCE.decryptCode() -> {
                    var noticeData: NoticeInfo? = null
                    val noticeResponse = gson.fromJson<ResponseData<NoticeInfo>?>(
                        rawBody,
                        object : TypeToken<ResponseData<NoticeInfo>>() {}.type,
                    )
                    if (noticeResponse != null) {
                        noticeData = noticeResponse.data
                    }
                    SessionManager.instance.setAuthorized(true)
                    EventBus.post(NoticeEvent(noticeData))
                }
            }

            AppLog.log(AppLog.Level.DEBUG, BookPinVO.decryptString("") + responseData)
            // The body was consumed above, so the response is rebuilt with the same content.
            return response.C().l(response.B()).b(I_2.o(response.b()?.j() ?: A_2.d(CashContract.decode("")), rawBody)).c()
        }

        /**
         * Attaches the access token to each request and renews it through the token API
         * when it is no longer valid; answers with a local 418 response when no token is available.
         */
        private class AuthInterceptor : z_2 {
            @Synchronized
            override fun a(chain: z_2.a_2): H_2 {
                if (PinFormatter.orEmpty(AppPrefs.accessToken).isEmpty()) {
                    SessionManager.instance.setAuthorized(true)
                    return H_2.a_2()
                        .g(418)
                        .b(I_2.o(null, ""))
                        .o(D_2.HTTP_2)
                        .l(ExchangePointVO.decode(""))
                        .q(chain.f())
                        .c()
                }
                val originalRequest = chain.f().i()
                val authUrl = ApiConfig.Server.replacement(originalRequest.m()!!, originalRequest.h()!!)
                    ?: originalRequest

                if (!TextUtil.isJwtValid(AppPrefs.accessToken)) {
                    val parameters = java.util.HashMap<String, String>()
                    parameters[BoardEvent.decode("")] = PinFormatter.orEmpty(AppPrefs.accessToken)
                    parameters[ExchangePointVO.decode("")] = PinFormatter.orEmpty(AppPrefs.refreshToken)
                    parameters[BoardEvent.decode("")] = authUrl.G().path ?: ""
                    val response = ChargeAmountApi.instance.getChargeAmount(parameters).d()
                    val body = response.a() as ResponseData<TokenVO>?
                    if (body?.resultCodeValue == "") {
                        val data = response.a() as ResponseData<TokenVO>?
                        if (data != null && data.data != null) {
                            AppPrefs.accessToken = data.data!!.tokenValue
                            AppPrefs.refreshToken = data.data!!.refreshToken
                            AppLog.log(
                                AppLog.Level.INFO,
                                BoardEvent.decode("") + JWT(data.data!!.tokenValue).c(
                                    ExchangePointVO.decode(""),
                                ).a(),
                            )
                        }
                        val newRequest = chain.f().g()
                            .h(authUrl)
                            .a(ExchangePointVO.decode(""), BoardEvent.decode("") + PinFormatter.orEmpty(AppPrefs.accessToken))
                            .a(ExchangePointVO.decode(""), ApiConfig.settings.clientId())
                            .a(BoardEvent.decode(""), ExchangePointVO.decode(""))
                            .a(BoardEvent.decode(""), InputFilters.Factory.encrypt(p7.f_2.a() ?: ""))
                            .b()
                        return interceptResponse(chain.e(newRequest))
                    }
                    return H_2.a_2()
                        .g(418)
                        .b(I_2.o(null, ""))
                        .o(D_2.HTTP_2)
                        .l(BoardEvent.decode(""))
                        .q(chain.f())
                        .c()
                } else {
                    val newRequest = chain.f().g()
                        .h(authUrl)
                        .a(ExchangePointVO.decode(""), BoardEvent.decode("") + PinFormatter.orEmpty(AppPrefs.accessToken))
                        .a(ExchangePointVO.decode(""), ApiConfig.settings.clientId())
                        .a(BoardEvent.decode(""), ExchangePointVO.decode(""))
                        .a(BoardEvent.decode(""), InputFilters.Factory.encrypt(p7.f_2.a() ?: ""))
                        .b()
                    return interceptResponse(chain.e(newRequest))
                }
            }
        }
    }
}
