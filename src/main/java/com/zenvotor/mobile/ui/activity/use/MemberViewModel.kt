/*
 * Drives four member-related screens by calling VerifyApi endpoints and turning each reply into a
 * UseRouteState posted to its own LiveData. withdraw, updateAccount and loadProfile each raise the
 * shared loading flag and subscribe to an RxJava single on the io scheduler, with results
 * delivered on the main thread. Each then hands success or failure to a private pair of handlers
 * that clear the flag and post the state. collectAccount instead collects a Flow inside
 * viewModelScope. Throughout, an empty resultCode counts as success, and Rx subscriptions go into
 * the inherited disposables.
 */
package com.zenvotor.mobile.ui.activity.use

import viewmodel.BaseViewModel
import service.VerifyApi
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.SignOutReasonVO
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.ThirdMemberVO
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseBody
import com.zenvotor.mobile.ui.activity.charge.ChargeBarcodeContract
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Each LiveData below is fed by exactly one request path, so an observer can tell which call
 * produced a given TextPayload.
 */
class MemberViewModel : BaseViewModel() {

    val profileState: MutableLiveData<UseRouteState> =
        MutableLiveData<UseRouteState>()

    val termsState: MutableLiveData<UseRouteState> =
        MutableLiveData<UseRouteState>()

    val withdrawState: MutableLiveData<UseRouteState> =
        MutableLiveData<UseRouteState>()

    val thirdMemberState: MutableLiveData<UseRouteState> =
        MutableLiveData<UseRouteState>()

    /**
     * Sends confirmCode as the only request parameter and reports the reply through termsState,
     * not withdrawState.
     */
    fun withdraw(context: Context, confirmCode: String) {
        loading().value = true

        val params = HashMap<String, Any>()
        params[SignOutReasonVO.decodeString("")] = confirmCode

        val ctx = VerifyApi.getTermsInfo(params)
            .observeOn(AndroidSchedulers.mainThread())
        // subscribeOn runs the request on the io pool, while the earlier observeOn keeps both
        // callbacks on the main thread, where the handlers' LiveData value setters must run.
        disposables += ctx.subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    onTermsError(context, it)
                },
                onSuccess = {
                    onTermsResponse(context, it)
                }
            )
    }

    /**
     * Here the flow operators toggle the loading flag, so onCompletion clears it on success, error
     * and cancellation alike; the work stops when viewModelScope is cancelled.
     */
    fun collectAccount(context: Context) {
        viewModelScope.launch {
            VerifyApi.searchHappyPointMember(HashMap())
                .onStart { loading().value = true }
                .onCompletion { loading().value = false }
                .catch {
                    // catch sits before collect, so it handles only upstream failures; an
                    // exception thrown inside handleProfileResponse is not turned into a
                    // profileState message.
                    it.printStackTrace()
                    profileState.value = UseRouteState.TextPayload(
                        context.getString(R.string.api_exception_message)
                    )
                }
                .collect { handleProfileResponse(context, it) }
        }
    }

    /**
     * Sends value and resignReason under two separate keys and reports the reply through
     * withdrawState.
     */
    fun updateAccount(context: Context, value: String, resignReason: String) {
        loading().value = true

        val params = HashMap<String, Any>()
        params[ChargeBarcodeContract.decode("")] = value
        params[SignOutReasonVO.decodeString("")] = resignReason

        val ctx = VerifyApi.setTermsAgree(params)
            .observeOn(AndroidSchedulers.mainThread())
        disposables += ctx.subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    onWithdrawError(context, it)
                },
                onSuccess = {
                    onWithdrawResponse(context, it)
                }
            )
    }

    /**
     * Sends an empty parameter map and posts its result to thirdMemberState.
     */
    fun loadProfile(context: Context) {
        loading().value = true

        val ctx = VerifyApi.checkOneStoreLoginToken(HashMap())
            .observeOn(AndroidSchedulers.mainThread())
        disposables += ctx.subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = {
                    onThirdMemberError(context, it)
                },
                onSuccess = {
                    onThirdMemberResponse(context, it)
                }
            )
    }

    /**
     * A non-empty resultCode means failure and shows the server message, or the generic string
     * when that message is null. On success, a null data payload leaves profileState unchanged, so
     * observers get no update.
     */
    private fun handleProfileResponse(context: Context, rd: ResponseData) {
        if (rd.resultCode != "") {
            profileState.value = UseRouteState.TextPayload(
                rd.resultMessage ?: context.getString(R.string.api_exception_message)
            )
        } else {
            (rd.getData<ThirdMemberVO?>())?.let {
                profileState.value = UseRouteState.ValuePayload(it)
            }
        }
    }

    private fun onWithdrawResponse(context: Context, rd: ResponseData?) {
        loading().value = false

        // A null reply only clears loading; no state is posted.
        rd ?: return

        if (rd.resultCode != "") {
            withdrawState.value = UseRouteState.TextPayload(
                rd.resultMessage ?: context.getString(R.string.api_exception_message)
            )
        } else {
            // Success carries no data here; the empty ValuePayload only signals completion.
            withdrawState.value = UseRouteState.ValuePayload()
        }
    }

    private fun onWithdrawError(context: Context, throwable: Throwable) {
        loading().value = false
        withdrawState.value = UseRouteState.TextPayload(
            context.getString(R.string.api_exception_message)
        )
        throwable.printStackTrace()
    }

    private fun onThirdMemberResponse(context: Context, rd: ResponseData?) {
        loading().value = false

        rd ?: return

        // An empty code yields an empty ValuePayload. INFO or NOTICE yield a LabelPayload, with an
        // empty string when the message is null. Any other code yields a TextPayload that falls
        // back to the generic message.
        val state = when (rd.resultCode) {
            "" -> {
                UseRouteState.ValuePayload()
            }

            // These result codes carry a message that is shown as is.
            ApiConfig.ResultCode.INFO.code, ApiConfig.ResultCode.NOTICE.code -> {
                UseRouteState.LabelPayload(rd.resultMessage ?: "")
            }

            else -> {
                UseRouteState.TextPayload(rd.resultMessage
                    ?: context.getString(R.string.api_exception_message))
            }
        }

        thirdMemberState.value = state
    }

    private fun onThirdMemberError(context: Context, throwable: Throwable) {
        loading().value = false
        thirdMemberState.value = UseRouteState.TextPayload(
            context.getString(R.string.api_exception_message)
        )
        throwable.printStackTrace()
    }

    private fun onTermsResponse(context: Context, rd: ResponseData?) {
        loading().value = false

        rd ?: return

        // Same rule as handleProfileResponse: on success, a null TermsVO leaves termsState
        // untouched.
        if (rd.resultCode != "") {
            termsState.value = UseRouteState.TextPayload(
                rd.resultMessage ?: context.getString(R.string.api_exception_message)
            )
        } else {
            (rd.getData<TermsVO?>())?.let {
                termsState.value = UseRouteState.ValuePayload(it)
            }
        }
    }

    private fun onTermsError(context: Context, throwable: Throwable) {
        loading().value = false
        termsState.value = UseRouteState.TextPayload(
            context.getString(R.string.api_exception_message)
        )
        throwable.printStackTrace()
    }
}
