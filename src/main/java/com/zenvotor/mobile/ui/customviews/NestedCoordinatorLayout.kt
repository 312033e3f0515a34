/*
 * Coordinator layout that is also a nested-scrolling child, so scroll and fling events from an
 * inner scrolling view are shared with an outer nested-scrolling parent instead of stopping here.
 * Every NestedScrollingChild2 method forwards to one NestedScrollingChildHelper created in init.
 * Each parent callback combines CoordinatorLayout's own handling with a dispatch upward.
 * Pre-scroll goes to the outer parent first, while normal scroll goes to the coordinator first and
 * then outward. Start and fling reach both, and the overloads without a type work with type 0,
 * touch scrolling.
 */
package com.zenvotor.mobile.ui.customviews

import androidx.core.view.NestedScrollingChild2
import androidx.core.view.NestedScrollingChildHelper
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle), NestedScrollingChild2 {
    /**
     * Non-null after init; every override dereferences it with !!.
     */
    private var scrollingChildHelper: NestedScrollingChildHelper? = null

    init {
        initScrollingChildHelper()
    }

    /**
     * Calling this again swaps in a fresh helper, dropping any nested-scroll parent the old one
     * was tracking, and turns nested scrolling back on.
     */
    fun initScrollingChildHelper() {
        scrollingChildHelper = NestedScrollingChildHelper(this)
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return scrollingChildHelper!!.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return scrollingChildHelper!!.dispatchNestedPreFling(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return scrollingChildHelper!!.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, 0)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        return scrollingChildHelper!!.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean {
        return scrollingChildHelper!!.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean {
        return scrollingChildHelper!!.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return scrollingChildHelper!!.hasNestedScrollingParent(type)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return scrollingChildHelper!!.hasNestedScrollingParent()
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return scrollingChildHelper!!.startNestedScroll(axes, type)
    }

    override fun onStopNestedScroll(target: View, axes: Int) {
        super.onStopNestedScroll(target, axes)
        stopNestedScroll(axes)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return scrollingChildHelper!!.isNestedScrollingEnabled
    }

    /**
     * Example: for dy 30, if the outer parent takes 10, consumed[1] is 10 and the coordinator's
     * behaviors are skipped, leaving 20 for the inner view. If the outer parent takes 0, the
     * coordinator sees the full 30.
     */
    override fun onNestedPreScroll(target: View, dxConsumed: Int, dyConsumed: Int, consumed: IntArray, type: Int) {
        dispatchNestedPreScroll(dxConsumed, dyConsumed, consumed, null, type)
        // Let the coordinator handle the scroll only if the outer parent consumed nothing vertically
        if (consumed[1] == 0) {
            super.onNestedPreScroll(target, dxConsumed, dyConsumed, consumed, type)
        }
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, type: Int
    ) {
        // The outer parent receives the same consumed and unconsumed distances the coordinator's
        // behaviors were given, after them.
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        // Returns true if either the coordinator's behaviors or the outer parent accept, so the
        // inner view keeps sending events when only the outer parent is interested. Super is
        // called first, so it always runs.
        val flag = super.onStartNestedScroll(child, target, nestedScrollAxes, type)
        return startNestedScroll(nestedScrollAxes, type) || flag
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        // Both the coordinator and the outer parent see the fling; it counts as consumed if either
        // reports so.
        val flag = super.onNestedFling(target, velocityX, velocityY, consumed)
        return dispatchNestedFling(velocityX, velocityY, consumed) || flag
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val flag = super.onNestedPreFling(target, velocityX, velocityY)
        return dispatchNestedPreFling(velocityX, velocityY) || flag
    }

    /**
     * Touch-only variant of the pre-scroll routing above, passing type 0 to the coordinator.
     */
    override fun onNestedPreScroll(target: View, dxConsumed: Int, dyConsumed: Int, consumed: IntArray) {
        dispatchNestedPreScroll(dxConsumed, dyConsumed, consumed, null)
        if (consumed[1] == 0) {
            super.onNestedPreScroll(target, dxConsumed, dyConsumed, consumed, 0)
        }
    }

    override fun onNestedScroll(target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed)
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int): Boolean {
        val flag = super.onStartNestedScroll(child, target, nestedScrollAxes)
        return startNestedScroll(nestedScrollAxes) || flag
    }

    /**
     * Ends the coordinator's own nested scroll before ending the upward one.
     */
    override fun onStopNestedScroll(child: View) {
        super.onStopNestedScroll(child)
        stopNestedScroll()
    }


    override fun setNestedScrollingEnabled(enabled: Boolean) {
        scrollingChildHelper!!.isNestedScrollingEnabled = enabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return scrollingChildHelper!!.startNestedScroll(axes)
    }

    override fun stopNestedScroll() {
        scrollingChildHelper!!.stopNestedScroll()
    }

    override fun stopNestedScroll(type: Int) {
        scrollingChildHelper!!.stopNestedScroll(type)
    }
}
