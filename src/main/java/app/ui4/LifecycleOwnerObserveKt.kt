package app.ui4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * observe(owner, data) with this owner: screens call it as observe(liveData) { ... }.
 */
fun <T> LifecycleOwner.observe(data: LiveData<T>, block: (T) -> Unit) =
    LiveDataObserver.observe(this, data, block)
