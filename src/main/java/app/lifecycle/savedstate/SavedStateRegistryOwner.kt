package app.lifecycle.savedstate

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * A [LifecycleOwner] that provides a [SavedStateRegistry].
 */
public interface SavedStateRegistryOwner : LifecycleOwner {

    /**
     * Returns the [SavedStateRegistry] associated with this object.
     */
    public val savedStateRegistry: SavedStateRegistry
}
