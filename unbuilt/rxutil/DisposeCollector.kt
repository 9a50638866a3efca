package rxutil

import android.util.Log

/**
 * 具备指定Key和数量的Disposable管理
 * @receiver 订阅可处理返回
 * @param any 以其hashCode作为Key
 */
fun tp.b_2.collectDisposable(any: Any) {
    // Uses the same hash-string key as DisposeHelper so disposeByKey finds this subscription.
    val realKey = any.hashCode().toString()
    // 判断是否绑定
    if (DisposeHelper.disposableMap.containsKey(realKey)) {
        DisposeHelper.disposableMap[realKey]?.let {
            Log.d("RxDispose", "collect..." + it.b(this))
            // Adds to the existing container for this key rather than replacing it, so earlier
            // subscriptions stay tracked.
            it.c(this)
            Log.d(
                "RxDispose",
                "collect..." + if (it.c) 0 else synchronized(it) {
                    if (it.c) 0 else it.b?.b ?: 0
                }
            )
        }
    } else {
        // The first subscription for a key creates its container.
        DisposeHelper.disposableMap[realKey] = tp.a_2().apply { c(this@collectDisposable) }
        Log.d("RxDispose", "create and collect")
    }
}
