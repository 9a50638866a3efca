package apply

import org.greenrobot.eventbus.EventBus

/**
 * Sticky posts of [EventBusType] events, kept for subscribers that register later.
 */
object EventBusUtils {
    @JvmStatic
    fun postSticky(type: EventBusType) {
        EventBus.getDefault().postSticky(type)
    }
}
