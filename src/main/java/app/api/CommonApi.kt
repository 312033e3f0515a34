package app.api

import retrofit2.http.Body as a_2
import retrofit2.http.Multipart as l_2
import retrofit2.http.POST as o_2
import retrofit2.http.Part as q_2

import io.reactivex.rxjava3.core.Single as k_2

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

interface CommonApi {
	@o_2("/Api/Board/GetRecentEventInfo")
	fun getRecentEvent(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<EventVO>>

	@o_2("/Api/Main/GetBannerList")
	fun getBannerList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<BoardVO>>

	@o_2("/Api/Main/GetLoginBanner")
	fun getLoginBanner(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<BoardVO>>

	/**
	 * GetBannerList_v2 and GetBannerList are both kept and map to the same BoardVO.
	 */
	@o_2("/Api/Main/GetBannerList_v2")
	fun getBannerListV2(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<BoardVO>>

	/**
	 * This is the only method with the extra l_2 annotation. It takes a single B_2.b_2 under q_2
	 * rather than a HashMap, so it cannot be called like its neighbours. The path uses lowercase
	 * "/api" and a "V2" suffix.
	 */
	@l_2
	@o_2("/api/Board/UploadImageV2")
	fun uploadImage(@q_2 part: MultipartBody.Part): k_2<ResponseData<UploadVO>>

	@o_2("/Api/common/GetCodeListBankBI")
	fun getBankList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<BankListVO>>

	@o_2("/Api/Main/GetPopup_v2")
	fun getPopup(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<BoardVO>>

	@o_2("/Api/Board/GetMobileMainNotice")
	fun getMainNotice(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<NotificationVO>>

	@o_2("/Api/Board/GetDARTDetail")
	fun getDartDetail(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<DartVO>>

	@o_2("/Api/Board/GetDARTList")
	fun getDartList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<DartListVO>>

	@o_2("/Api/Common/CheckApp")
	fun checkApp(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<AppStatusVO>>

	/**
	 * CoopGiftApi.refreshToken uses this same path but returns b_2 instead of k_2. Both must
	 * follow any change to the route.
	 */
	@o_2("/Api/Token/Refresh")
	fun refreshToken(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<TokenVO>>

	@o_2("/Api/Common/InitApp")
	fun initApp(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<InitVO>>

	/**
	 * Both InitApp variants remain and share InitVO. The only difference between them is the "v2"
	 * path segment.
	 */
	@o_2("/Api/Common/v2/InitApp")
	fun initAppV2(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<InitVO>>

	/**
	 * ExchangeApi has a getTermsInfo with the same name and result type, but under
	 * "/Api/Exchange".
	 */
	@o_2("/Api/Setting/GetTermsInfo")
	fun getTermsInfo(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<TermsVO>>

	/**
	 * The list and detail routes both map to TermsDetailVO.
	 */
	@o_2("/Api/Terms/GetTermsList")
	fun getTermsList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<TermsDetailVO>>

	@o_2("/Api/Terms/GetTermsDetail")
	fun getTermsDetail(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<TermsDetailVO>>

	@o_2("/Api/Setting/SetTerms")
	fun setTerms(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<TermsVO>>

	@o_2("/Api/Common/Company")
	fun getCompany(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<CompanyVO>>

	@o_2("/Api/Setting/GetFaqList")
	fun getFaqList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<FaqVO>>

	@o_2("/Api/Board/GetQnADetailList")
	fun getInquiryDetailList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<InquireVO>>

	@o_2("/Api/Board/RegistQuestionV2")
	fun registQuestion(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<InquireVO>>

	@o_2("/Api/Board/GetQnAList")
	fun getInquiryList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<InquireVO>>

	/**
	 * All four alarm routes (list, read receipt, delete, count) map to NotificationListVO.
	 */
	@o_2("/Api/Main/GetAlarmList")
	fun getAlarmList(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<NotificationListVO>>

	@o_2("/Api/Main/SetAlarmReadReceipt")
	fun setAlarmReadReceipt(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<NotificationListVO>>

	@o_2("/Api/Main/DeleteAlarm")
	fun deleteAlarm(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<NotificationListVO>>

	@o_2("/Api/Setting/GetMarketingInfo")
	fun getMarketingInfo(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<UserVO>>

	/**
	 * The push and marketing setters map to ResponseData<Unit>, so callers get no updated model
	 * back.
	 */
	@o_2("/Api/Setting/MarketingInfoPush")
	fun setMarketingInfoPush(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<Unit>>

	@o_2("/Api/Setting/MyInfoPush")
	fun setMyInfoPush(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<Unit>>

	@o_2("/Api/Setting/ChangeMarketingInfo")
	fun changeMarketingInfo(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<Unit>>

	@o_2("/Api/Main/GetAlarmCount")
	fun getAlarmCount(@a_2 hashMap: HashMap<String, Any>): k_2<ResponseData<NotificationListVO>>
}
