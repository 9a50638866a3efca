/*
 * Makes the registry's f flag follow whether the owner is started: true from ON_START and false
 * from ON_STOP.
 */
package app.lifecycle.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * Sets the flag of a [SavedStateRegistry] on [Lifecycle.Event.ON_START] and clears it on [Lifecycle.Event.ON_STOP].
 */
class SavedStateStartObserver(
    val savedStateRegistry: SavedStateRegistry
) : LifecycleEventObserver {
    /**
     * Any event other than START or STOP leaves the flag unchanged.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_START) {
            savedStateRegistry.f = true
        } else if (event == Lifecycle.Event.ON_STOP) {
            savedStateRegistry.f = false
        }
    }
}
