/*
 * After a follow request, posts PairEvent(uid to 1 or 0) on the default EventBus, then sets
 * followState; the result itself is ignored.
 */
package app.creator

import app.event.PairEvent
import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

class FollowStateObserver(val uid: String, val follow: Boolean, val viewModel: CreatorCenterViewModel) : (Any) -> Unit {

    override fun invoke(result: Any) {
        org.greenrobot.eventbus.EventBus.getDefault().post(PairEvent(uid to if (follow) 1 else 0))
        viewModel.followState.value = follow;
    }
}
