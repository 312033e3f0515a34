package com.zenvotor.mobile.ui.activity.account

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.ApiConfig
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import service.AuthApi
import service.ChargeApi
import viewmodel.BaseViewModel

/**
 * Bank-account verification by a 1-won deposit: the bank list, the deposit request (step 1, the ready screen) and the
 * check of the code from the deposit memo (step 2, the confirm screen).
 */
class AccountAuthViewModel : BaseViewModel() {

    private val uiStateData = MutableLiveData<AccountAuthUiState>()
    private val authResultData = MutableLiveData<AccountAuthUiState>()
    private val events = MutableLiveData<AccountAuthEvent>()

    /** The bank list: Success(List<BankVO>) or Failure(message). */
    val uiState: LiveData<AccountAuthUiState> get() = uiStateData

    /** The deposit request: Success(AccountAuthVO) or Failure(message). */
    val authResult: LiveData<AccountAuthUiState> get() = authResultData

    /** The code check: Cancelled when it passed, else Message(message). */
    fun authEvents(): LiveData<AccountAuthEvent> = events

    /** Loads the banks the deposit can go to (/Api/common/GetCodeListBankBI). */
    fun initialize(context: Context) {
        call(context, ChargeApi.getBankList(HashMap()), { uiStateData.value = AccountAuthUiState.Failure(it) }) {
            uiStateData.value = AccountAuthUiState.Success(it?.bankList.orEmpty())
        }
    }

    /** Asks for the 1-won deposit to the member's account (/api/Auth/CooconBankAcntSend). */
    fun requestAuth(context: Context, name: String, account: String, bankCd: String) {
        val params = hashMapOf<String, Any>("membNm" to name, "acctNo" to account, "bankCd" to bankCd)
        call(context, AuthApi.sendCooconBankAccount(params), { authResultData.value = AccountAuthUiState.Failure(it) }) {
            authResultData.value = AccountAuthUiState.Success(it)
        }
    }

    /** Checks the code from the deposit memo (/api/Auth/CooconBankAcntCdChk). */
    fun submitAccount(context: Context, customerId: String, customerName: String, clientCode: String, authNumber: String) {
        val params = hashMapOf<String, Any>(
            "hpNo" to customerId, "membNm" to customerName, "bankCd" to clientCode, "authNumber" to authNumber
        )
        call(context, AuthApi.checkCooconBankAccount(params), { events.value = AccountAuthEvent.Message(it) }) {
            events.value = AccountAuthEvent.Cancelled
        }
    }

    private fun <T : Any> call(
        context: Context,
        request: Single<ResponseData<T>>,
        onFailure: (String) -> Unit,
        onSuccess: (T?) -> Unit
    ) {
        loading().value = true
        disposables() += request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    loading().value = false
                    it.printStackTrace()
                    onFailure(context.getString(R.string.common_error_message))
                },
                onSuccess = {
                    loading().value = false
                    if (it.resultCode == ApiConfig.ResultCode.SUCCESS.code) {
                        onSuccess(it.data)
                    } else {
                        onFailure(it.resultMessage ?: context.getString(R.string.common_error_message))
                    }
                }
            )
    }
}
