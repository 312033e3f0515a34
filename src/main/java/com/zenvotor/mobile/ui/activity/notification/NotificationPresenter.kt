/*
 * Runs the notification screen's paging, marking as read and deleting, each through the shared
 * request helper. The helper runs a call on the IO scheduler, replies on the main thread, hides
 * loading, then shows an error or passes the NotificationListVO on. Paging and deleting end in
 * showList, which redraws the list and badge. Reading only marks the tapped item and updates the
 * badge.
 */
package com.zenvotor.mobile.ui.activity.notification

import android.content.Context
import com.zenvotor.mobile.R
import com.zenvotor.mobile.net.models.NotificationListVO
import com.zenvotor.mobile.net.models.NotificationVO
import com.zenvotor.mobile.net.models.base.ResponseData
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import mvp.BasePresenter
import mvp.PresenterView
import service.ChargeApi

/**
 * 알림 목록: 페이지 조회, 읽음 처리, 삭제 (`/Api/Main/GetAlarmList`, `SetAlarmReadReceipt`, `DeleteAlarm`)
 */
class NotificationPresenter : BasePresenter<NotificationScreen.NotificationView>(), PresenterView {

    /** [page] 번째 페이지 (1부터) */
    fun loadNotifications(context: Context, page: Int) {
        // Only the first page shows the loading indicator, but request hides it after every reply,
        // whichever page it was.
        if (page == 1) view?.showLoading("")
        request(context, ChargeApi.getAlarmList(hashMapOf<String, Any>("pageNo" to page))) { list ->
            showList(list, page)
        }
    }

    /** 읽음 처리 후 내용을 보인다; 안 읽은 알림 수가 준다 */
    fun readNotification(context: Context, alarm: NotificationVO) {
        view?.showLoading("")
        request(context, ChargeApi.setAlarmReadReceipt(hashMapOf<String, Any>("alarmId" to alarm.alarmId))) { list ->
            alarm.readYn = READ
            view?.hideBadge(unreadCount(list))
            view?.showMessageDetail(alarm.content)
        }
    }

    /** 삭제 후 남은 목록을 다시 보인다 */
    fun deleteNotification(context: Context, alarm: NotificationVO) {
        view?.showLoading("")
        request(context, ChargeApi.deleteAlarm(hashMapOf<String, Any>("alarmId" to alarm.alarmId))) { list ->
            view?.clearNotifications()
            // The reply is drawn as a fresh first page after the list is cleared, so deleting the
            // last notification brings up the empty view.
            showList(list, 1)
        }
    }

    private fun showList(list: NotificationListVO, page: Int) {
        // Only an empty first page counts as having no notifications; an empty later page still
        // goes to showNotifications.
        if (page == 1 && list.alarmList.isNullOrEmpty()) {
            view?.showEmptyView()
        } else {
            view?.showNotifications(list, page)
        }
        view?.showBadge(unreadCount(list))
    }

    /**
     * readNCnt arrives as text; a value that does not parse as an Int counts as zero, so "3" gives
     * 3 and "n/a" gives 0.
     */
    private fun unreadCount(list: NotificationListVO): Int = list.readNCnt.toIntOrNull() ?: 0

    private fun request(
        context: Context,
        single: Single<ResponseData<NotificationListVO>>,
        onSuccess: (NotificationListVO) -> Unit
    ) {
        // Adding to disposables ties the call to the presenter's lifetime; errors and failed
        // results both end in showNotificationError.
        disposables += single
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = {
                    it.printStackTrace()
                    view?.hideLoading()
                    view?.showNotificationError(context.getString(R.string.net_failed))
                },
                onSuccess = { response ->
                    view?.hideLoading()
                    val data = response.data
                    if (response.resultCode != "" || data == null) {
                        // When the result code check fails or data is null, the server's
                        // resultMessage is shown, or the generic network text if it has none.
                        view?.showNotificationError(response.resultMessage ?: context.getString(R.string.net_failed))
                    } else {
                        onSuccess(data)
                    }
                }
            )
    }

    companion object {
        private const val READ = "Y"
    }
}
