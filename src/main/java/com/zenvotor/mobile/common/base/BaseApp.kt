package com.zenvotor.mobile.common.base

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import com.zenvotor.mobile.ui.activity.inquire.InquireStringDecoder
import core.CoreModule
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
    }

    companion object {
        const val ONE_HOUR_MILLIS = 1000 * 60 * 60

        var appObserver: ApplicationObserver? = null
            private set

        private lateinit var activityTracker: ActivityTracker

        val topActivityName: String
            get() = activityTracker.getCurrentActivityName().orEmpty()

        val isAppForeground: Boolean
            get() = activityTracker.hasActiveActivity()
    }
}
