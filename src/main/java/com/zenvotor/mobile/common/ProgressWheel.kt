package com.zenvotor.mobile.common

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar

/** The spinning wheel shown while more items load. */
class ProgressWheel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyle) {

    init {
        isIndeterminate = true
    }

    /** Shows the wheel and starts it turning. */
    fun spin() {
        isIndeterminate = true
        visibility = View.VISIBLE
    }
}
