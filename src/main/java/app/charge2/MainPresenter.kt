package app.charge2

import constants.ChargeSource
import mvp.BasePresenter
import bus.EventBus
import android.content.Context
import app.data.holder.AnalyticsEvent
import app.data.holder.EncodedStrings
import app.session.SessionManager
import app.util.TextUtil
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.EventVO
import com.zenvotor.mobile.net.models.GiftCouponVO
import com.zenvotor.mobile.net.models.NotificationListVO
import com.zenvotor.mobile.net.models.UserVO
import com.zenvotor.mobile.net.models.VerifyVO
import com.zenvotor.mobile.net.models.base.ResponseData
import com.zenvotor.mobile.ui.activity.main.MainScreen
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcDialog
import kotlinx.coroutines.launch
import service.ChargeApi
import service.ContactApi
import service.ProfileRepository

class MainPresenter : BasePresenter<MainScreen.MainView>(), MainScreen.MainContract {

	override fun submitVerify(context: Context, source: ChargeSource.Primary, vo: VerifyVO?) {
		(view as MainScreen.MainView?)?.showProgress("")
		val data = HashMap<String, String?>()
		data[EncodedStrings.decode("")] = source.code
		data[LoginEtcDialog.decode("")] = source.secret
		if (vo != null) {
			data[EncodedStrings.decode("")] = vo.loginLogId
			data[LoginEtcDialog.decode("")] = vo.verfLogId
		}
		val observable = ProfileRepository.submitVerify(data)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables += observable.subscribeBy(
			onError = { e -> onRequestError(context, e) },
			onSuccess = { response -> handleUserInfo(context, response) }
		)
	}

	override fun submitVerifyWithType(context: Context, source: ChargeSource.Secondary, userType: String, vo: VerifyVO?) {
		(view as MainScreen.MainView?)?.showProgress("")
		val data = HashMap<String, String?>()
		data[LoginEtcDialog.decode("")] = source.secret
		data[EncodedStrings.decode("")] = userType
		if (vo != null) {
			data[LoginEtcDialog.decode("")] = vo.loginLogId
			data[EncodedStrings.decode("")] = vo.verfLogId
		}
		val observable = ProfileRepository.submitVerifyWithType(data)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables += observable.subscribeBy(
			onError = { e -> onToastError(context, e) },
			onSuccess = { response -> handleUserData(context, response) }
		)
	}

	override fun submitVerifyCode(context: Context, type: String, verCode: String, vo: VerifyVO?) {
		(view as MainScreen.MainView?)?.showProgress("")
		val data = HashMap<String, String?>()
		data[EncodedStrings.decode("")] = type
		data[LoginEtcDialog.decode("")] = verCode
		if (vo != null) {
			data[EncodedStrings.decode("")] = vo.loginLogId
			data[LoginEtcDialog.decode("")] = vo.verfLogId
		}
		val observable = ProfileRepository.submitVerifyCode(data)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables += observable.subscribeBy(
			onError = { e -> onSendFailure(context, e) },
			onSuccess = { response -> handleSettingUpdate(context, type, response) }
		)
	}

	private fun handleUserInfo(context: Context, response: ResponseData<*>?) {
		EventBus.post(AnalyticsEvent())
		(view as MainScreen.MainView?)?.hideProgress()
		if (response == null) return
		if (response.resultCode != "") {
			(view as MainScreen.MainView?)?.showError(
				response.resultMessage ?: context.getString(R.string.network_error_msg)
			)
			return
		}
		val apartment = SessionManager
		val currentUser = apartment.getCachedUser()?.also { user ->
			user.useLimitType = (response.data as UserVO?)?.useLimitType ?: ""
		}
		apartment.setCachedUser(currentUser)
		(view as MainScreen.MainView?)?.showUseLimitType(
			(response.data as UserVO?)?.useLimitType ?: ""
		)
	}

	private fun onSendFailure(context: Context, error: Throwable) {
		EventBus.post(AnalyticsEvent())
		(view as MainScreen.MainView?)?.hideProgress()
		(view as MainScreen.MainView?)?.showAlert(context.getString(R.string.network_error_msg))
		error.printStackTrace()
	}

	private fun handleUserData(context: Context, response: ResponseData<*>?) {
		EventBus.post(AnalyticsEvent())
		(view as MainScreen.MainView?)?.hideProgress()
		if (response == null) return
		if (response.resultCode != "") {
			(view as MainScreen.MainView?)?.showToast(
				response.resultMessage ?: context.getString(R.string.network_error_msg)
			)
			return
		}
		val userVO = response.data as UserVO?
		if (userVO != null) {
			val apartment = SessionManager
			val currentUser = apartment.getCachedUser()?.also { user ->
				user.actStat = userVO.actStat
				user.haltDate = userVO.haltDate
			}
			apartment.setCachedUser(currentUser)
			(view as MainScreen.MainView?)?.showUserInfo(userVO)
		}
	}

	private fun handleSettingUpdate(context: Context, type: String, response: ResponseData<*>?) {
		EventBus.post(AnalyticsEvent())
		(view as MainScreen.MainView?)?.hideProgress()
		if (response == null) return
		if (response.resultCode != "") {
			(view as MainScreen.MainView?)?.showAlert(
				response.resultMessage ?: context.getString(R.string.network_error_msg)
			)
			return
		}
		val apartment = SessionManager
		val currentUser = apartment.getCachedUser()?.also { user ->
			user.cashLimitAmt = type
		}
		apartment.setCachedUser(currentUser)
		(view as MainScreen.MainView?)?.showCashLimit(type)
	}

	private fun onRequestError(context: Context, error: Throwable) {
		EventBus.post(AnalyticsEvent())
		(view as MainScreen.MainView?)?.hideProgress()
		(view as MainScreen.MainView?)?.showError(
			context.getString(R.string.network_error_msg)
		)
		error.printStackTrace()
	}

	private fun onToastError(context: Context, error: Throwable) {
		EventBus.post(AnalyticsEvent())
		(view as MainScreen.MainView?)?.hideProgress()
		(view as MainScreen.MainView?)?.showToast(
			context.getString(R.string.network_error_msg)
		)
		error.printStackTrace()
	}

	fun loadNotifications(context: Context) {
		val observable = ChargeApi.getChargeNotice(HashMap())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables += observable.subscribeBy(
			onError = { e -> onGetError(e) },
			onSuccess = { response -> handleNotificationList(response) }
		)
	}

	private fun handleNotificationList(response: ResponseData<*>?) {
		(view as MainScreen.MainView?)?.hideProgress()
		if (response == null) return
		if (response.resultCode != "") {
			(view as MainScreen.MainView?)?.showLoadFailure()
			return
		}
		val noticeVO = response.data as NotificationListVO?
		if (noticeVO != null) {
			(view as MainScreen.MainView?)?.showNotificationCounts(
				TextUtil.toIntOrZero(noticeVO.readYCnt),
				TextUtil.toIntOrZero(noticeVO.readNCnt)
			)
		} else {
			(view as MainScreen.MainView?)?.showLoadFailure()
		}
	}

	private fun onGetError(error: Throwable) {
		error.printStackTrace()
		(view as MainScreen.MainView?)?.hideProgress()
		(view as MainScreen.MainView?)?.showLoadFailure()
	}

	fun fetchCoupons(context: Context) {
		scope.launch {
			// Request parameters are built from the stored session
			val type = SessionManager.collectUserInfo()
			val observable = ContactApi.deleteContact(type)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
			disposables += observable.subscribeBy(
				onError = { e -> handleCouponError(e) },
				onSuccess = { response -> handleCouponResult(response) }
			)
		}
	}

	// Status 200 shows the coupon count, 901 passes the server message on, anything else shows zero
	private fun handleCouponResult(response: ResponseData<*>?) {
		if (response == null) return
		if (response.status == 200) {
			(view as MainScreen.MainView?)?.showCouponResult(
				(response.data as GiftCouponVO?)?.couponCnt ?: 0
			)
		} else if (response.status == 901) {
			(view as MainScreen.MainView?)?.showCouponResult(0, response.resultMessage)
		} else {
			(view as MainScreen.MainView?)?.showCouponResult(0)
		}
	}

	private fun handleCouponError(error: Throwable) {
		(view as MainScreen.MainView?)?.showCouponResult(0)
		error.printStackTrace()
	}

	fun loadEvent(context: Context) {
		val observable = ChargeApi.requestChargeBarcode(HashMap())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables += observable.subscribeBy(
			onError = { e -> printError(e) },
			onSuccess = { response -> showEvent(response) }
		)
	}

	private fun showEvent(response: ResponseData<*>?) {
		if (response == null) return
		if (response.resultCode != "") return
		(view as MainScreen.MainView?)?.showEventText(
			(response.data as EventVO?)?.eventTitle ?: ""
		)
	}

	private fun printError(error: Throwable) {
		error.printStackTrace()
	}
}
