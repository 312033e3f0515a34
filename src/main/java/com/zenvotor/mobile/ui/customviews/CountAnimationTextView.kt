/*
 * Text view that animates from its current number to a new one, showing each frame with comma
 * formatting. One ValueAnimator built in init (300 ms delay, 1000 ms duration) writes each frame's
 * value into the text. Its listener keeps the animating flag in step, so setCountWithAnimation can
 * cancel a run in progress before starting the next. currentCount holds the target of the last
 * animated call, not the value on screen.
 */
package com.zenvotor.mobile.ui.customviews

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.util.NumberUtil
import app.util.TextUtil

class CountAnimationTextView
/**
 * Constructor for xml Inflate
 */
    (context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    companion object {
        /**
         * A null animated value is formatted as an empty string.
         */
        private fun updateTextFromAnimator(view: CountAnimationTextView, animation: ValueAnimator) {
            val v = animation.animatedValue;
            view.text = TextUtil.formatWithComma(v?.toString() ?: "");
        }

        private fun setAnimating(view: CountAnimationTextView, animating: Boolean) {
            view.animating = animating
        }
    }

    private var animator: ValueAnimator? = null
    private var currentCount = 0
    private var animating = false

    init {
        setupAnimator()
    }

    // Cancelling stops frame callbacks from writing text into a detached view.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.let {
            it.cancel()
        }
    }

    private fun setupAnimator() {
        val a = ValueAnimator().apply {
            addUpdateListener { animation -> updateTextFromAnimator(this@CountAnimationTextView, animation) }
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animation: Animator) {
                        setAnimating(this@CountAnimationTextView, false)
                    }

                    override fun onAnimationStart(animation: Animator) {
                        setAnimating(this@CountAnimationTextView, true)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
            )
            startDelay = 300
            duration = 1000
        }
        animator = a
    }

    // Example: from 0, a call with 5000 animates 0 to 5000 and sets currentCount to 5000 at once.
    // A repeated call with 5000 then returns at the first check, even mid-animation.
    fun setCountWithAnimation(toValue: Long) {
        if (currentCount.toLong() == toValue) {
            return
        }

        // ValueAnimator.cancel also reports onAnimationEnd, which clears the animating flag.
        if (animating) {
            animator?.cancel()
        }
        // Values beyond the Int range are shown directly without animating
        if (toValue > Int.MAX_VALUE) {
            text = NumberUtil.formatLongWithComma(toValue)
            return
        }
        val a = animator
        a?.let {
            it.setIntValues(currentCount, toValue.toInt())
            it.start()
        }
        currentCount = toValue.toInt()
    }
}
