/*
 * Holds one process-wide PublishSubject as an event bus and offers a typed view of it.
 * observeEvents builds, by hand, the same chain as filtering by type, casting and observing on the
 * main thread: items that are not RxBusEvent are dropped, and the rest reach subscribers on the
 * Android main thread. A PublishSubject replays nothing, so a subscriber sees only the events sent
 * after it subscribes.
 */
package rxutil

import com.cyrerio.uni.common.rx.RxBusEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.internal.functions.ObjectHelper
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap

/**
 * RxBus
 */
object RxBus {

    val bus: PublishSubject<Any> = PublishSubject.create()

    init {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * 订阅 RxBusEvent 类型的事件，并在主线程接收
     */
    fun observeEvents(): Observable<RxBusEvent> {
        val filtered = ObservableFilter(bus, Functions.isInstanceOf<Any, RxBusEvent>(RxBusEvent::class.java))
        val casted = ObservableMap(filtered, Functions.castFunction<Any, RxBusEvent>(RxBusEvent::class.java))
        // A null main-thread scheduler fails at once with NullPointerException and never builds a
        // broken chain.
        val scheduler = AndroidSchedulers.mainThread() ?: throw NullPointerException("scheduler == null")
        val bufferSize = Flowable.bufferSize()
        // This throws IllegalArgumentException unless the buffer size, which is the per-observer
        // queue for the thread hop, is positive.
        ObjectHelper.verifyPositive(bufferSize, "bufferSize")
        // With delayError set to false, an error reaches the observer ahead of any items still
        // queued.
        return ObservableObserveOn(casted, scheduler, false, bufferSize)
    }
}
