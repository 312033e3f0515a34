/*
 * Keeps a SavedStateRegistry for an owner and connects it to the owner's lifecycle. attach
 * registers a Recreator and attaches the registry, and it must run while the lifecycle is still
 * INITIALIZED. performRestore attaches on its first call and must run before STARTED. saveState
 * writes the registry's state into a bundle.
 */
package app.savedstate.restart

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class SavedStateRestarter private constructor(private val owner: SavedStateOwner) {
    val registryController = SavedStateRegistry()
    private var attached = false

    fun attach() {
        val lifecycle = owner.lifecycle

        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifecycle.addObserver(Recreator(owner))
        registryController.performAttach(lifecycle)
        attached = true
    }

    fun performRestore(savedState: Bundle?) {
        // Attaching here lets a caller restore without calling attach first, and the flag stops a
        // second attach.
        if (!attached) {
            attach()
        }
        val lifecycle = owner.lifecycle
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        registryController.performRestore(savedState)
    }

    fun saveState(outBundle: Bundle) {
        registryController.performSave(outBundle)
    }

    companion object {

        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }
    }
}
