/*
 * Passes only bus events that are RxEvent.InAppPushCancelEvent instances and rejects all others.
 */
package app.headsup

import com.cyrerio.uni.bus.RxEvent
import com.cyrerio.uni.common.rx.RxBusEvent

internal object InAppPushCancelFilter : Function1<RxBusEvent, Boolean> {

    override fun invoke(event: RxBusEvent): Boolean {
        return event is RxEvent.InAppPushCancelEvent
    }
}
