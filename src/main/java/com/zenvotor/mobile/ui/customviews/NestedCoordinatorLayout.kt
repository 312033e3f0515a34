package com.zenvotor.mobile.ui.customviews

import N.D_2
import N.E_2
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

    override fun Z(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?, type: Int): Boolean {
        return scrollingChildHelper!!.d(dx, dy, consumed, offsetInWindow, type)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, offsetInWindow: IntArray?
    ): Boolean {
        return scrollingChildHelper!!.f(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun a0(
        dxConsumed: Int, dyConsumed: Int,
        dxUnconsumed: Int, dyUnconsumed: Int, offsetInWindow: IntArray?, type: Int
    ): Boolean {
        return scrollingChildHelper!!.g(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return scrollingChildHelper!!.k()
    }

    override fun b0(axes: Int, type: Int): Boolean {
        return scrollingChildHelper!!.q(axes, type)
    }

    override fun i(target: View, axes: Int) {
        super.i(target, axes)
        c0(axes)
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return scrollingChildHelper!!.m()
    }

    override fun j(target: View, dxConsumed: Int, dyConsumed: Int, consumed: IntArray, type: Int) {
        Z(dxConsumed, dyConsumed, consumed, null, type)
        // Let the coordinator handle the scroll only if the outer parent consumed nothing vertically
        if (consumed[1] == 0) {
            super.j(target, dxConsumed, dyConsumed, consumed, type)
        }
    }

    override fun n(
        target: View, dxConsumed: Int, dyConsumed: Int, dxUnconsumed: Int,
        dyUnconsumed: Int, type: Int
    ) {
        super.n(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
        a0(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, null, type)
    }

    override fun o(child: View, target: View, nestedScrollAxes: Int, type: Int): Boolean {
        val flag = super.o(child, target, nestedScrollAxes, type)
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
            super.j(target, dxConsumed, dyConsumed, consumed, 0)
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

    override fun c0(type: Int) {
        scrollingChildHelper!!.s(type)
    }
}
