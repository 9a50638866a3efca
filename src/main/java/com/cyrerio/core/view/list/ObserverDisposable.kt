/*
 * GridTrackEffect returns this as the DisposableEffect result, so leaving composition unregisters
 * the observer added there.
 */
package com.cyrerio.core.view.list

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Removes the LifecycleEventObserver when the effect is disposed.
 */
internal class ObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * If the observer was never added, removing it changes nothing.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
