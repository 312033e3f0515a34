package util

import android.graphics.Color

/**
 * The colour written in [value] ("#RRGGBB"); [fallback] when [value] holds none, as a hidden string
 * gives "" at run time (Color.parseColor would throw).
 */
fun colorOf(value: String, fallback: Int): Int = if (value.isEmpty()) fallback else Color.parseColor(value)
