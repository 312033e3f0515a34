package service

import S4.k_2
import app.api.CommonApi
import com.zenvotor.mobile.net.RetrofitCreator
import java.util.HashMap
import o7.B_2

object ChargeApi {

    private val api: CommonApi =
        RetrofitCreator.createDefaultService(CommonApi::class.java)

    private val apiWithToken: CommonApi =
        RetrofitCreator.createService(CommonApi::class.java)

    fun getChargeQuote(params: HashMap<String, Any>): k_2 {
        return apiWithToken.getCompanyList(params)
    }

    fun getChargeLimit(params: HashMap<String, Any>): k_2 {
        return api.getCommonDataList(params)
    }

    fun requestCharge(params: HashMap<String, Any>): k_2 {
        return api.getCode(params)
    }

    fun getChargeRule(params: HashMap<String, Any>): k_2 {
        return api.getMainNotice(params)
    }

    fun requestChargeBarcode(params: HashMap<String, Any>): k_2 {
        return api.getRecentEvent(params)
    }

    fun getChargeLog(params: HashMap<String, Any>): k_2 {
        return apiWithToken.deleteAlarm(params)
    }

    fun getChargeBarcodeInfo(params: HashMap<String, Any>): k_2 {
        return api.checkApp(params)
    }

    fun getChargeMenu(params: HashMap<String, Any>): k_2 {
        return api.getChargeMenu(params)
    }

    fun getChargeFee(params: HashMap<String, Any>): k_2 {
        return apiWithToken.setAlarmReadReceipt(params)
    }

    fun getChargeNotice(params: HashMap<String, Any>): k_2 {
        return apiWithToken.getAlarmCount(params)
    }

    fun getChargeBalance(params: HashMap<String, Any>): k_2 {
        return apiWithToken.setTerms(params)
    }

    fun getChargeCode(params: HashMap<String, Any>): k_2 {
        return api.getLoginBanner(params)
    }

    fun getChargeSchedule(params: HashMap<String, Any>): k_2 {
        return api.getDartList(params)
    }

    fun getChargeResult(params: HashMap<String, Any>): k_2 {
        return apiWithToken.setMarketingInfoPush(params)
    }

    fun getChargeOrder(params: HashMap<String, Any>): k_2 {
        return api.getBannerListV2(params)
    }

    fun getChargeList(params: HashMap<String, Any>): k_2 {
        return apiWithToken.getTermsInfo(params)
    }

    fun getChargeStatus(params: HashMap<String, Any>): k_2 {
        return apiWithToken.getInquiryList(params)
    }

    fun getChargeDetail(params: HashMap<String, Any>): k_2 {
        return apiWithToken.getInquiryDetailList(params)
    }

    fun getChargeBill(params: HashMap<String, Any>): k_2 {
        return api.getTermsDetail(params)
    }

    fun getChargeSetting(params: HashMap<String, Any>): k_2 {
        return api.getBannerList(params)
    }

    fun getChargeCancel(params: HashMap<String, Any>): k_2 {
        return apiWithToken.getAlarmList(params)
    }

    fun getChargeRefund(params: HashMap<String, Any>): k_2 {
        return api.getFaqList(params)
    }

    fun getChargeTotal(params: HashMap<String, Any>): k_2 {
        return apiWithToken.registQuestion(params)
    }

    fun getChargeBarcode(params: HashMap<String, Any>): k_2 {
        return api.getDartDetail(params)
    }

    fun getChargeRecord(params: HashMap<String, Any>): k_2 {
        return api.refreshToken(params)
    }

    fun getChargeReceipt(params: HashMap<String, Any>): k_2 {
        return api.getTermsList(params)
    }

    fun getChargeHistory(params: HashMap<String, Any>): k_2 {
        return apiWithToken.setMyInfoPush(params)
    }

    fun getChargeDeposit(params: HashMap<String, Any>): k_2 {
        return apiWithToken.changeMarketingInfo(params)
    }

    fun submitChargePayment(body: B_2.b_2): k_2 {
        return apiWithToken.uploadImage(body)
    }

    fun getChargeByType(params: HashMap<String, Any>, useV2: Boolean): k_2 {
        return if (useV2) api.getPopup(params)
        else api.initApp(params)
    }
}
