/*
 * Waits 300 ms on the view's message queue before it runs the circular reveal for the activity.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import android.view.View

class RevealStarter(
    private val view: View,
    private val activity: SignUpCompleteActivity
) : Runnable {
    override fun run() {
        view.postDelayed(
            CircularReveal(view, activity),
            300
        )
    }
}
