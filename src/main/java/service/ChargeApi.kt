/*
 * Forwards app-wide requests to the CommonApi interface through two clients made once on first
 * access: api from createDefaultService and apiWithToken from createService. These requests cover
 * startup, banners, notices, terms, alarms, inquiries, marketing settings and image upload. Every
 * method uses one client fixed in code and returns the interface's Single unchanged. The alarm,
 * inquiry, marketing and push-setting calls, registQuestion, setTerms, getTermsInfo and
 * uploadImage use apiWithToken; the rest use api. Moving a method to the other client changes
 * which RetrofitCreator setup its request goes through.
 */
package service

import io.reactivex.rxjava3.core.Single
import app.api.CommonApi
import com.zenvotor.mobile.net.RetrofitCreator
import com.zenvotor.mobile.net.models.AppStatusVO
import com.zenvotor.mobile.net.models.BankListVO
import com.zenvotor.mobile.net.models.BoardVO
import com.zenvotor.mobile.net.models.CompanyVO
import com.zenvotor.mobile.net.models.DartListVO
import com.zenvotor.mobile.net.models.DartVO
import com.zenvotor.mobile.net.models.EventVO
import com.zenvotor.mobile.net.models.FaqVO
import com.zenvotor.mobile.net.models.InitVO
import com.zenvotor.mobile.net.models.InquireVO
import com.zenvotor.mobile.net.models.NotificationListVO
import com.zenvotor.mobile.net.models.NotificationVO
import com.zenvotor.mobile.net.models.TermsDetailVO
import com.zenvotor.mobile.net.models.TermsVO
import com.zenvotor.mobile.net.models.TokenVO
import com.zenvotor.mobile.net.models.UploadVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.base.ResponseData
import java.util.HashMap
import okhttp3.MultipartBody

object ChargeApi {

    val instance: ChargeApi get() = this

    private val api: CommonApi =
        RetrofitCreator.createDefaultService(CommonApi::class.java)

    /**
     * Shares the CommonApi interface with api, so an endpoint could be reached through either
     * client; only the choice made in each method below decides which.
     */
    private val apiWithToken: CommonApi =
        RetrofitCreator.createService(CommonApi::class.java)

    fun getMarketingInfo(params: HashMap<String, Any>): Single<ResponseData<UserVO>> {
        return apiWithToken.getMarketingInfo(params)
    }

    fun getBankList(params: HashMap<String, Any>): Single<ResponseData<BankListVO>> {
        return api.getBankList(params)
    }

    fun getCompany(params: HashMap<String, Any>): Single<ResponseData<CompanyVO>> {
        return api.getCompany(params)
    }

    fun getMainNotice(params: HashMap<String, Any>): Single<ResponseData<NotificationVO>> {
        return api.getMainNotice(params)
    }

    fun getRecentEvent(params: HashMap<String, Any>): Single<ResponseData<EventVO>> {
        return api.getRecentEvent(params)
    }

    /**
     * deleteAlarm, setAlarmReadReceipt, getAlarmCount and getAlarmList all answer with
     * NotificationListVO, so even the count and delete calls parse the list model.
     */
    fun deleteAlarm(params: HashMap<String, Any>): Single<ResponseData<NotificationListVO>> {
        return apiWithToken.deleteAlarm(params)
    }

    fun checkApp(params: HashMap<String, Any>): Single<ResponseData<AppStatusVO>> {
        return api.checkApp(params)
    }

    fun getPopup(params: HashMap<String, Any>): Single<ResponseData<BoardVO>> {
        return api.getPopup(params)
    }

    fun setAlarmReadReceipt(params: HashMap<String, Any>): Single<ResponseData<NotificationListVO>> {
        return apiWithToken.setAlarmReadReceipt(params)
    }

    fun getAlarmCount(params: HashMap<String, Any>): Single<ResponseData<NotificationListVO>> {
        return apiWithToken.getAlarmCount(params)
    }

    fun setTerms(params: HashMap<String, Any>): Single<ResponseData<TermsVO>> {
        return apiWithToken.setTerms(params)
    }

    fun getLoginBanner(params: HashMap<String, Any>): Single<ResponseData<BoardVO>> {
        return api.getLoginBanner(params)
    }

    fun getDartList(params: HashMap<String, Any>): Single<ResponseData<DartListVO>> {
        return api.getDartList(params)
    }

    fun setMarketingInfoPush(params: HashMap<String, Any>): Single<ResponseData<Unit>> {
        return apiWithToken.setMarketingInfoPush(params)
    }

    fun getBannerListV2(params: HashMap<String, Any>): Single<ResponseData<BoardVO>> {
        return api.getBannerListV2(params)
    }

    /**
     * getTermsInfo goes through apiWithToken, while getTermsDetail and getTermsList go through
     * api, so the three terms lookups do not share a client.
     */
    fun getTermsInfo(params: HashMap<String, Any>): Single<ResponseData<TermsVO>> {
        return apiWithToken.getTermsInfo(params)
    }

    fun getInquiryList(params: HashMap<String, Any>): Single<ResponseData<InquireVO>> {
        return apiWithToken.getInquiryList(params)
    }

    fun getInquiryDetailList(params: HashMap<String, Any>): Single<ResponseData<InquireVO>> {
        return apiWithToken.getInquiryDetailList(params)
    }

    fun getTermsDetail(params: HashMap<String, Any>): Single<ResponseData<TermsDetailVO>> {
        return api.getTermsDetail(params)
    }

    fun getBannerList(params: HashMap<String, Any>): Single<ResponseData<BoardVO>> {
        return api.getBannerList(params)
    }

    fun getAlarmList(params: HashMap<String, Any>): Single<ResponseData<NotificationListVO>> {
        return apiWithToken.getAlarmList(params)
    }

    fun getFaqList(params: HashMap<String, Any>): Single<ResponseData<FaqVO>> {
        return api.getFaqList(params)
    }

    fun registQuestion(params: HashMap<String, Any>): Single<ResponseData<InquireVO>> {
        return apiWithToken.registQuestion(params)
    }

    fun getDartDetail(params: HashMap<String, Any>): Single<ResponseData<DartVO>> {
        return api.getDartDetail(params)
    }

    /**
     * Goes through api and returns a Single. ChargeAmountApi.refreshToken reaches CoopGiftApi
     * instead and hands back a Call.
     */
    fun refreshToken(params: HashMap<String, Any>): Single<ResponseData<TokenVO>> {
        return api.refreshToken(params)
    }

    fun getTermsList(params: HashMap<String, Any>): Single<ResponseData<TermsDetailVO>> {
        return api.getTermsList(params)
    }

    fun setMyInfoPush(params: HashMap<String, Any>): Single<ResponseData<Unit>> {
        return apiWithToken.setMyInfoPush(params)
    }

    fun changeMarketingInfo(params: HashMap<String, Any>): Single<ResponseData<Unit>> {
        return apiWithToken.changeMarketingInfo(params)
    }

    /**
     * This is the only method here that takes a MultipartBody.Part instead of a params map; the
     * part reaches the interface exactly as the caller built it.
     */
    fun uploadImage(body: MultipartBody.Part): Single<ResponseData<UploadVO>> {
        return apiWithToken.uploadImage(body)
    }

    /**
     * useV2 picks the endpoint method, and both options use api: initApp(params, true) calls
     * api.initAppV2(params), and initApp(params, false) calls api.initApp(params).
     */
    fun initApp(params: HashMap<String, Any>, useV2: Boolean): Single<ResponseData<InitVO>> {
        return if (useV2) api.initAppV2(params)
        else api.initApp(params)
    }
}
