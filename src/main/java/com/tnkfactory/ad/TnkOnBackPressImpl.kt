package com.tnkfactory.ad

import androidx.annotation.Keep

/**
 * The helper to notify the back press event.
 */
@Keep
class TnkOnBackPressImpl : TnkAdBackObserver {
    val arrBackPressListener = ArrayList<TnkOnBackPressListener>()

    override fun addObserver(backPressListener: TnkOnBackPressListener) {
        // Duplicates are skipped, so a single removeObserver call fully unregisters a listener.
        if (!arrBackPressListener.contains(backPressListener))
            arrBackPressListener.add(backPressListener)
    }

    override fun removeObserver(backPressListener: TnkOnBackPressListener) {
        arrBackPressListener.remove(backPressListener)
    }

    /**
     * Returns if the event was handled internally.
     *
     *
     * Notify to the latest observers.
     *
     * @return Returns if the event was handled internally.
     */
    override fun tnkOnBackPressed(): Boolean {
        // With no observers the press is left to the caller.
        if (arrBackPressListener.isEmpty())
            return false

        // Only the most recently added observer is asked; earlier ones are not consulted even when
        // it returns 0.
        val listener = arrBackPressListener.last()

        return try {
            var result = false
            when (listener.onBackPressed()) {
                -1 -> {     // Handled; the observer is dropped.
                    arrBackPressListener.remove(listener)
                    result = true
                }
                0 -> {      // Not handled.
                    result = false
                }
                1 -> {      // Handled; the observer stays registered.
                    result = true
                }
                else -> {   // Handled; the observer is dropped.
                    arrBackPressListener.remove(listener)
                    result = true
                }
            }
            result
        } catch (ignored: Exception) {
            // A listener that throws is unregistered and the press is still reported as handled.
            arrBackPressListener.remove(listener)
            true
        }
    }

}
