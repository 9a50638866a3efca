/*
 * Disposes a whole group that collectDisposable built, using the same hash-code string key, and
 * then drops the group from the shared map.
 */
package rxutil

import android.util.Log
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentHashMap

object DisposeHelper {

    val disposableMap = ConcurrentHashMap<String, CompositeDisposable>()

    fun disposeByKey(key: Any) {
        val realKey = key.hashCode().toString()
        // An unknown key, or an empty map, returns without side effects.
        if (disposableMap.isEmpty() || disposableMap[realKey] == null) {
            return
        }
        disposableMap[realKey]?.let {
            if (!it.isDisposed) {
                it.dispose()
            }
            Log.d("RxDispose", "Disposables...single destroy " + "key: any")
            // The two-argument remove deletes the entry only while the key still maps to this same
            // composite, and it logs whether that happened.
            Log.d("RxDispose", "Disposables...single destroy " + "status: ${disposableMap.remove(realKey, it)}")
        }
    }
}
