package rxutil

import com.cyrerio.uni.common.rx.RxBusEvent
import java.util.concurrent.ConcurrentHashMap

/**
 * RxBus
 */
object RxBus {

    val bus: jq.a_2<Any> = jq.a_2()

    init {
        ConcurrentHashMap<Any, Any>()
    }

    /**
     * 订阅 RxBusEvent 类型的事件，并在主线程接收
     */
    fun observeEvents(): bq.d_2<RxBusEvent> {
        val filtered = bq.b_2(bus, xp.a_2.b_2<Any>())
        val casted = bq.c_2(filtered, xp.a_2.a_3<Any, RxBusEvent>())
        // A missing scheduler fails fast here instead of on first emission.
        val scheduler = sp.a_2.a ?: throw NullPointerException("scheduler == null")
        val bufferSize = rp.a_2.a
        g.b_2.f(bufferSize)
        // Events pass through a type filter and cast, then are delivered on the main-thread
        // scheduler with the shared buffer size.
        return bq.d_2(casted, scheduler, bufferSize)
    }
}
