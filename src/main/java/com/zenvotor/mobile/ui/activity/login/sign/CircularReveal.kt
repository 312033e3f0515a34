/*
 * Plays the sign-up-complete entrance: a circular reveal grows outward from a point of the given
 * view, and when it ends the listener fades in the activity's content layout and calls back into
 * the activity to start its countdown. RevealStarter posts this Runnable after a delay, so the
 * view may have left the window by the time it runs.
 */
package com.zenvotor.mobile.ui.activity.login.sign

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import com.zenvotor.mobile.R

class CircularReveal(
    private val view: View,
    private val activity: SignUpCompleteActivity
) : Runnable {
    override fun run() {
        // createCircularReveal fails on a detached view, so a screen closed during the posting
        // delay gets no animation at all.
        if (!view.isAttachedToWindow) {
            return
        }

        view.apply {
            val (x, y) = ViewUtil.centerOf(this)
            // The radius grows from 0 to the view's full width over 400 ms, and the view is made
            // visible just before the animator starts.
            ViewAnimationUtils.createCircularReveal(
                view,
                x.toInt(),
                y.toInt(),
                0f,
                width.toFloat()
            ).apply {
                duration = 400
                interpolator = AccelerateInterpolator()
                addListener(RevealEndListener(activity))
            }.let { animator ->
                visibility = View.VISIBLE
                animator.start()
            }
        }
    }

    class RevealEndListener(
        private val activity: SignUpCompleteActivity
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // If the activity is already closing, both the content fade and the countdown are
            // skipped.
            if (activity.isFinishing) {
                return
            }

            activity.binding.contentLayout.apply {
                layoutAnimation =
                    AnimationUtils.loadLayoutAnimation(
                        activity,
                        R.anim.layout_fade
                    )
                visibility = View.VISIBLE
            }

            activity.scheduleReveal()
        }
    }
}
