package service

import S4.k_2
import app.api.PaymentApi
import com.zenvotor.mobile.net.RetrofitCreator
import java.util.HashMap

object CashApi {

    private val api: PaymentApi =
        RetrofitCreator.createService(PaymentApi::class.java)

    fun getCashInfo(params: HashMap<String, Any>): k_2 {
        return api.verifyAuthCodeVirtual(params)
    }

    fun requestCashOut(params: HashMap<String, Any>): k_2 {
        return api.getAuthCodeVirtualHistory(params)
    }

    fun getCashHistory(params: HashMap<String, Any>): k_2 {
        return api.verifyAuthCodeMobile(params)
    }

    fun getCashBalance(params: HashMap<String, Any>): k_2 {
        return api.kakaoCharge(params)
    }

    fun requestCashIn(params: HashMap<String, Any>): k_2 {
        return api.verifyAuthCodeAllat(params)
    }

    fun cancelCash(params: HashMap<String, Any>): k_2 {
        return api.getAuthCodeMobileHistory(params)
    }

    fun getCashLimit(params: HashMap<String, Any>): k_2 {
        return api.registerAuthCodeBarcode(params)
    }

    fun updateCashAccount(params: HashMap<String, Any>): k_2 {
        return api.getAuthCodeAllatHistory(params)
    }

    fun getCashStatus(params: HashMap<String, Any>): k_2 {
        return api.verifyAuthCodeBarcode(params)
    }

    fun applyCash(params: HashMap<String, Any>): k_2 {
        return api.getAuthCodeVirtual(params)
    }

    fun getCashRecord(params: HashMap<String, Any>): k_2 {
        return api.registerAuthCodeVirtual(params)
    }

    fun deleteCash(params: HashMap<String, Any>): k_2 {
        return api.getAuthCodeVirtualList(params)
    }

    fun getCashDetail(params: HashMap<String, Any>): k_2 {
        return api.syncAuthCodeAllat(params)
    }

    fun confirmCash(params: HashMap<String, Any>): k_2 {
        return api.getAuthCodeList(params)
    }

    fun getCashSummary(params: HashMap<String, Any>): k_2 {
        return api.checkAuthCode(params)
    }
}
