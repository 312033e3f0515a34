/*
 * Clips a FrameLayout's children to a rounded rectangle. The clip path is rebuilt each time the
 * children are drawn, from the current size and cornerRadius.
 */
package com.zenvotor.mobile.ui.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/** A FrameLayout that clips its children to rounded corners. */
class RoundedCornerLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * A default of 16 dp converted to pixels, so density 3 gives 48 px; setting the radius redraws
     * with the new value.
     */
    var cornerRadius: Float = CORNER_RADIUS_DP * resources.displayMetrics.density
        set(value) {
            field = value
            invalidate()
        }

    private val path = Path()
    private val bounds = RectF()

    /**
     * Only the children are clipped, because the background and onDraw are painted before
     * dispatchDraw.
     */
    override fun dispatchDraw(canvas: Canvas) {
        // The bounds are recomputed on every draw, so the clip follows size changes.
        bounds.set(0f, 0f, width.toFloat(), height.toFloat())
        path.reset()
        path.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        // Restoring the saved count removes the clip for anything drawn after the children.
        canvas.restoreToCount(save)
    }

    private companion object {
        const val CORNER_RADIUS_DP = 16f
    }
}
