/*
 * Sends the main screen's verification, limit and setting requests and loads notification counts,
 * coupon counts, the recent event and the user, then passes the results to the attached view. Each
 * loader builds a request, subscribes through subscribeBy with the work on the io scheduler and
 * callbacks on the main thread, and adds the disposable to the presenter's disposables. Result
 * handlers check the response, update the user held by SessionManager, and call the view, which
 * may be null, so every view call is null-safe. The extension members at the end give the handlers
 * short names for response and user fields.
 */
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
import com.zenvotor.mobile.net.models.base.ResponseData as ResponseBody
import com.zenvotor.mobile.ui.activity.main.MainScreen as XorStringDecoderQ
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import com.zenvotor.mobile.ui.activity.login.etc.LoginEtcDialog
import kotlinx.coroutines.launch
import service.ChargeApi
import service.ContactApi
import service.ProfileRepository

/**
 * Implements the main contract on top of BasePresenter, which supplies view, disposables and
 * scope.
 */
class MainPresenter : BasePresenter<XorStringDecoderQ.MainView>(), XorStringDecoderQ.MainContract {

	/**
	 * Shows progress and sends the source's code and secret, plus the VerifyVO ids when given,
	 * through setUsePlaceLimit. Failures go to onRequestError and results go to handleUserInfo.
	 */
	override fun submitVerify(context: Context, source: ChargeSource.Primary, vo: VerifyVO?) {
		view?.showProgress("")
		val data = HashMap<String, String?>()
		data[EncodedStrings.decode("")] = source.code
		data[LoginEtcDialog.decode("")] = source.secret
		// When vo is null, only the source's entries are sent.
		if (vo != null) {
			data[EncodedStrings.decode("")] = vo.loginId
			data[LoginEtcDialog.decode("")] = vo.verfLogId
		}
		// subscribeOn runs the request on the io scheduler, and observeOn brings the callbacks
		// back to the main thread so the handlers can touch the view.
		val observable = ProfileRepository.setUsePlaceLimit(data)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		// Keeping the subscription in disposables lets it be cleared together with the presenter's
		// other requests.
		disposables.add(subscribeBy(
			observable,
			{ e -> onRequestError(context, e) },
			{ response -> handleUserInfo(context, response) }
		))
	}

	/**
	 * Same flow as submitVerify, but it sends the secret and userType through setCashLock and
	 * reports failures as toasts.
	 */
	override fun submitVerifyWithType(context: Context, source: ChargeSource.Secondary, userType: String, vo: VerifyVO?) {
		view?.showProgress("")
		val data = HashMap<String, String?>()
		data[LoginEtcDialog.decode("")] = source.secret
		data[EncodedStrings.decode("")] = userType
		if (vo != null) {
			data[LoginEtcDialog.decode("")] = vo.loginId
			data[EncodedStrings.decode("")] = vo.verfLogId
		}
		val observable = ProfileRepository.setCashLock(data)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables.add(subscribeBy(
			observable,
			{ e -> onToastError(context, e) },
			{ response -> handleUserData(context, response) }
		))
	}

	/**
	 * The type is sent with the code, and on success the same value is stored and shown as the
	 * cash limit.
	 */
	override fun submitVerifyCode(context: Context, type: String, verCode: String, vo: VerifyVO?) {
		view?.showProgress("")
		val data = HashMap<String, String?>()
		data[EncodedStrings.decode("")] = type
		data[LoginEtcDialog.decode("")] = verCode
		if (vo != null) {
			data[EncodedStrings.decode("")] = vo.loginId
			data[LoginEtcDialog.decode("")] = vo.verfLogId
		}
		val observable = ProfileRepository.setCashUsageLimit(data)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables.add(subscribeBy(
			observable,
			{ e -> onSendFailure(context, e) },
			{ response -> handleSettingUpdate(context, type, response) }
		))
	}

	/**
	 * The analytics event and hideProgress run before any check, so every outcome ends the
	 * progress, including a null response.
	 */
	private fun handleUserInfo(context: Context, response: ResponseData?) {
		EventBus.post(AnalyticsEvent())
		view?.hideProgress()
		if (response == null) return
		// Any result code other than the expected literal counts as failure, and the server
		// message is shown, or the network error text if the message is null.
		if (response.resultCodeValue != "") {
			view?.showError(
				response.resultMessageValue ?: context.getString(R.string.network_error_msg)
			)
			return
		}
		val apartment = SessionManager
		// The also block runs only when a user is cached. With no cached user, null is written
		// back and nothing changes. A missing useLimitType becomes "" in both the cache and the
		// view.
		val currentUser = apartment.cachedUser?.also { user ->
			user.setUseLimitType((response.data as UserVO?)?.useLimitType ?: "")
		}
		// Writes the modified user back through setCachedUser.
		apartment.cachedUser = currentUser
		view?.showUseLimitType(
			(response.data as UserVO?)?.useLimitType ?: ""
		)
	}

	private fun onSendFailure(context: Context, error: Throwable) {
		EventBus.post(AnalyticsEvent())
		view?.hideProgress()
		view?.showAlert(context.getString(R.string.network_error_msg))
		error.printStackTrace()
	}

	/**
	 * Success copies only the account status and halt date into the cached user, then shows the
	 * returned user.
	 */
	private fun handleUserData(context: Context, response: ResponseData?) {
		EventBus.post(AnalyticsEvent())
		view?.hideProgress()
		if (response == null) return
		if (response.resultCodeValue != "") {
			view?.showToast(
				response.resultMessageValue ?: context.getString(R.string.network_error_msg)
			)
			return
		}
		// A null payload ends silently after the progress is hidden.
		val userVO = response.data as UserVO?
		if (userVO != null) {
			val apartment = SessionManager
			val currentUser = apartment.cachedUser?.also { user ->
				user.setAccountStatus(userVO.accountStatusValue)
				user.setHaltDate(userVO.haltDate)
			}
			apartment.cachedUser = currentUser
			view?.showUserInfo(userVO)
		}
	}

	private fun handleSettingUpdate(context: Context, type: String, response: ResponseData?) {
		EventBus.post(AnalyticsEvent())
		view?.hideProgress()
		if (response == null) return
		if (response.resultCodeValue != "") {
			view?.showAlert(
				response.resultMessageValue ?: context.getString(R.string.network_error_msg)
			)
			return
		}
		val apartment = SessionManager
		// If type is passed as X, the cached user's cashLimitAmt and showCashLimit both receive X.
		val currentUser = apartment.cachedUser?.also { user ->
			user.setCashLimitAmount(type)
		}
		apartment.cachedUser = currentUser
		view?.showCashLimit(type)
	}

	private fun onRequestError(context: Context, error: Throwable) {
		EventBus.post(AnalyticsEvent())
		view?.hideProgress()
		view?.showError(
			context.getString(R.string.network_error_msg)
		)
		error.printStackTrace()
	}

	private fun onToastError(context: Context, error: Throwable) {
		EventBus.post(AnalyticsEvent())
		view?.hideProgress()
		view?.showToast(
			context.getString(R.string.network_error_msg)
		)
		error.printStackTrace()
	}

	/**
	 * No progress is shown here, but the handlers still call hideProgress.
	 */
	fun loadNotifications(context: Context) {
		val observable = ChargeApi.getAlarmCount(HashMap())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables.add(subscribeBy(
			observable,
			{ e -> onGetError(e) },
			{ response -> handleNotificationList(response) }
		))
	}

	private fun handleNotificationList(response: ResponseData?) {
		view?.hideProgress()
		if (response == null) return
		if (response.resultCodeValue != "") {
			view?.showLoadFailure()
			return
		}
		// Both a failing code and a null payload end in showLoadFailure.
		val noticeVO = response.data as NotificationListVO?
		if (noticeVO != null) {
			// The read and unread counts are strings, turned into ints by TextUtil.toIntOrZero.
			view?.showNotificationCounts(
				TextUtil.toIntOrZero(noticeVO.readYCntValue),
				TextUtil.toIntOrZero(noticeVO.readNCnt)
			)
		} else {
			view?.showLoadFailure()
		}
	}

	private fun onGetError(error: Throwable) {
		error.printStackTrace()
		view?.hideProgress()
		view?.showLoadFailure()
	}

	/**
	 * The request is built inside the coroutine, so it is sent only after collectUserInfo returns.
	 */
	fun fetchCoupons(context: Context) {
		scope.launch {
			// Request parameters are built from the stored session
			val type = SessionManager.collectUserInfo()
			val observable = ContactApi.getGiftCouponCount(type)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeOn(Schedulers.io())
			disposables.add(subscribeBy(
				observable,
				{ e -> handleCouponError(e) },
				{ response -> handleCouponResult(response) }
			))
		}
	}

	// Status 200 shows the coupon count, 901 passes the server message on, anything else shows zero
	private fun handleCouponResult(response: ResponseData?) {
		if (response == null) return
		// Example: status 901 with message M gives showCouponResult(0, M). Status 500 gives
		// showCouponResult(0).
		if (response.statusValue == 200) {
			view?.showCouponResult(
				(response.data as GiftCouponVO?)?.couponCnt ?: 0
			)
		} else if (response.statusValue == 901) {
			view?.showCouponResult(0, response.resultMessageValue)
		} else {
			view?.showCouponResult(0)
		}
	}

	/**
	 * A transport error shows the same zero count as an unknown status.
	 */
	private fun handleCouponError(error: Throwable) {
		view?.showCouponResult(0)
		error.printStackTrace()
	}

	/**
	 * Failures are only printed, so the view keeps its previous event text.
	 */
	fun loadEvent(context: Context) {
		val observable = ChargeApi.getRecentEvent(HashMap())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables.add(subscribeBy(
			observable,
			{ e -> printError(e) },
			{ response -> showEvent(response) }
		))
	}

	private fun showEvent(response: ResponseData?) {
		if (response == null) return
		// A failing code leaves the event text unchanged rather than clearing it.
		if (response.resultCodeValue != "") return
		view?.showEventText(
			(response.data as EventVO?)?.recentEventInfo ?: ""
		)
	}

	private fun printError(error: Throwable) {
		error.printStackTrace()
	}

	/** Reloads the member from the server (as the settings load it) and shows it. */
	fun loadUser(context: Context) {
		val observable = ChargeApi.getMarketingInfo(HashMap())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
		disposables.add(subscribeBy(
			observable,
			{ e -> printError(e) },
			{ response -> showUser(response) }
		))
	}

	/**
	 * Bad or empty responses are dropped without touching the view.
	 */
	private fun showUser(response: ResponseData?) {
		if (response == null || response.resultCodeValue != "") return
		val user = response.data as UserVO? ?: return
		// The session is updated before the view shows the user, so reads made from showUser see
		// the new data.
		SessionManager.updateUser(user)
		view?.showUser(user)
	}
}


/**
 * Takes onError before onSuccess but hands them to subscribe in success, error order.
 */
private fun <T : Any> subscribeBy(source: Single<T>, onError: (Throwable) -> Unit, onSuccess: (T) -> Unit) =
	source.subscribe(onSuccess, onError)

/**
 * Private aliases keep the handlers independent of the raw field names.
 */
private val ResponseData.resultCodeValue get() = resultCode
private val ResponseData.resultMessageValue get() = resultMessage
private val ResponseData.statusValue get() = status
private val VerifyVO.loginId get() = loginLogId
private val NotificationListVO.readYCntValue get() = readYCnt
private val EventVO.recentEventInfo get() = eventTitle
private val UserVO.accountStatusValue get() = actStat
private fun UserVO.setUseLimitType(value: String) { useLimitType = value }
private fun UserVO.setAccountStatus(value: String) { actStat = value }
private fun UserVO.setHaltDate(value: String?) { haltDate = value }
private fun UserVO.setCashLimitAmount(value: String) { cashLimitAmt = value }
/**
 * The handlers read, modify and reassign this property in that order.
 */
private var SessionManager.cachedUser: UserVO?
	get() = getCachedUser()
	set(value) = setCachedUser(value)
