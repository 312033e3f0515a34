/*
 * Keeps track, through the activity lifecycle callbacks, of the simple class name of the latest
 * activity shown and of how many activities are alive, leaving DeepLinkActivity out of both.
 * Creation adds one to the count and destruction takes one away. Creation, start, resume and pause
 * each record the activity's name. Callers read the state through the getters, and
 * currentActivityName() gives an empty string where no name has been recorded.
 */
package com.zenvotor.mobile.common.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.zenvotor.mobile.ui.activity.deeplink.DeepLinkActivity

class ActivityTracker : Application.ActivityLifecycleCallbacks {
    private var currentActivityName: String? = null
    /**
     * Counts activities created but not yet destroyed. For example, with two activities created
     * and one destroyed it holds 1, so hasActiveActivity() returns true.
     */
    private var activityCount = 0
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is DeepLinkActivity) {
            activityCount += 1
        }
        updateCurrentActivity(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        updateCurrentActivity(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        updateCurrentActivity(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        updateCurrentActivity(activity)
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        if (activity !is DeepLinkActivity) {
            activityCount -= 1
        }
    }

    private fun updateCurrentActivity(activity: Activity) {
        // A DeepLinkActivity leaves the recorded name unchanged, so it keeps naming the screen
        // shown before it.
        if (activity is DeepLinkActivity) {
            return
        }
        currentActivityName = activity.javaClass.simpleName
    }

    fun getCurrentActivityName(): String? {
        return currentActivityName
    }

    /**
     * The count changes only on creation and destruction, so this stays true while live activities
     * sit stopped in the background.
     */
    fun hasActiveActivity(): Boolean {
        return activityCount > 0
    }

    fun currentActivityName(): String = getCurrentActivityName().orEmpty()

    /**
     * Same result as hasActiveActivity(). It reports living activities, not visibility.
     */
    fun isForeground(): Boolean = hasActiveActivity()
}
