// Stand-in for liuzhenlin's SlidingItemMenuRecyclerView (not served by Maven Central): a plain
// RecyclerView subclass, enough for the layouts and bindings that use it.
package com.liuzhenlin.simrv

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class SlidingItemMenuRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr)
