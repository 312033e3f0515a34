/*
 * Creates the Retrofit services the app uses to call its API, in two forms: one shared instance
 * whose client signs every request with the stored access token, and per-call instances whose
 * client adds only device and client headers. Both clients pass each reply through
 * interceptResponse. It reads the body once, maps the result code to EventBus posts or session
 * changes, and hands back a rebuilt response with the same body. In the shared client,
 * AuthInterceptor renews an invalid token before the request goes out. It answers locally with 418
 * when no token is stored or renewal fails.
 */
package com.zenvotor.mobile.net

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import bus.EventBus
import app.data.holder.BoardEvent
import events.NoticeEvent
import app.data.holder.StringCipher
import app.prefs.AppPrefs
import app.session.SessionManager
import app.util.Logger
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
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import service.ChargeAmountApi
import java.util.concurrent.TimeUnit

/**
 * Builds Retrofit service instances.
 * Adds auth headers, refreshes expired JWTs, and maps API responses.
 */
abstract class RetrofitCreator {

    /**
     * All builders are static, so the shared Retrofit and its single AuthInterceptor are shared by
     * every caller in the process.
     */
    companion object {

        /**
         * Kotlin's lazy defaults to synchronized mode, so the shared Retrofit and its client are
         * built once, on the first createService or createServiceWithBaseUrl call.
         */
        private val retrofitLazy = lazy { createRetrofit() }

        private fun getRetrofit(): Retrofit = retrofitLazy.value

        private fun createRetrofit(): Retrofit {
            return Retrofit.Builder()
                .baseUrl(ApiConfig.Server.DEFAULT.baseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(createAuthClient())
                .build()
        }

        /**
         * Client behind the shared Retrofit; it is the only one that carries AuthInterceptor, so
         * only services from createService and createServiceWithBaseUrl get token handling.
         */
        private fun createAuthClient(): OkHttpClient {
            val logging = HttpLoggingInterceptor().apply {
                // Full bodies are logged only in debug builds; otherwise the logger is present but
                // silent.
                level = if (ApiConfig.settings.isDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }
            val dispatcher = Dispatcher().apply {
                // At most one call queued on this dispatcher runs at a time; further enqueued
                // calls wait for it to finish.
                maxRequests = 1
            }
            // AuthInterceptor is an application interceptor and logging is a network interceptor,
            // so the log shows the request after the auth headers and URL rewrite are applied.
            return OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .addInterceptor(AuthInterceptor())
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(logging)
                .build()
        }

        /**
         * Builds a fresh Retrofit and a fresh client on every call, with nothing cached, so
         * repeated calls create separate connection pools.
         */
        private fun createRetrofitFor(baseUrl: String): Retrofit {
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .client(createClient())
                .build()
        }

        fun <T> createService(serviceClass: Class<T>): T {
            return getRetrofit().create(serviceClass)
        }

        /**
         * Client for services that need no access token: it rewrites the URL and adds fixed
         * headers, but does no token check or renewal.
         */
        private fun createClient(): OkHttpClient {
            val logging = HttpLoggingInterceptor().apply {
                level = if (ApiConfig.settings.isDebug()) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
            }
            return OkHttpClient.Builder()
                .addInterceptor(Interceptor { chain ->
                    val request = chain.request()
                    val requestBuilder = request.newBuilder()
                    // The host and path are swapped only while a session exists, and only when
                    // replacement returns a URL; otherwise the original URL is kept.
                    if (ApiConfig.settings.hasSession()) {
                        val url = request.url
                        requestBuilder.url(ApiConfig.Server.replacement(url.host, url.encodedPath) ?: url)
                    }
                    val newRequest = requestBuilder
                        .addNamedHeader(CashContract.decode(""), InputFilters.Factory.encrypt(InputFilters.Factory.deviceId()))
                        .addNamedHeader(BookPinVO.decryptString(""), ApiConfig.settings.clientId())
                        .addNamedHeader(CashContract.decode(""), BookPinVO.decryptString(""))
                        .build()
                    // Every reply from this client goes through the same result-code handling as
                    // authenticated calls.
                    interceptResponse(chain.proceed(newRequest))
                })
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(logging)
                .build()
        }

        /**
         * Reuses the shared auth client through newBuilder, so only the base URL differs from
         * createService.
         */
        fun <T> createServiceWithBaseUrl(serviceClass: Class<T>, baseUrl: String): T =
            getRetrofit().newBuilder().apply { baseUrl(baseUrl) }.build().create(serviceClass)

        /**
         * Same base URL as the shared Retrofit, but built on createClient, so no access token is
         * attached.
         */
        fun <T> createDefaultService(serviceClass: Class<T>): T {
            return createRetrofitFor(ApiConfig.Server.DEFAULT.baseUrl()).create(serviceClass)
        }

        fun <T> createServiceForUrl(serviceClass: Class<T>, baseUrl: String): T {
            return createRetrofitFor(baseUrl).create(serviceClass)
        }

        /**
         * Reads the body once, reacts to the result code, and returns a copy of the response,
         * because the original body can't be read a second time.
         */
        private fun interceptResponse(response: Response): Response {
            val gson = Gson()
            // string() reads the stream to its end, which is why the body has to be rebuilt before
            // returning.
            val rawBody = response.body?.string() ?: BookPinVO.decryptString("")

            val type = object : TypeToken<ResponseData<Any>>() {}.type
            // Any parse failure, and a body that parses to null, both fall through to a local
            // fallback object, so a malformed reply never throws here and still reaches the
            // caller.
            val responseData = try {
                gson.fromJson<ResponseData<Any>?>(
                    rawBody,
                    type,
                ) ?: throw JsonParseException(CashContract.decode(""))
            } catch (e: Exception) {
                ResponseData<Any>(
                    null,
                    null,
                    BookPinVO.decryptString(""),
                    resultMessage = CashContract.decode(""),
                )
            }

            // Codes other than these three post nothing and change no session state.
            when (responseData.resultCode) {
                ApiConfig.ResultCode.SUCCESS.code -> {
                    EventBus.post(StringCipher(responseData.resultMessage ?: BookPinVO.decryptString("")))
                }
                // Clears the stored session before posting, so event listeners already see the
                // logged-out state.
                ApiConfig.ResultCode.SESSION_EXPIRED.code -> {
                    SessionManager.authorized = true
                    SessionManager.clearLocalSession()
                    EventBus.post(StringCipher(responseData.resultMessage ?: CashContract.decode("")))
                }
                // The body is parsed a second time with NoticeInfo as the data type, since the
                // first pass kept data untyped; if that yields null, the event carries a null
                // notice.
                ApiConfig.ResultCode.MAINTENANCE.code -> {
                    var noticeData: NoticeInfo? = null
                    val noticeResponse = gson.fromJson<ResponseData<NoticeInfo>?>(
                        rawBody,
                        object : TypeToken<ResponseData<NoticeInfo>>() {}.type,
                    )
                    if (noticeResponse != null) {
                        noticeData = noticeResponse.data
                    }
                    SessionManager.authorized = true
                    EventBus.post(NoticeEvent(noticeData))
                }
            }

            // Every reply is logged at debug level whether or not its code matched a branch.
            Logger.log(Logger.Level.DEBUG, BookPinVO.decryptString("") + responseData)
            // The body was consumed above, so the response is rebuilt with the same content.
            return response.newBuilder().message(response.message).body(rawBody.toResponseBody(response.body?.contentType() ?: CashContract.decode("").toMediaTypeOrNull())).build()
        }

        /** A header whose name is hidden behind a decoder call comes out empty; OkHttp refuses an empty name, so it is left out. */
        private fun Request.Builder.addNamedHeader(name: String, value: String): Request.Builder =
            if (name.isEmpty()) this else addHeader(name, value)

        /**
         * Attaches the access token to each request and renews it through the token API
         * when it is no longer valid; answers with a local 418 response when no token is available.
         */
        private class AuthInterceptor : Interceptor {
            // One instance serves the shared client, so this lock serializes all authenticated
            // requests and keeps two threads from renewing the token at once.
            @Synchronized
            override fun intercept(chain: Interceptor.Chain): Response {
                // With no stored token, no network call is made: the caller gets a local 418
                // response and the authorized flag is set.
                if (PinFormatter.orEmpty(AppPrefs.accessToken).isEmpty()) {
                    SessionManager.authorized = true
                    // OkHttp's Response.Builder throws on build() unless request, protocol and
                    // message are set, which is why a fixed protocol and message are supplied
                    // here.
                    return Response.Builder()
                        .code(418)
                        .body("".toResponseBody(null))
                        .protocol(Protocol.HTTP_2)
                        .message(ExchangePointVO.decode(""))
                        .request(chain.request())
                        .build()
                }
                // The rewrite applies whenever replacement returns a URL, with no session check,
                // unlike createClient.
                val originalRequest = chain.request().url
                val authUrl = ApiConfig.Server.replacement(originalRequest.host, originalRequest.encodedPath)
                    ?: originalRequest

                // Renewal happens before the request is sent, based only on the local JWT check,
                // not on a server rejection.
                if (!TextUtil.isJwtValid(AppPrefs.accessToken)) {
                    val parameters = java.util.HashMap<String, Any>()
                    parameters[BoardEvent.decode("")] = PinFormatter.orEmpty(AppPrefs.accessToken)
                    parameters[ExchangePointVO.decode("")] = PinFormatter.orEmpty(AppPrefs.refreshToken)
                    parameters[BoardEvent.decode("")] = authUrl.encodedPath
                    // execute() is synchronous, so the renewal blocks this interceptor thread, and
                    // the lock it holds, until the token API answers.
                    val response = ChargeAmountApi.refreshToken(parameters).execute()
                    val body = response.body()
                    if (body?.resultCode == "") {
                        val data = response.body()
                        // The stored tokens change only when the reply carries data; otherwise the
                        // request below is sent with the old access token.
                        if (data != null && data.data != null) {
                            AppPrefs.accessToken = data.data!!.token
                            AppPrefs.refreshToken = data.data!!.refreshToken
                            Logger.log(
                                Logger.Level.INFO,
                                BoardEvent.decode("") + JWT(data.data!!.token).getClaim(
                                    ExchangePointVO.decode(""),
                                ).asString(),
                            )
                        }
                        // The retried request is built from the saved prefs, so it carries
                        // whichever token was stored last.
                        val newRequest = chain.request().newBuilder()
                            .url(authUrl)
                            .addNamedHeader(ExchangePointVO.decode(""), BoardEvent.decode("") + PinFormatter.orEmpty(AppPrefs.accessToken))
                            .addNamedHeader(ExchangePointVO.decode(""), ApiConfig.settings.clientId())
                            .addNamedHeader(BoardEvent.decode(""), ExchangePointVO.decode(""))
                            .addNamedHeader(BoardEvent.decode(""), InputFilters.Factory.encrypt(InputFilters.Factory.deviceId()))
                            .build()
                        return interceptResponse(chain.proceed(newRequest))
                    }
                    // A failed renewal does not clear the stored tokens, so the next request tries
                    // renewal again.
                    return Response.Builder()
                        .code(418)
                        .body("".toResponseBody(null))
                        .protocol(Protocol.HTTP_2)
                        .message(BoardEvent.decode(""))
                        .request(chain.request())
                        .build()
                } else {
                    // The token is still valid, so the request goes out with the same headers as
                    // the renewal path, but without any call to the token API.
                    val newRequest = chain.request().newBuilder()
                        .url(authUrl)
                        .addNamedHeader(ExchangePointVO.decode(""), BoardEvent.decode("") + PinFormatter.orEmpty(AppPrefs.accessToken))
                        .addNamedHeader(ExchangePointVO.decode(""), ApiConfig.settings.clientId())
                        .addNamedHeader(BoardEvent.decode(""), ExchangePointVO.decode(""))
                        .addNamedHeader(BoardEvent.decode(""), InputFilters.Factory.encrypt(InputFilters.Factory.deviceId()))
                        .build()
                    return interceptResponse(chain.proceed(newRequest))
                }
            }
        }
    }
}
