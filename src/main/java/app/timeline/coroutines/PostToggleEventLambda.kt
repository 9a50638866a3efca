/*
 * On each call, posts a PairEvent of the key with 1 or 0 on the default EventBus, then posts
 * isActive to the view model's successFlag; the incoming event value is not read.
 */
package app.timeline.coroutines

import app.event.PairEvent
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import org.greenrobot.eventbus.EventBus

class PostToggleEventLambda(
    private val eventKey: String,
    private val isActive: Boolean,
    private val viewModel: UserViewModel
) : (Any) -> Unit {
    override fun invoke(event: Any) {
        val value = if (isActive) 1 else 0
        val pairEvent = PairEvent(eventKey to value)
        EventBus.getDefault().post(pairEvent)
        viewModel.successFlag.postValue(isActive)
    }
}
