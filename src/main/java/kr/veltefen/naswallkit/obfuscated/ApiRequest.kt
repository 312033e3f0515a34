/*
 * Runs one network fetch through NasWallHelper.fetchUrl, parses the JSON reply and reports the
 * outcome to a callback that gets null on success or a NasWallError on failure. request bumps
 * retryCount and keeps the cancel handle, and each response carries the retryCount value from when
 * it was sent. onResponse delivers a response only if allowDuplicate was set or that value still
 * matches the current retryCount; any other response is answered with
 * ErrorCodes2.duplicateCallCancelled. A subclass overrides parseData to turn the reply's "data"
 * into the value stored in data. state moves to LOADING on each call, then to SUCCESS or FAIL.
 */
package kr.veltefen.naswallkit.obfuscated

import org.json.JSONException
import org.json.JSONObject

import kr.veltefen.naswallkit.define.NasWallError

internal abstract class ApiRequest {
    /**
     * Incremented on every request call, so it acts as the id of the newest request rather than
     * counting retries.
     */
    var retryCount = 0
    /**
     * Handle returned by fetchUrl; invoked and dropped before a non-duplicate request starts, and
     * cleared when a response arrives.
     */
    var pendingCancel: (() -> Unit)? = null
    /**
     * Written only inside posted main-thread blocks: the parsed value on success, null on failure.
     */
    var data: Any? = null
    var state: RequestState = RequestState.IDLE

    fun request(
        url: String,
        useCache: Boolean,
        allowDuplicate: Boolean,
        callback: ((NasWallError?) -> Unit)?
    ) {
        // Example: two calls without allowDuplicate get ids 1 and 2, and the second cancels the
        // first; if reply 1 still arrives, 1 != 2 and it takes the stale branch.
        val requestId = ++retryCount
        if (!allowDuplicate) {
            pendingCancel?.invoke()
            pendingCancel = null
        }
        this.startLoading()
        // The lambda captures requestId, so onResponse can compare it against retryCount at
        // arrival time.
        pendingCancel =
            NasWallHelper.fetchUrl(
                url,
                useCache
            ) { response, err ->
                onResponse(this, allowDuplicate, requestId, callback, response, err)
            }
    }

    /**
     * The default throws, which onResponse's inner catch turns into a failure with the
     * genericError998 code, so a subclass must override this for any reply that includes "data".
     */
    @Throws(JSONException::class)
    open fun parseData(jsonData: Any): Any? {
        throw IllegalStateException("Not implemented")
    }

    fun startLoading() {
        this.state = RequestState.LOADING
        // state changes at once on the calling thread; the posted block is empty.
        ThreadUtils.runOnMainThread { }
    }

    fun notifySuccess(data: Any?, callback: ((NasWallError?) -> Unit)?) {
        // state is set before the callback is posted, so state can read SUCCESS while data still
        // holds its old value.
        this.state = RequestState.SUCCESS
        ThreadUtils.runOnMainThread { deliverSuccess(this, data, callback) }
    }

    fun notifyFailure(callback: ((NasWallError?) -> Unit)?, error: NasWallError) {
        this.state = RequestState.FAIL
        ThreadUtils.runOnMainThread { deliverFailure(this, error, callback) }
    }

    companion object {
        /**
         * Used only for responses whose id no longer matches retryCount; the error passed is
         * ErrorCodes2.duplicateCallCancelled.
         */
        private fun notifyNetworkError(callback: ((NasWallError?) -> Unit)?) {
            if (callback != null) {
                callback.invoke(ErrorCodes2.duplicateCallCancelled)
            }
        }

        private fun deliverSuccess(
            self: ApiRequest,
            data: Any?,
            callback: ((NasWallError?) -> Unit)?
        ) {
            // data is assigned before the callback runs, so the callback can read the result from
            // the request object.
            self.data = data
            callback?.invoke(null)
        }

        private fun deliverFailure(
            self: ApiRequest,
            error: NasWallError,
            callback: ((NasWallError?) -> Unit)?
        ) {
            self.data = null
            callback?.invoke(error)
        }

        private fun onResponse(
            self: ApiRequest,
            allowDuplicate: Boolean,
            initialRetryCount: Int,
            callback: ((NasWallError?) -> Unit)?,
            response: String?,
            err: NasWallError?
        ) {
            self.pendingCancel = null
            if (allowDuplicate || initialRetryCount == self.retryCount) {
                // A null or empty body fails with the transport error if one was given, otherwise
                // with genericError997.
                if (response.isNullOrEmpty()) {
                    if (err != null) {
                        self.notifyFailure(callback, err)
                    } else {
                        self.notifyFailure(callback, ErrorCodes2.genericError997)
                    }
                } else {
                    try {
                        val json = JSONObject(response)
                        // A missing "result" key or a non-Int value throws, and the outer catch
                        // reports the genericError998 code.
                        val result = json.get("result") as Int
                        if (result == 0) {
                            // result 0 without a "data" key still succeeds, with null stored in
                            // data.
                            if (json.has("data")) {
                                try {
                                    val rawData = json.get("data")
                                    val parsed = self.parseData(rawData)
                                    self.notifySuccess(parsed, callback)
                                } catch (exception: Exception) {
                                    self.notifyFailure(
                                        callback,
                                        NasWallError(
                                            ErrorCodes2.genericError998.code,
                                            "정상적인 데이터가 아닙니다."
                                        )
                                    )
                                }
                            } else {
                                self.notifySuccess(null, callback)
                            }
                        } else {
                            // A non-zero result becomes the error code itself, e.g. result 3 with
                            // result_msg "x" gives NasWallError(3, "x"); get throws when
                            // result_msg is missing, and the outer catch handles that.
                            val message = json.get("result_msg") as String?
                            self.notifyFailure(
                                callback,
                                NasWallError(result, message ?: "데이터를 조회할 수 없습니다.")
                            )
                        }
                    } catch (exception: Exception) {
                        self.notifyFailure(
                            callback,
                            NasWallError(
                                ErrorCodes2.genericError998.code,
                                "데이터를 조회할 수 없습니다."
                            )
                        )
                    }
                }
            } else {
                // Stale responses leave state and data untouched and only post the cancellation
                // error.
                ThreadUtils.runOnMainThread { notifyNetworkError(callback) }
            }
        }

    }
}
