package com.tnkfactory.ad

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tnkfactory.ad.off.AdEventHandler
import com.tnkfactory.ad.off.TnkOffNavi

/** Holds the activity and the shared handlers used by the ad views. */
class TnkContext(val activity: FragmentActivity) : LifecycleOwner {

    /** TnkContext is lifecycle owner.  */
    override val lifecycle: Lifecycle = activity.lifecycle

    /** The handler to intercept the event of ad list item.  */
    var eventHandler: AdEventHandler = AdEventHandler(activity)

    /** The navigator  */
    var navi: TnkOffNavi = TnkOffNavi(activity)

    /**
     * The listener for ad list scroll events.
     * Does nothing by default.
     */
    var onAdListScroll: (Int) -> Unit = { }
}
