/*
 * Declares the shared endpoints the app calls for startup, banners, boards, terms, support
 * inquiries, alarms and settings. All but uploadImage post a HashMap<String, Any> body, which
 * Retrofit's converter serializes. They wrap the decoded ResponseData in an RxJava Single, so
 * nothing is sent until a subscriber attaches, and each new subscription sends the request again.
 * Paths begin with "/", so Retrofit resolves them against the host of the base URL and drops any
 * path the base URL carries.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

import io.reactivex.rxjava3.core.Single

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

import okhttp3.MultipartBody

/**
 * Single is not a built-in Retrofit return type, so the Retrofit instance that creates this
 * interface needs an RxJava 3 call adapter factory.
 */
interface CommonApi {
	@POST("/Api/Board/GetRecentEventInfo")
	fun getRecentEvent(@Body hashMap: HashMap<String, Any>): Single<ResponseData<EventVO>>

	@POST("/Api/Main/GetBannerList")
	fun getBannerList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<BoardVO>>

	@POST("/Api/Main/GetLoginBanner")
	fun getLoginBanner(@Body hashMap: HashMap<String, Any>): Single<ResponseData<BoardVO>>

	/**
	 * Decodes the same BoardVO as getBannerList and getLoginBanner, so moving to the "_v2" route
	 * changes only the server route, not the model read.
	 */
	@POST("/Api/Main/GetBannerList_v2")
	fun getBannerListV2(@Body hashMap: HashMap<String, Any>): Single<ResponseData<BoardVO>>

	/**
	 * This is the only method with the extra Multipart annotation. It takes a single MultipartBody.Part under Part
	 * rather than a HashMap, so it cannot be called like its neighbours. The path uses lowercase
	 * "/api" and a "V2" suffix.
	 */
	@Multipart
	@POST("/api/Board/UploadImageV2")
	fun uploadImage(@Part part: MultipartBody.Part): Single<ResponseData<UploadVO>>

	/**
	 * The segment "common" is lowercase here while CheckApp and InitApp below use "Common".
	 * Retrofit sends each path exactly as written, so any route change must keep the server's
	 * casing.
	 */
	@POST("/Api/common/GetCodeListBankBI")
	fun getBankList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<BankListVO>>

	@POST("/Api/Main/GetPopup_v2")
	fun getPopup(@Body hashMap: HashMap<String, Any>): Single<ResponseData<BoardVO>>

	@POST("/Api/Board/GetMobileMainNotice")
	fun getMainNotice(@Body hashMap: HashMap<String, Any>): Single<ResponseData<NotificationVO>>

	@POST("/Api/Board/GetDARTDetail")
	fun getDartDetail(@Body hashMap: HashMap<String, Any>): Single<ResponseData<DartVO>>

	@POST("/Api/Board/GetDARTList")
	fun getDartList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<DartListVO>>

	@POST("/Api/Common/CheckApp")
	fun checkApp(@Body hashMap: HashMap<String, Any>): Single<ResponseData<AppStatusVO>>

	/**
	 * CoopGiftApi.refreshToken uses this same path but returns Call instead of Single. Both must
	 * follow any change to the route.
	 */
	@POST("/Api/Token/Refresh")
	fun refreshToken(@Body hashMap: HashMap<String, Any>): Single<ResponseData<TokenVO>>

	/**
	 * initApp and initAppV2 differ only in the "/v2" segment and decode the same InitVO, so a
	 * caller can switch between them without changing how it reads the reply.
	 */
	@POST("/Api/Common/InitApp")
	fun initApp(@Body hashMap: HashMap<String, Any>): Single<ResponseData<InitVO>>

	@POST("/Api/Common/v2/InitApp")
	fun initAppV2(@Body hashMap: HashMap<String, Any>): Single<ResponseData<InitVO>>

	@POST("/Api/Setting/GetTermsInfo")
	fun getTermsInfo(@Body hashMap: HashMap<String, Any>): Single<ResponseData<TermsVO>>

	/**
	 * The list and detail terms routes decode TermsDetailVO, while getTermsInfo and setTerms
	 * decode TermsVO, so the model to read follows the route.
	 */
	@POST("/Api/Terms/GetTermsList")
	fun getTermsList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<TermsDetailVO>>

	@POST("/Api/Terms/GetTermsDetail")
	fun getTermsDetail(@Body hashMap: HashMap<String, Any>): Single<ResponseData<TermsDetailVO>>

	@POST("/Api/Setting/SetTerms")
	fun setTerms(@Body hashMap: HashMap<String, Any>): Single<ResponseData<TermsVO>>

	@POST("/Api/Common/Company")
	fun getCompany(@Body hashMap: HashMap<String, Any>): Single<ResponseData<CompanyVO>>

	@POST("/Api/Setting/GetFaqList")
	fun getFaqList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<FaqVO>>

	/**
	 * The detail list, register and list inquiry calls all decode InquireVO, so a field added to
	 * that model appears in all three replies.
	 */
	@POST("/Api/Board/GetQnADetailList")
	fun getInquiryDetailList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<InquireVO>>

	@POST("/Api/Board/RegistQuestionV2")
	fun registQuestion(@Body hashMap: HashMap<String, Any>): Single<ResponseData<InquireVO>>

	@POST("/Api/Board/GetQnAList")
	fun getInquiryList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<InquireVO>>

	/**
	 * The alarm list, read receipt, delete and count calls all decode NotificationListVO, so the
	 * count reply is read from that same model.
	 */
	@POST("/Api/Main/GetAlarmList")
	fun getAlarmList(@Body hashMap: HashMap<String, Any>): Single<ResponseData<NotificationListVO>>

	@POST("/Api/Main/SetAlarmReadReceipt")
	fun setAlarmReadReceipt(@Body hashMap: HashMap<String, Any>): Single<ResponseData<NotificationListVO>>

	@POST("/Api/Main/DeleteAlarm")
	fun deleteAlarm(@Body hashMap: HashMap<String, Any>): Single<ResponseData<NotificationListVO>>

	@POST("/Api/Setting/GetMarketingInfo")
	fun getMarketingInfo(@Body hashMap: HashMap<String, Any>): Single<ResponseData<UserVO>>

	/**
	 * These three settings updates declare Unit as the payload type, so no payload model is bound
	 * and callers act only on the ResponseData wrapper.
	 */
	@POST("/Api/Setting/MarketingInfoPush")
	fun setMarketingInfoPush(@Body hashMap: HashMap<String, Any>): Single<ResponseData<Unit>>

	@POST("/Api/Setting/MyInfoPush")
	fun setMyInfoPush(@Body hashMap: HashMap<String, Any>): Single<ResponseData<Unit>>

	@POST("/Api/Setting/ChangeMarketingInfo")
	fun changeMarketingInfo(@Body hashMap: HashMap<String, Any>): Single<ResponseData<Unit>>

	@POST("/Api/Main/GetAlarmCount")
	fun getAlarmCount(@Body hashMap: HashMap<String, Any>): Single<ResponseData<NotificationListVO>>
}
