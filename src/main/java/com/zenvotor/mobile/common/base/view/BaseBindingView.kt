/*
 * Base custom view that inflates its subclass's view binding into itself while it is being
 * constructed. It uses the inflater function the subclass returns from getBindingInflater().
 */
package com.zenvotor.mobile.common.base.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseBindingView<VB : ViewBinding> : BaseLoadingView {
    lateinit var binding: VB

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> VB

    constructor(context: Context) : super(context) {
        // 이 코드는 View가 코틀린으로 호출될 때 실행됩니다.
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 이 코드는 View가 XML로 호출될 때 실행됩니다.
        initBinding()
    }

    private fun initBinding() {
        val inflater = LayoutInflater.from(this.context)
        // Passing true attaches the inflated layout as children of this view. Because this runs
        // inside the superclass constructor, the subclass's property initializers have not run
        // yet, so getBindingInflater() must not depend on them.
        binding = getBindingInflater()(inflater, this, true)
    }
}
