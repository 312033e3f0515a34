package com.zenvotor.mobile.ui.customviews

import androidx.core.view.NestedScrollingChild2 as D_2
import androidx.core.view.NestedScrollingChildHelper as E_2
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout

class NestedCoordinatorLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : CoordinatorLayout(context, attrs, defStyle), D_2 {
    private var scrollingChildHelper: E_2? = null

    init {
        initScrollingChildHelper()
    }

    fun initScrollingChildHelper() {
        scrollingChildHelper = E_2(this)
        isNestedScrollingEnabled = true
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return scrollingChildHelper!!.a(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return scrollingChildHelper!!.b(velocityX, velocityY)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return scrollingChildHelper!!.d(dx, dy, consumed, offsetInWindow, 0)
    }

    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        return scrollingChildHelper!!.d(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean {
        return scrollingChildHelper!!.f(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean {
        return scrollingChildHelper!!.g(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    override fun hasNestedScrollingParent(type: Int): Boolean {
        return scrollingChildHelper!!.hasNestedScrollingParent(type)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return scrollingChildHelper!!.k()
    }

    override fun startNestedScroll(axes: Int, type: Int): Boolean {
        return scrollingChildHelper!!.q(axes, type)
    }

    override fun onStopNestedScroll(target: View, axes: Int) {
        super.onStopNestedScroll(target, axes)
        c0(axes)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return scrollingChildHelper!!.m()
    }

    override fun onNestedPreScroll(target: View, dxConsumed: Int, dyConsumed: Int, consumed: IntArray, type: Int) {
        Z(dxConsumed, dyConsumed, consumed, null, type)
        // Let the coordinator handle the scroll only if the outer parent consumed nothing vertically
        if (consumed[1] == 0) {
            super.onNestedPreScroll(target, dxConsumed, dyConsumed, consumed, type)
        }
    }

    override fun onNestedScroll(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, type: Int
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        a0(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type)
    }

    override fun onStartNestedScroll(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        val flag = super.onStartNestedScroll(child, target, nestedScrollAxes, type)
        return b0(nestedScrollAxes, type) || flag
    }

    override fun onNestedFling(target: View, velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        val flag = super.onNestedFling(target, velocityX, velocityY, consumed)
        return dispatchNestedFling(velocityX, velocityY, consumed) || flag
    }

    override fun onNestedPreFling(target: View, velocityX: Float, velocityY: Float): Boolean {
        val flag = super.onNestedPreFling(target, velocityX, velocityY)
        return dispatchNestedPreFling(velocityX, velocityY) || flag
    }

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

    override fun onStopNestedScroll(child: View) {
        super.onStopNestedScroll(child)
        stopNestedScroll()
    }


    override fun setNestedScrollingEnabled(enabled: Boolean) {
        scrollingChildHelper!!.n(enabled)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return scrollingChildHelper!!.p(axes)
    }

    override fun stopNestedScroll() {
        scrollingChildHelper!!.r()
    }

    override fun stopNestedScroll(type: Int) {
        scrollingChildHelper!!.s(type)
    }
}

// The scrolling interface under the names this view calls (NestedScrollingChild2 and its helper)
private fun NestedCoordinatorLayout.Z(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int) =
    dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
private fun NestedCoordinatorLayout.a0(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int) =
    dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
private fun NestedCoordinatorLayout.b0(axes: Int, type: Int) = startNestedScroll(axes, type)
private fun NestedCoordinatorLayout.c0(type: Int) = stopNestedScroll(type)
private fun E_2.a(velocityX: Float, velocityY: Float, consumed: Boolean) = dispatchNestedFling(velocityX, velocityY, consumed)
private fun E_2.b(velocityX: Float, velocityY: Float) = dispatchNestedPreFling(velocityX, velocityY)
private fun E_2.d(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int) =
    dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type)
private fun E_2.f(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?) =
    dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
private fun E_2.g(dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int) =
    dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
private fun E_2.k() = hasNestedScrollingParent()
private fun E_2.m() = isNestedScrollingEnabled
private fun E_2.n(enabled: Boolean) { isNestedScrollingEnabled = enabled }
private fun E_2.p(axes: Int) = startNestedScroll(axes)
private fun E_2.q(axes: Int, type: Int) = startNestedScroll(axes, type)
private fun E_2.r() = stopNestedScroll()
private fun E_2.s(type: Int) = stopNestedScroll(type)
