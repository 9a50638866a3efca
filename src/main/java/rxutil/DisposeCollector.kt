/*
 * Adds a Disposable to a CompositeDisposable group in DisposeHelper.disposableMap. The group key
 * is the hash code of any, as a string, so objects with equal hash codes share one group.
 */
package rxutil

import android.util.Log
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

/**
 * 具备指定Key和数量的Disposable管理
 * @receiver 订阅可处理返回
 * @param any 以其hashCode作为Key
 */
fun Disposable.collectDisposable(any: Any) {
    val realKey = any.hashCode().toString()
    // 判断是否绑定
    if (DisposeHelper.disposableMap.containsKey(realKey)) {
        // Delete takes this disposable out without disposing it, and add puts it back, so
        // collecting the same disposable twice leaves one entry: the group size stays 1, not 2.
        DisposeHelper.disposableMap[realKey]?.let {
            Log.d("RxDispose", "collect..." + it.delete(this))
            it.add(this)
            Log.d(
                "RxDispose",
                "collect..." + it.size()
            )
        }
    } else {
        DisposeHelper.disposableMap[realKey] = CompositeDisposable().apply { add(this@collectDisposable) }
        Log.d("RxDispose", "create and collect")
    }
}
