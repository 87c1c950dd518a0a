package com.quavanex.app.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Removes the lifecycle observer when the effect leaves the composition.
 */
class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver
) : DisposableEffectResult {
    /**
     * Without this, the observer stays registered and keeps getting events after the effect is
     * gone.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
