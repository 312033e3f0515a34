/*
 * Base view that pairs a view binding with a presenter. Each time the view is attached to a window
 * it creates a fresh presenter and attaches to it, and it detaches that presenter when it leaves
 * the window.
 */
package com.zenvotor.mobile.common.base.view

import android.content.Context
import android.util.AttributeSet

import androidx.viewbinding.ViewBinding
import mvp.PresenterView

abstract class BasePresenterView<P : PresenterView, VB : ViewBinding> : BaseBindingView<VB> {
    lateinit var presenter: P

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        presenter = createPresenter()
        presenter.attachView(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // The superclass runs first, so the progress dialog is hidden and the coroutine job is
        // cancelled before the presenter lets go of the view.
        presenter.detachView()
    }

    protected abstract fun createPresenter(): P
}
