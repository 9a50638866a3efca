package app.ui4

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

/**
 * Observes [data] for as long as [owner] lives and hands each value to [block]. The screens call
 * it as LiveDataObserver.observe(owner, data) { ... } or as observe(owner, data) { ... }.
 */
object LiveDataObserver {
    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, block: (T) -> Unit) {
        data.observe(owner) { block(it) }
    }
}

fun <T> observe(owner: LifecycleOwner, data: LiveData<T>, block: (T) -> Unit) =
    LiveDataObserver.observe(owner, data, block)

/** The same, called on the owner itself: observe(data) { ... } inside an activity or fragment. */
@JvmName("observeOwn")
fun <T> LifecycleOwner.observe(data: LiveData<T>, block: (T) -> Unit) =
    LiveDataObserver.observe(this, data, block)
