package com.zenvotor.mobile.ui.customviews

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.SwitchCompat

/** A switch that shows its label (the switch's text) beside the thumb. */
class LabeledSwitch @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = androidx.appcompat.R.attr.switchStyle
) : SwitchCompat(context, attrs, defStyle)
