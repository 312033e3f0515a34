package util

import android.transition.Transition
import com.google.android.material.transition.platform.MaterialContainerTransform

/** The shared-element transition of a screen that opens out of a view: into the screen ([entering]) or back. */
fun transition(entering: Boolean): Transition = MaterialContainerTransform().apply {
    addTarget(android.R.id.content)
    duration = if (entering) 300L else 250L
}
