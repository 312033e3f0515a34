/*
 * Sets up the application process: core and support modules start first, then a process lifecycle
 * observer and an activity tracker are created, kept in the companion and registered. The
 * companion's topActivityName and isAppForeground read that tracker, so they work only after
 * onCreate has run. Notice events from the bus are handled on the main thread by opening the
 * maintenance screen as a fresh task.
 */
package com.zenvotor.mobile.common.base

import android.app.Application
import android.content.Intent
import androidx.lifecycle.ProcessLifecycleOwner
import bus.EventBus
import com.zenvotor.mobile.net.models.AppStatusVO
import com.zenvotor.mobile.net.models.NoticeInfo
import com.zenvotor.mobile.ui.activity.etc.SystemMaintenanceActivity
import com.zenvotor.mobile.ui.activity.inquire.InquireStringDecoder
import core.CoreModule
import events.NoticeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import sdk.ExternalSdk
import support.SupportModule

class BaseApp : Application() {

    override fun onCreate() {
        super.onCreate()
        CoreModule.init(this)
        SupportModule.init(this)

        val applicationObserver = ApplicationObserver()
        appObserver = applicationObserver
        ProcessLifecycleOwner.get().lifecycle.addObserver(applicationObserver)

        ExternalSdk.init(this, InquireStringDecoder.decode(""))

        val tracker = ActivityTracker()
        activityTracker = tracker
        registerActivityLifecycleCallbacks(tracker)

        // A maintenance answer to any call (RetrofitCreator posts its notice) opens the maintenance screen over any screen.
        EventBus.observe(NoticeEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showMaintenance(it.notice) }
    }

    private fun showMaintenance(notice: NoticeInfo?) {
        startActivity(Intent(this, SystemMaintenanceActivity::class.java).apply {
            // NEW_TASK is needed to start an activity from the application context, and CLEAR_TASK
            // drops the existing back stack so nothing remains behind the maintenance screen.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra(AppStatusVO.xorDecode(""), notice)
        })
    }

    companion object {
        /**
         * 1000 × 60 × 60 = 3,600,000 milliseconds.
         */
        const val ONE_HOUR_MILLIS = 1000 * 60 * 60

        /**
         * Other classes can read this but not replace it; it stays null until onCreate assigns it.
         */
        var appObserver: ApplicationObserver? = null
            private set

        /**
         * Reading either getter below before onCreate assigns this throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var activityTracker: ActivityTracker

        val topActivityName: String
            get() = activityTracker.currentActivityName()

        val isAppForeground: Boolean
            get() = activityTracker.isForeground()
    }
}
